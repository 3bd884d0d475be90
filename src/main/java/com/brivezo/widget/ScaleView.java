/*
 * Shows one bitmap centred, choosing between FIT_CENTER and CENTER_INSIDE on each call. Taps go to
 * a plain click listener, and the laid-out size is kept for subclasses. getDstRect reports where
 * the image lands after scaling.
 */
package com.brivezo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片视图: 图片居中并缩放到视图内, 单击回调.
 */
public class ScaleView extends ImageView {
	/** View size in px, known after layout. */
	protected int width;
	protected int height;

	public ScaleView(Context context) {
		super(context);
	}

	/** The listener of a single tap on the view. */
	public void setIOnClickViewListener(OnClickListener listener) {
		setOnClickListener(listener);
	}

	/**
	 * @param fitView true to enlarge a smaller image to fill the view; false to show it at most at
	 *            its own size (e.g. a loading placeholder).
	 */
	public void setImageBitmap(Bitmap bm, boolean fitView) {
		// FIT_CENTER scales up or down to fit, while CENTER_INSIDE only shrinks, so a 50x50
		// placeholder stays 50x50 in a 400x400 view.
		setScaleType(fitView ? ScaleType.FIT_CENTER : ScaleType.CENTER_INSIDE);
		super.setImageBitmap(bm);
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
			// The image matrix holds the scale type's scale and offset: a 200x100 bitmap fit into
			// a 400x400 view maps to (0,100)-(400,300).
			getImageMatrix().mapRect(rect);
		}
		return rect;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
	}
}
