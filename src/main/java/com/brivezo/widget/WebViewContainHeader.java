package com.brivezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class WebViewContainHeader extends WebViewImprove {

	private View mHeaderView;

	public WebViewContainHeader(Context context) {
		super(context);
	}

	public WebViewContainHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.e("test","count 0 : "+getChildCount());
	}

	public void setHeaderView(View v){
		mHeaderView = v;
		addView(v,0);
		Log.e("test","count added : "+getChildCount());
		// The top padding grows by the header's current height. This is 0 if the header has not
		// been laid out yet, and each call adds it again.
		setPadding(getPaddingLeft(),getPaddingTop()+mHeaderView.getHeight(),getPaddingRight(),getPaddingBottom());
	}
}
