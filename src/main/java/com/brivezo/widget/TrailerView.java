package com.brivezo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.brivezo.framework.R;

/**
 * 预告片封面: 可播放时在图片上显示播放按钮.
 * 按钮图片、位置、大小与边距由TrailerView属性给出; 未给图片时画一个圆形播放标记.
 */
public class TrailerView extends ImageView {

	private Drawable mPlayButton;
	private int mGravity;
	/** Button size in px; -1 means the drawable's own size (or a third of the view for the drawn mark). */
	private int mButtonWidth;
	private int mButtonHeight;
	private final Rect mMargins = new Rect();
	private boolean mPlayable;

	private final Rect mContainer = new Rect();
	private final Rect mButtonRect = new Rect();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mTriangle = new Path();

	public TrailerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TrailerView);
		mPlayButton = a.getDrawable(R.styleable.TrailerView_playButton);
		mGravity = a.getInt(R.styleable.TrailerView_playButtonGravity, Gravity.CENTER);
		mButtonWidth = a.getDimensionPixelSize(R.styleable.TrailerView_playButtonWidth, -1);
		mButtonHeight = a.getDimensionPixelSize(R.styleable.TrailerView_playButtonHeight, -1);
		mMargins.set(a.getDimensionPixelSize(R.styleable.TrailerView_playButtonMarginLeft, 0),
				a.getDimensionPixelSize(R.styleable.TrailerView_playButtonMarginTop, 0),
				a.getDimensionPixelSize(R.styleable.TrailerView_playButtonMarginRight, 0),
				a.getDimensionPixelSize(R.styleable.TrailerView_playButtonMarginBottom, 0));
		a.recycle();
		if (mGravity == 0) {
			mGravity = Gravity.CENTER;
		}
	}

	/** Shows the play button while true. */
	public void setPlayable(boolean playable) {
		if (mPlayable != playable) {
			mPlayable = playable;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!mPlayable) {
			return;
		}
		int side = Math.min(getWidth(), getHeight()) / 3;
		int w = mButtonWidth > 0 ? mButtonWidth : (mPlayButton != null && mPlayButton.getIntrinsicWidth() > 0 ? mPlayButton.getIntrinsicWidth() : side);
		int h = mButtonHeight > 0 ? mButtonHeight : (mPlayButton != null && mPlayButton.getIntrinsicHeight() > 0 ? mPlayButton.getIntrinsicHeight() : side);
		mContainer.set(mMargins.left, mMargins.top, getWidth() - mMargins.right, getHeight() - mMargins.bottom);
		Gravity.apply(mGravity, w, h, mContainer, mButtonRect);
		if (mPlayButton != null) {
			mPlayButton.setBounds(mButtonRect);
			mPlayButton.draw(canvas);
			return;
		}
		// 默认播放标记: 半透明黑圆 + 白色三角
		float r = Math.min(w, h) / 2f;
		float cx = mButtonRect.exactCenterX();
		float cy = mButtonRect.exactCenterY();
		mPaint.setColor(0x99000000);
		canvas.drawCircle(cx, cy, r, mPaint);
		mTriangle.reset();
		mTriangle.moveTo(cx - r * 0.35f, cy - r * 0.5f);
		mTriangle.lineTo(cx + r * 0.55f, cy);
		mTriangle.lineTo(cx - r * 0.35f, cy + r * 0.5f);
		mTriangle.close();
		mPaint.setColor(0xffffffff);
		canvas.drawPath(mTriangle, mPaint);
	}
}
