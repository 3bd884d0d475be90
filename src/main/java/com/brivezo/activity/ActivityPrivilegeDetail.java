/*
 * Shows one promotion taken from the intent: its title becomes the screen title, and its URL, when
 * non-empty, loads in the translucent web view. Both are read in onResume, so the Promotion extra
 * must be present each time the screen resumes.
 */
package com.brivezo.activity;

import android.os.Bundle;

import com.brivezo.bingo.R;
import com.brivezo.movie.app.ActivityBaseCommonTitle;
import com.brivezo.movie.module.Promotion;
import com.brivezo.util.TextUtil;
import com.brivezo.widget.WebViewTranslucent;

public class ActivityPrivilegeDetail extends ActivityBaseCommonTitle {
	public static final String EXTRA_PRIVILEGE = "extra_privilege";
	
	/** 活动Webview */
	private WebViewTranslucent mWebView;

	private Promotion promotion;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privilege_detail);
		
		initView();
	}

	private void initView() {
		mWebView = (WebViewTranslucent) findViewById(R.id.web_view);
	}

	@Override
	protected void onResume() {
		super.onResume();

		promotion = (Promotion) getIntent().getSerializableExtra(
                EXTRA_PRIVILEGE);
		setTitleText(promotion.getActivityTitle());
		// With an empty URL the web view is left as it was.
		if (!TextUtil.isEmpty(promotion.getActivityUrl())) {
			mWebView.loadUrl(promotion.getActivityUrl());
		}
	}
	
}
