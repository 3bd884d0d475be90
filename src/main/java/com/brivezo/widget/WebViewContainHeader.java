package com.brivezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class WebViewContainHeader extends WebViewImprove {

	private View mHeaderView;
	private int mHeaderHeight;

	public WebViewContainHeader(Context context) {
		super(context);
	}

	public WebViewContainHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.e("test","count 0 : "+getChildCount());
	}

	public void setHeaderView(View v){
		if(mHeaderView != null){
			removeView(mHeaderView);
		}
		mHeaderView = v;
		addView(v,0);
		Log.e("test","count added : "+getChildCount());
		// The header is usually set before its first layout, so it is measured here. Its height
		// takes the place of the earlier header's in the top padding.
		measureChild(v, MeasureSpec.makeMeasureSpec(getWidth(), getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = v.getMeasuredHeight();
		setPadding(getPaddingLeft(),getPaddingTop()-mHeaderHeight+height,getPaddingRight(),getPaddingBottom());
		mHeaderHeight = height;
	}
}
