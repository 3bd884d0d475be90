/*
 * Adds only a transparent background to WebViewImprove and keeps its link handling and listener;
 * only the XML constructor exists.
 */
package com.brivezo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 背景透明的WebView, 页面未覆盖的部分显示其下的布局背景.
 */
public class WebViewTranslucent extends WebViewImprove {

	public WebViewTranslucent(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.TRANSPARENT);
	}
}
