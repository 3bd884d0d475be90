/*
 * Shows the currently chosen cinema, whose id and name come from SpecialMovieApp. Each resume
 * fetches the detail again, fills the hotline, address, route and intro texts, and drops a map
 * marker. It also stores the cinema and its phone for the click handlers. The call row opens the
 * dialer after a confirmation dialog, and the route row needs a loaded cinema with an available
 * position. For cinema groups an extra action button opens the cinema list.
 */
package com.brivezo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivezo.app.SpecialMovieApp;
import com.brivezo.bingo.R;
import com.brivezo.dialog.DialogUtil;
import com.brivezo.movie.app.ActivityController;
import com.brivezo.movie.app.MapCommonTitleActivity;
import com.brivezo.movie.module.Cinema;
import com.brivezo.movie.net.Request;
import com.brivezo.net.wrapper.SimpleOnRespondListener;

public class ActivityCinemaDetail extends MapCommonTitleActivity implements
		View.OnClickListener {

	private TextView tvCinemaAddress;
	private TextView tvCinemaTel;
	private TextView tvCinemaPath;
	private TextView tvCinemaIntro;
	private LinearLayout layCall;
	private LinearLayout layRoute;

	/**
	 * Set from each detail response; used by the call dialog.
	 */
	private String cinemaTel;
	/**
	 * Stays null until a detail response arrives, which the route click checks.
	 */
	private Cinema mCinema;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleMarquee();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cinema_detail);

		initView();
	}

	private void initView() {
		tvCinemaAddress = (TextView) findViewById(R.id.tv_cinema_address);
		tvCinemaTel = (TextView) findViewById(R.id.tv_cinema_tel);
		tvCinemaPath = (TextView) findViewById(R.id.tv_cinema_path);
		tvCinemaIntro = (TextView) findViewById(R.id.tv_cinema_intro);

		layCall = (LinearLayout) findViewById(R.id.lay_call);
		layCall.setOnClickListener(this);
		layRoute = (LinearLayout) findViewById(R.id.lay_route);
		layRoute.setOnClickListener(this);
		
		if(SpecialMovieApp.isCinemaGroup()){
			displayActionButton(R.drawable.cinema_location, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ActivityCinemas.class);
					ActivityController.startActivity(ActivityCinemaDetail.this, intent);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitleText(SpecialMovieApp.getCinemaName());
		// Runs on every resume, so the texts and marker are refreshed each time the screen
		// returns.
		sendQueryCinemaIntro();
	}

	private void sendQueryCinemaIntro() {
		Request.CinemaQuery.detail(mContext, SpecialMovieApp.getCinemaId(),
				new SimpleOnRespondListener<Cinema>() {
					@Override
					public void onSuccess(Cinema data) {
						// A null response leaves the previous texts and marker untouched.
						if (data != null) {
							mCinema = data;
							cinemaTel = mCinema.getCinemaTel();
							tvCinemaTel.setText("热线："
									+ mCinema.getCinemaTel());
							tvCinemaAddress.setText("地址："
									+ mCinema.getCinemaAddress());
							tvCinemaPath.setText("路线："
									+ mCinema.getDrivePath());
							tvCinemaIntro.setText(mCinema.getCinemaIntro());

							// Uses the GCJ coordinates, the same point the route row checks before
							// offering directions.
							addMapMarker(mCinema.getCinemaGeoPointGcj(), 
									mCinema.getCinemaName(), 
									mCinema.getCinemaAddress(), -1);
						}
					}
				});
	}

	private void showDialogContactCinema() {
		DialogInterface.OnClickListener clickedOk = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// With no phone loaded yet, the dialer opens with an empty number.
				Intent cinemaPhone = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + (cinemaTel == null ? "" : cinemaTel)));
				startActivity(cinemaPhone);
			}
		};

		// The dialer starts only from the confirm button; cancel passes no listener.
		DialogUtil.showDialog(mContext, R.string.msg_call_cinema,
				R.string.confirm, clickedOk, R.string.cancel, null);
	}

	/* ------------------------ onClick事件 --------------------------------------- */

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_call:
			showDialogContactCinema();
			break;
		case R.id.lay_route:
			// Route needs both a loaded cinema and a usable position; otherwise a short retry
			// message is shown.
			if (mCinema == null || !mCinema.getCinemaGeoPointGcj().isAvailable()) {
				toastShort("还没获取到影院的位置, 请稍后重试");
			} else {
				showRouteDialog(mCinema.getCinemaGeoPointGcj());
			}
			break;
		}
	}
}
