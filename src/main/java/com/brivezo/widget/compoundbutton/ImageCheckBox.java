/*
 * Draws its own two drawables at the left padding edge: a check button that follows the view's
 * state, then a second image after a gap, both centred vertically. Every setter stores its value
 * and requests a new layout and a redraw. The size helpers take an explicit size when it is
 * positive, otherwise the intrinsic size, and feed both the minimum-size overrides and onDraw.
 */
package com.brivezo.widget.compoundbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

/**
 * 图片复选框: 左侧为随选中状态变化的按钮图片, 其右为一张图片(如支付方式的标志), 点击切换选中状态.
 * 两张图片都垂直居中; 未设置尺寸时使用图片自身大小.
 */
public class ImageCheckBox extends CompoundButton {

	private Drawable mButton;
	/**
	 * Explicit sizes in px, where 0 or less means the drawable's own size.
	 */
	private int mButtonWidth;
	private int mButtonHeight;
	private Drawable mImage;
	private int mImageWidth;
	private int mImageHeight;
	/** Space between the button and the image, in px. */
	private int mImagePaddingLeft;

	public ImageCheckBox(Context context) {
		super(context);
		setClickable(true);
	}

	public void setImageButtonResource(int resId) {
		// The old button's callback is cleared so it can no longer invalidate this view.
		if (mButton != null) {
			mButton.setCallback(null);
		}
		mButton = getContext().getDrawable(resId);
		mButton.setCallback(this);
		// The new drawable starts in the view's current state, so a checked box shows the checked
		// image at once.
		mButton.setState(getDrawableState());
		requestLayout();
		invalidate();
	}

	public void setImageButtonDimensions(int width, int height) {
		mButtonWidth = width;
		mButtonHeight = height;
		requestLayout();
		invalidate();
	}

	public void setImageDrawable(int resId) {
		mImage = getContext().getDrawable(resId);
		requestLayout();
		invalidate();
	}

	public void setImageDrawableDimensions(int width, int height) {
		mImageWidth = width;
		mImageHeight = height;
		requestLayout();
		invalidate();
	}

	public void setImagePaddingLeft(int padding) {
		mImagePaddingLeft = padding;
		requestLayout();
		invalidate();
	}

	private static int size(int set, int intrinsic) {
		// A negative intrinsic size, as a plain color drawable reports, counts as 0: size(0, -1)
		// is 0 and size(24, 48) is 24.
		return set > 0 ? set : Math.max(intrinsic, 0);
	}

	private int buttonWidth() {
		return mButton == null ? 0 : size(mButtonWidth, mButton.getIntrinsicWidth());
	}

	private int buttonHeight() {
		return mButton == null ? 0 : size(mButtonHeight, mButton.getIntrinsicHeight());
	}

	private int imageWidth() {
		return mImage == null ? 0 : size(mImageWidth, mImage.getIntrinsicWidth());
	}

	private int imageHeight() {
		return mImage == null ? 0 : size(mImageHeight, mImage.getIntrinsicHeight());
	}

	@Override
	protected int getSuggestedMinimumWidth() {
		// With padding 10 on each side, a 24 px button, a gap of 8 and a 60 px image, the width is
		// 10+24+8+60+10 = 112 px.
		int content = getPaddingLeft() + buttonWidth() + mImagePaddingLeft + imageWidth() + getPaddingRight();
		return Math.max(super.getSuggestedMinimumWidth(), content);
	}

	@Override
	protected int getSuggestedMinimumHeight() {
		int content = getPaddingTop() + Math.max(buttonHeight(), imageHeight()) + getPaddingBottom();
		return Math.max(super.getSuggestedMinimumHeight(), content);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int left = getPaddingLeft();
		if (mButton != null) {
			int w = buttonWidth();
			int h = buttonHeight();
			int top = (getHeight() - h) / 2;
			mButton.setBounds(left, top, left + w, top + h);
			mButton.draw(canvas);
			left += w;
		}
		if (mImage != null) {
			left += mImagePaddingLeft;
			int w = imageWidth();
			int h = imageHeight();
			int top = (getHeight() - h) / 2;
			mImage.setBounds(left, top, left + w, top + h);
			mImage.draw(canvas);
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Called from the super constructor too, before the fields exist.
		if (mButton != null && mButton.isStateful()) {
			mButton.setState(getDrawableState());
			invalidate();
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Lets the button's own invalidations, such as state animations, redraw this view.
		return super.verifyDrawable(who) || who == mButton;
	}
}
