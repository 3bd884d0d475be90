/*
 * Loads the upcoming-film list into a pull-to-refresh list that carries a fixed header view. The
 * query is sent on resume only while the adapter holds no items, and again on each pull. Success
 * and error both pass through handlePrepareResult, which gives the list (null on error) to the
 * adapter, shows the no-data tip when the adapter is empty and ends the refresh state.
 */
package com.brivezo.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.brivezo.adapter.AdapterPrepare;
import com.brivezo.bingo.R;
import com.brivezo.movie.app.ActivityBaseCommonTitle;
import com.brivezo.movie.module.Movie;
import com.brivezo.movie.net.Request;
import com.brivezo.net.wrapper.SimpleOnRespondListener;
import com.brivezo.widget.improve.IOnRefreshListener;
import com.brivezo.widget.improve.PullRefreshListView;

import java.util.List;

/**
 * 即将上映影片页面，显示即将上映的影片列表
 * 
 */
public class ActivityPrepares extends ActivityBaseCommonTitle implements IOnRefreshListener {

	private PullRefreshListView lvPrepare;

	private AdapterPrepare mAdapterPrepare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prepares);

		mAdapterPrepare = new AdapterPrepare(this);

		initView();
	}

	private void initView() {
		// Inflated with no parent view, so layout attributes on its root element are ignored.
		View header = LayoutInflater.from(this).inflate(R.layout.header_prepares, null);

		lvPrepare = (PullRefreshListView) findViewById(R.id.lv_prepare);
		lvPrepare.addHeaderView(header);
		lvPrepare.setAdapter(mAdapterPrepare);
		lvPrepare.setIOnRefreshListener(this);
		lvPrepare.setNoDataTip("\u4eb2, \u76ee\u524d\u8fd8\u6ca1\u62ff\u5230\u5373\u5c06\u767b\u573a\u7684\u5f71\u7247\n\u4e0b\u62c9\u5237\u65b0\u8bd5\u8bd5\u5427~");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Uses the adapter's own count, which excludes the header added to the list view, so
		// returning to a filled list sends no new request.
		if (mAdapterPrepare.getCount() == 0) {
			lvPrepare.showLoadingProgress();
			sendQueryComingMovie();
		}
	}

	/** 加载即将上映影片列表信息 */
	private void sendQueryComingMovie() {
		Request.MovieQuery.coming(mContext, new SimpleOnRespondListener<List<Movie>>() {
			@Override
			public void onSuccess(List<Movie> movies) {
				handlePrepareResult(movies);
			}

			@Override
			public void onError(int status, String error) {
				// An error becomes a null list, so the tip still shows when the adapter ends up
				// empty and the refresh state still ends.
				handlePrepareResult(null);
			}

			private void handlePrepareResult(List<Movie> movies) {
				mAdapterPrepare.setData(movies);
				if (mAdapterPrepare.getCount() == 0) {
					lvPrepare.showHeaderNoDataTip();
				} else {
					lvPrepare.hideHeaderNoDataTip();
				}
				lvPrepare.onRefreshComplete();
			}
		});
	}

	@Override
	public void onRefresh() {
		sendQueryComingMovie();
	}

	@Override
	public void loadMore() {

	}

}
