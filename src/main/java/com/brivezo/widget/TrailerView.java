/*
 * Reads a play-button drawable once from the playButton XML attribute and, while playable, paints
 * it centred over the image after ImageView has drawn.
 */
package com.brivezo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brivezo.framework.R;

/**
 * 预告片封面: 可播放时在图片中央显示播放按钮(属性playButton给出的图片).
 */
public class TrailerView extends ImageView {

	private final Drawable mPlayButton;
	private boolean mPlayable;

	public TrailerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TrailerView);
		mPlayButton = a.getDrawable(R.styleable.TrailerView_playButton);
		// The TypedArray must be recycled after reading, while the drawable taken from it stays in
		// use.
		a.recycle();
	}

	/** Shows the play button while true. */
	public void setPlayable(boolean playable) {
		// Only a real change calls invalidate, so repeated calls with the same value cost nothing.
		if (mPlayable != playable) {
			mPlayable = playable;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mPlayable) {
			// Integer centring: a 100x60 view with a 40x40 button gives left 30 and top 10.
			int left = (getWidth() - mPlayButton.getIntrinsicWidth()) / 2;
			int top = (getHeight() - mPlayButton.getIntrinsicHeight()) / 2;
			mPlayButton.setBounds(left, top, left + mPlayButton.getIntrinsicWidth(),
					top + mPlayButton.getIntrinsicHeight());
			mPlayButton.draw(canvas);
		}
	}
}
