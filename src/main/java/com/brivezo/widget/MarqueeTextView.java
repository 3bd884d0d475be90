/*
 * Sets up single-line marquee ellipsizing in the constructor and fakes focus so TextView keeps the
 * marquee scrolling. Losses of view or window focus are swallowed, while gains still pass through.
 */
package com.brivezo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 跑马灯TextView: 单行, 文字过长时无限循环滚动, 不需要真正获得焦点.
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee without end.
		setMarqueeRepeatLimit(-1);
	}

	/** TextView runs the marquee only while focused, so this view always reports focus. */
	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// Losing focus would stop the marquee.
		if (focused) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// A window losing focus, as when a dialog opens, is not passed on to TextView.
		if (hasWindowFocus) {
			super.onWindowFocusChanged(hasWindowFocus);
		}
	}
}
