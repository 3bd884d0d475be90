/*
 * Draws a five-slot star rating in which each slot is worth two points, so a score from 0 to 10
 * shows as full, half or empty icons. The three drawables come from XML attributes or from the
 * setters, and nothing is drawn while the full drawable is null. initializeDrawable turns the
 * measured size and the score into one Rect per slot, kept in bounds. onDraw then picks a drawable
 * for each slot from the rounded score. Every setter and every size change rebuilds bounds before
 * invalidating, and the first onDraw only builds bounds without drawing.
 */
package com.brivezo.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.brivezo.framework.R;

/**
 * 评分控件
 *
 */
public class ScoreView extends View {
	
	/**
	 * Number of slots, which is also the length of bounds.
	 */
	private static final int COUNT_SCORE_INDICATOR = 5;
	
	private Drawable mFullDrawable;
	private Drawable mHalfDrawable;
	private Drawable mNoneDrawable;
	
	/**
	 * Drawing rectangles for each slot, null until initializeDrawable first runs; a null entry
	 * marks a slot that is not drawn.
	 */
	private Rect bounds[] = null;
	/**
	 * Raw score: onDraw rounds it, and initializeDrawable halves it into stars.
	 */
	private double mScore;
	
	public ScoreView(Context context){
		super(context);
	}
	
	public ScoreView(Context context,AttributeSet attrs){
		super(context, attrs);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ScoreView);
		mFullDrawable = arr.getDrawable(R.styleable.ScoreView_fullDrawable);
		mHalfDrawable = arr.getDrawable(R.styleable.ScoreView_halfDrawable);
		mNoneDrawable = arr.getDrawable(R.styleable.ScoreView_noneDrawable);
		arr.recycle();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mFullDrawable == null){
			return;
		}
		// On the first draw, bounds are only built here, and the slots appear on the next redraw.
		if(bounds == null){
			initializeDrawable();
		}else{
			// Adding 0.5 before truncating rounds a non-negative score to the nearest point, e.g.
			// 7.3 becomes 7.
			int score = (int) (mScore + 0.5);
			for(int i = 0; i < COUNT_SCORE_INDICATOR; i++){
				Drawable d;
				// 每个星位代表两分
				int slotScore = (i + 1) * 2;
				// With score 7, the slots worth 2, 4 and 6 are full; slot 8 differs by 1 and is
				// half; slot 10 differs by 3 and is empty.
				if(slotScore <= score){
					d = mFullDrawable;
				}else if(slotScore - score < 2){
					// A missing half drawable shows the empty one instead, and the slot stays
					// blank if both are null.
					d = mHalfDrawable == null ? mNoneDrawable : mHalfDrawable;
				}else{
					d = mNoneDrawable;
				}
				if(d != null && bounds != null && bounds[i] != null){
					d.setBounds(bounds[i]);
					d.draw(canvas);
				}
			}
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Bounds depend on the measured size, so they are rebuilt whenever it changes.
		initializeDrawable();
		invalidate();
		requestLayout();
	}
	
	private void initializeDrawable(){
		if(mFullDrawable == null){
			return;
		}
		// stars is only used to count slots when there is no empty drawable.
		double stars = mScore / 2;
		int w = mFullDrawable.getIntrinsicWidth();
		int h = mFullDrawable.getIntrinsicHeight();
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// Before measurement, the view sizes itself to five intrinsic-size icons in one row.
		if(height == 0 || width == 0){
			width = w * COUNT_SCORE_INDICATOR;
			height = h;
			this.setMeasuredDimension(width, height);
		}
		int dr_h = height;
		// Icons fill the height and keep their aspect ratio, e.g. a 20x20 icon at height 40 is
		// drawn 40 wide.
		int dr_w = dr_h * w / h;
		boolean hasNone = mNoneDrawable != null;
		// Horizontal space left over once all five slots are placed; halving it centres the row.
		int bleft = (width - dr_w*COUNT_SCORE_INDICATOR);
		int bottom = (height - dr_h) / 2;
		int count;
		if(hasNone){
			count = COUNT_SCORE_INDICATOR;
			bleft /= 2;
		}else{
			// 没有none图片时只绘制得分的星位，并整体居中
			count = (int) (0.5 + stars);
			// Centres only the drawn slots: width 300, slot width 40 and 3 slots give (100 + 80) /
			// 2 = 90 as the left edge.
			bleft = (bleft + dr_w * (COUNT_SCORE_INDICATOR - count)) / 2;
		}
		if(bounds == null){
			bounds = new Rect[COUNT_SCORE_INDICATOR];
		}
		for(int i = 0; i < COUNT_SCORE_INDICATOR; i++){
			int left = bleft + i * dr_w, right = bleft + (i+1)*dr_w;
			// Slots past count get null bounds, so onDraw skips them.
			if(i < count){
				bounds[i] = new Rect(left, bottom, right, dr_h + bottom);
			}else{
				bounds[i] = null;
			}
		}
	}
	
	/**
	 * 设置显示的图片
	 * @param defaultDrawable 满星图片，<=0时不修改
	 * @param halfDrawableId 半星图片，<=0时不修改；半星图片为null时使用none图片
	 * @param noneDrawableId none图片，<=0时不修改；为null时不填充0星位置
	 */
	public void setScoreDrawables(int defaultDrawable, int halfDrawableId, int noneDrawableId){
		Resources res = this.getContext().getResources();
		if(defaultDrawable > 0){
			mFullDrawable = res.getDrawable(defaultDrawable);
		}
		if(halfDrawableId > 0){
			mHalfDrawable = res.getDrawable(halfDrawableId);
		}
		if(noneDrawableId > 0){
			mNoneDrawable = res.getDrawable(noneDrawableId);
		}
		this.initializeDrawable();
		this.invalidate();
		this.requestLayout();
	}
	
	/**
	 * 设置显示图片
	 * @param fullDrawable 满星图片
	 * @param halfDrawable 半星图片，为null时使用none图片
	 * @param noneDrawable none图片，为null时不填充0星位置
	 */
	public void setScoreDrawables(Drawable fullDrawable, Drawable halfDrawable, Drawable noneDrawable){
		this.mFullDrawable = fullDrawable;
		this.mHalfDrawable = halfDrawable;
		this.mNoneDrawable = noneDrawable;
		this.initializeDrawable();
		this.invalidate();
		this.requestLayout();
	}
	
	/**
	 * 设置none图片
	 * @param drawableId 如果>0,为none图片，否则为null（none时不填充背景）
	 */
	public void setNoneDrawable(int drawableId){
		Resources res = getContext().getResources();
		if(drawableId > 0){
			mNoneDrawable = res.getDrawable(drawableId);
		}else{
			mNoneDrawable = null;
		}
		// The empty drawable decides how many slots are laid out, so bounds are rebuilt and not
		// just redrawn.
		initializeDrawable();
		invalidate();
		requestLayout();
	}
	
	public void setScore(double score){
		mScore = score;
		// Without an empty drawable the score changes the slot count, so bounds are rebuilt here
		// too.
		initializeDrawable();
		invalidate();
		requestLayout();
	}

}
