/*
 * Lists the films showing at the current cinema in a pull-to-refresh list, using the cinema id and
 * name held by SpecialMovieApp. onResume queries only when the adapter is empty or the static
 * sRefreshMovieList flag is set, and a pull sends the same query. Success and error both go
 * through handleMovieResult, which resets the adapter data, toggles the no-data tip and ends the
 * refresh state.
 */
package com.brivezo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivezo.adapter.AdapterMovie;
import com.brivezo.app.SpecialMovieApp;
import com.brivezo.bingo.R;
import com.brivezo.movie.app.ActivityBaseCommonTitle;
import com.brivezo.movie.app.ActivityController;
import com.brivezo.movie.module.Movie;
import com.brivezo.movie.net.Request;
import com.brivezo.net.wrapper.SimpleOnRespondListener;
import com.brivezo.widget.improve.IOnRefreshListener;
import com.brivezo.widget.improve.PullRefreshListView;

import java.util.List;

public class ActivityMovies extends ActivityBaseCommonTitle implements IOnRefreshListener {

	private PullRefreshListView lvMovie;

	private AdapterMovie mAdapterMovie;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleMarquee();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movies);

		mAdapterMovie = new AdapterMovie(this);

		initView();
	}

	private void initView() {
		lvMovie = (PullRefreshListView) findViewById(R.id.lv_movie);
		lvMovie.setAdapter(mAdapterMovie);
		lvMovie.setIOnRefreshListener(this);
		lvMovie.setNoDataTip("\u4eb2, \u76ee\u524d\u8fd8\u6ca1\u62ff\u5230\u5f71\u9662\u4e2d\u70ed\u6620\u7684\u5f71\u7247\n\u4e0b\u62c9\u5237\u65b0\u8bd5\u8bd5\u5427~");

        // 影院集团时显示更换影院按钮
        if(SpecialMovieApp.isCinemaGroup()) {
            // Shown only for a cinema group; it opens ActivityCinemas.
            displayActionButton(R.drawable.cinema_location, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,ActivityCinemas.class);
                    ActivityController.startActivity(ActivityMovies.this, intent);
                }
            });
        }
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The static flag lets other code force a reload even when the list already holds films.
		if (mAdapterMovie.isEmpty() || SpecialMovieApp.sRefreshMovieList) {
			lvMovie.showLoadingProgress();
			sendQueryMovie();
			// Cleared as soon as the request is sent, not when the reply arrives, so a failed
			// request is retried on resume only if the list is empty.
			SpecialMovieApp.sRefreshMovieList = false;
		}
		// Set on every resume rather than once, so the title follows the current cinema name.
		setTitleText(SpecialMovieApp.getCinemaName());
	}

	private void sendQueryMovie() {
		Request.MovieQuery.shownInCinema(mContext, SpecialMovieApp.getCinemaId(), null,
				new SimpleOnRespondListener<List<Movie>>() {
					@Override
					public void onSuccess(List<Movie> movies) {
						handleMovieResult(movies);
					}

					@Override
					public void onError(int status, String error) {
						// An error passes null to the adapter, and the no-data tip shows if the
						// adapter is then empty.
						handleMovieResult(null);
					}

					private void handleMovieResult(List<Movie> movies) {
						mAdapterMovie.setData(movies);
						if (mAdapterMovie.isEmpty()) {
							lvMovie.showHeaderNoDataTip();
						} else {
							lvMovie.hideHeaderNoDataTip();
						}
						// Called on both paths, so the refresh state ends whether the request
						// succeeded or failed.
						lvMovie.onRefreshComplete();
					}
				});
	}

	@Override
	public void onRefresh() {
		sendQueryMovie();
	}

	@Override
	public void loadMore() {

	}

}
