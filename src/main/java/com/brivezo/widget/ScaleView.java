package com.brivezo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放图片: 双指缩放, 图片大于视图时拖动平移, 单击回调.
 * 图片初始居中并缩放到视图内; 最大放大到初始的{@value #MAX_SCALE}倍, 不小于初始大小.
 */
public class ScaleView extends ImageView {
	private static final float MAX_SCALE = 4f;

	/** View size in px, known after layout. */
	protected int width;
	protected int height;

	private final Matrix mMatrix = new Matrix();
	private final float[] mValues = new float[9];
	/** Scale of the initial fit; zoom never goes below it. */
	private float mBaseScale = 1f;
	/** Whether a smaller image is enlarged to fill the view (false: shown at most at its own size). */
	private boolean mFitView = true;
	private OnClickListener mClickListener;

	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public ScaleView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				mMatrix.getValues(mValues);
				float scale = mValues[Matrix.MSCALE_X];
				float target = Math.max(mBaseScale, Math.min(scale * detector.getScaleFactor(), mBaseScale * MAX_SCALE));
				mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				mMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mClickListener != null) {
					mClickListener.onClick(ScaleView.this);
				}
				return true;
			}
		});
	}

	/** The listener of a single tap on the view. */
	public void setIOnClickViewListener(OnClickListener listener) {
		mClickListener = listener;
	}

	/**
	 * @param fitView true to enlarge a smaller image to fill the view; false to show it at most at
	 *            its own size (e.g. a loading placeholder).
	 */
	public void setImageBitmap(Bitmap bm, boolean fitView) {
		mFitView = fitView;
		super.setImageBitmap(bm);
		resetMatrix();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		setImageBitmap(bm, true);
	}

	/** The rectangle the image takes on screen, in view coordinates; empty without an image. */
	public RectF getDstRect() {
		RectF rect = new RectF();
		Drawable d = getDrawable();
		// A null bitmap still leaves a drawable, of size -1.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			mMatrix.mapRect(rect);
		}
		return rect;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		resetMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		if (!mScaleDetector.isInProgress()) {
			mGestureDetector.onTouchEvent(event);
		}
		return true;
	}

	/** Centres the image, scaled to fit inside the view. */
	private void resetMatrix() {
		mMatrix.reset();
		Drawable d = getDrawable();
		if (d != null && width > 0 && height > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			float dw = d.getIntrinsicWidth();
			float dh = d.getIntrinsicHeight();
			mBaseScale = Math.min(width / dw, height / dh);
			if (!mFitView) {
				mBaseScale = Math.min(mBaseScale, 1f);
			}
			mMatrix.postScale(mBaseScale, mBaseScale);
			mMatrix.postTranslate((width - dw * mBaseScale) / 2, (height - dh * mBaseScale) / 2);
		}
		setImageMatrix(mMatrix);
	}

	/** Keeps the image centred on an axis where it is smaller than the view, else the view covered. */
	private void applyMatrix() {
		RectF rect = getDstRect();
		float dx = 0;
		float dy = 0;
		if (rect.width() <= width) {
			dx = (width - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < width) {
			dx = width - rect.right;
		}
		if (rect.height() <= height) {
			dy = (height - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < height) {
			dy = height - rect.bottom;
		}
		mMatrix.postTranslate(dx, dy);
		setImageMatrix(mMatrix);
	}
}
