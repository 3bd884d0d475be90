/*
 * Lists the cinemas returned by a group query and lets the user confirm one. The adapter reports
 * each choice through onChanged. Confirming stores that choice as the selected cinema, flags the
 * movie list for reload if its id differs from the current one, and closes the screen. The list
 * loads on resume only while it is empty, and pull-to-refresh reloads it. While a cinema must
 * still be chosen, the back button is hidden and the back key is blocked.
 */
package com.brivezo.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.brivezo.adapter.AdapterCinema;
import com.brivezo.app.SpecialMovieApp;
import com.brivezo.bingo.R;
import com.brivezo.movie.app.ActivityBaseCommonTitle;
import com.brivezo.movie.app.ActivityController;
import com.brivezo.movie.app.MovieApp;
import com.brivezo.movie.module.Cinema;
import com.brivezo.movie.net.Request;
import com.brivezo.net.wrapper.SimpleOnRespondListener;
import com.brivezo.widget.improve.IOnRefreshListener;
import com.brivezo.widget.improve.PullRefreshListView;

import java.util.List;

/**
 * 所有影院列表页
 */
public class ActivityCinemas extends ActivityBaseCommonTitle implements IOnRefreshListener, View.OnClickListener,
		AdapterCinema.IOnCinemaCheckChangedListener {

	private LinearLayout layConfirm;
	private PullRefreshListView lvCinema;
	
	private AdapterCinema mAdapterCinema;
	
	/**
	 * Holds the last cinema the adapter reported; null until one is picked.
	 */
	private Cinema mSelectedCinema;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleMarquee();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cinemas);

		mAdapterCinema = new AdapterCinema(this);
		mAdapterCinema.setIOnCinemaChangedListener(this);
		initView();
		
		if (SpecialMovieApp.needChooseCinema()) {
			hideBackButton();
		} else {
			showBackButton();
		}
	}

	private void initView() {		
		layConfirm = (LinearLayout) findViewById(R.id.lay_confirm);
		layConfirm.setOnClickListener(this);
		lvCinema = (PullRefreshListView) findViewById(R.id.lv_cinema);
		lvCinema.setAdapter(mAdapterCinema);
		lvCinema.setIOnRefreshListener(this);
		lvCinema.setNoDataTip("亲, 目前还没拿到影院的数据\n下拉刷新试试吧~");
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Only an empty adapter triggers loading, so returning to a filled list skips the query.
		if(mAdapterCinema.getCount() == 0){
			lvCinema.showLoadingProgress();
			
			sendQueryCinemaByGroup();
		}

		setTitleText(SpecialMovieApp.getCinemaName());
	}
	
	@Override
	public void onChanged(Cinema cinema) {
		mSelectedCinema = cinema;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_confirm:
			if(mSelectedCinema == null){
				toastShort("请选择影院");
			} else{
				// If the current cinema id is null, equals returns false and the reload flag is
				// set.
				if (!mSelectedCinema.getCinemaId().equals(SpecialMovieApp.getCinemaId())) {
					SpecialMovieApp.sRefreshMovieList = true;
				}
				MovieApp.setSelectedCinema(mSelectedCinema);
				ActivityController.finishActivity(this);
			}
			break;
		}
	}

	private void sendQueryCinemaByGroup() {
		Request.CinemaQuery.byGroup(mContext, "1",
				new SimpleOnRespondListener<List<Cinema>>() {
					@Override
					public void onSuccess(List<Cinema> data) {
						handleCinemaResult(data);
					}

					@Override
					public void onError(int code, String msg) {
						// Errors reuse the result handler with null; the tip then follows the
						// adapter count, and the refresh completes in both cases.
						handleCinemaResult(null);
					}

					private void handleCinemaResult(List<Cinema> cinemas) {
						mAdapterCinema.setData(cinemas);
						if (mAdapterCinema.getCount() == 0) {
							lvCinema.showHeaderNoDataTip();
						} else{
							lvCinema.hideHeaderNoDataTip();
						}
						lvCinema.onRefreshComplete();
					}
				});
	}

	@Override
	public void onRefresh() {
		sendQueryCinemaByGroup();
	}

	@Override
	public void loadMore() {}
	
	/** 在选择的时候不容许back */
	private void performBack() {
		if (SpecialMovieApp.needChooseCinema()) {
			toastShort("请选择影院");
		} else {
			ActivityController.finishActivity(this);
		}
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			performBack();
			// Back is always consumed here, and performBack decides whether to finish.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
