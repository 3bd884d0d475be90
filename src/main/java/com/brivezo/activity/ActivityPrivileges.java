/*
 * Lists the current cinema's promotions in a pull-to-refresh list with a fixed header, using an
 * image adapter. The request is sent on resume when the adapter is empty and again on each pull.
 * Success and error both end in handleActivitysResult, which sets the adapter data, toggles the
 * no-data tip and ends the refresh.
 */
package com.brivezo.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.brivezo.adapter.AdapterPrivilegeSimpleImage;
import com.brivezo.app.SpecialMovieApp;
import com.brivezo.bingo.R;
import com.brivezo.movie.app.ActivityBaseCommonTitle;
import com.brivezo.movie.module.Promotion;
import com.brivezo.movie.net.Request;
import com.brivezo.net.wrapper.SimpleOnRespondListener;
import com.brivezo.widget.improve.IOnRefreshListener;
import com.brivezo.widget.improve.PullRefreshListView;

import java.util.List;

public class ActivityPrivileges extends ActivityBaseCommonTitle implements IOnRefreshListener {

	private PullRefreshListView lvPrivilege;

	private AdapterPrivilegeSimpleImage mAdapterPrivilege;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privileges);
		
		mAdapterPrivilege = new AdapterPrivilegeSimpleImage(mContext);
		
		initView();
	}

	private void initView() {
		View header = LayoutInflater.from(this).inflate(
				R.layout.header_privileges, null);

		lvPrivilege = (PullRefreshListView) findViewById(R.id.lv_privilege);
		lvPrivilege.addHeaderView(header);
		lvPrivilege.setAdapter(mAdapterPrivilege);
		lvPrivilege.setIOnRefreshListener(this);
		lvPrivilege.setNoDataTip("\u4eb2, \u76ee\u524d\u8fd8\u6ca1\u62ff\u5230\u5f71\u9662\u7684\u6d3b\u52a8\u6570\u636e\n\u4e0b\u62c9\u5237\u65b0\u8bd5\u8bd5\u5427~");
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// A count of zero covers both the first entry and an earlier failed or empty reply, so
		// those cases retry on resume while a filled list is kept.
		if (mAdapterPrivilege.getCount() == 0) {
			lvPrivilege.showLoadingProgress();
			sendQueryPrivileges();
		}
	}

	/** 加载影院活动列表信息 */
	private void sendQueryPrivileges() {
		// The cinema id is read when the request is sent, so the list follows whichever cinema is
		// current at that moment.
		Request.ActivityQuery.activities(mContext, "",
				SpecialMovieApp.getCinemaId(), "", new SimpleOnRespondListener<List<Promotion>>() {
					@Override
					public void onSuccess(List<Promotion> promotions) {
						handleActivitysResult(promotions);
					}

					@Override
					public void onError(int status, String error) {
						// An error is handled as a null list, so the tip and the refresh state
						// still update.
						handleActivitysResult(null);
					}

					private void handleActivitysResult(List<Promotion> promotions) {
						mAdapterPrivilege.setData(promotions);
						if (mAdapterPrivilege.getCount() == 0) {
							lvPrivilege.showHeaderNoDataTip();
						} else {
							lvPrivilege.hideHeaderNoDataTip();
						}
						lvPrivilege.onRefreshComplete();
					}
				});
	}

	@Override
	public void onRefresh() {
		sendQueryPrivileges();
	}

	@Override
	public void loadMore() {

	}

}
