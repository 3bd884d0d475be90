/*
 * Lists the upcoming showtimes of one movie at the cinema that SpecialMovieApp reports. onResume
 * reads the Movie from the intent and fills the header. If the adapter is still empty, it shows a
 * loading state and requests the plans. A response, or an error treated as an empty result, is
 * filtered to shows starting more than five minutes from now and sorted by start time. That list
 * sets the header's lowest price and fills the adapter. Tapping a showtime packs cinema, show and
 * movie data into ExtraData and opens ActivityChooseSeat; pull-to-refresh requests the plans
 * again.
 */
package com.brivezo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivezo.adapter.AdapterTicketPlan;
import com.brivezo.app.SpecialMovieApp;
import com.brivezo.bingo.R;
import com.brivezo.core.Configurators;
import com.brivezo.core.ImageManager;
import com.brivezo.movie.app.ActivityBaseCommonTitle;
import com.brivezo.movie.module.Feature;
import com.brivezo.movie.module.Movie;
import com.brivezo.movie.module.data.ExtraData;
import com.brivezo.movie.net.Request;
import com.brivezo.net.wrapper.SimpleOnRespondListener;
import com.brivezo.util.CollectionUtil;
import com.brivezo.util.NumberUtil;
import com.brivezo.widget.adapter.AdapterBase;
import com.brivezo.widget.improve.IOnRefreshListener;
import com.brivezo.widget.improve.PullRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ActivityTicketPlans extends ActivityBaseCommonTitle implements
		 AdapterBase.IOnClickItemListener<Feature>,IOnRefreshListener{

	/**
	 * Key of the Serializable Movie extra read in onResume.
	 */
	public final static String EXTRA_MOVIE = "extra_movie";
	
	private PullRefreshListView lvPlan;
	private TextView tvMovieName;
	private ImageView ivPoster;
	private TextView tvCinemaName;
	private TextView tvPrice;

	private AdapterTicketPlan mAdapterPlan;
	private Movie mMovie;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ticket_plans);
		// Created before initView because initView attaches it to the list.
		mAdapterPlan = new AdapterTicketPlan(this);
		mAdapterPlan.setIOnClickItemListener(this);
		
		initView();
	}

	private void initView() {
		lvPlan = (PullRefreshListView) findViewById(R.id.lv_plan);
		lvPlan.addHeaderView(initHeaderView());
		lvPlan.setAdapter(mAdapterPlan);
		lvPlan.setIOnRefreshListener(this);
		lvPlan.setNoDataTip("亲, 影院放映场次已经结束或排期尚未发布, 请您下拉刷新试试吧~");
	}

	private View initHeaderView() {
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.header_ticket_plans, null);
		tvMovieName = (TextView) headerView.findViewById(R.id.tv_movie_name);
		ivPoster = (ImageView) headerView.findViewById(R.id.iv_poster);
		// Keeps a 640:256 ratio to the screen width; for example, a 720-pixel-wide screen gives
		// 720 * 256 / 640 = 288 pixels.
		int height = Configurators.getScreenWidth(mContext) * 256 / 640;
		ivPoster.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
		
		tvCinemaName = (TextView) headerView.findViewById(R.id.tv_cinema_name);
		tvPrice = (TextView) headerView.findViewById(R.id.tv_price);
		
		return headerView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMovie = (Movie)getIntent().getSerializableExtra(EXTRA_MOVIE);
		setTitleText(mMovie.getMovieName());
		tvCinemaName.setText(SpecialMovieApp.getCinemaName());
		
		updateMovieInfo();
		
		// Plans load only while the adapter is empty, so returning to this screen keeps the list
		// already shown; the user refreshes by pulling.
		if(mAdapterPlan.getCount()==0){
			lvPlan.showLoadingProgress();
			sendQueryPlans();
		}
	}
	
	private void updateMovieInfo(){
		tvMovieName.setText(mMovie.getMovieName());
		ImageManager.loadImage(mMovie.getPathHorizonB(), ivPoster);
	}
	
	private void sendQueryPlans() {
		Request.PlanQuery.plans(mContext, mMovie.getMovieId(), SpecialMovieApp.getCinemaId(), null, new SimpleOnRespondListener<List<Feature>>(){
			@Override
			public void onSuccess(List<Feature> data) {
				handlePlanResult(data);
			}
			
			@Override
			public void onError(int status, String msg) {
				// An error is handled as a null list, so the same path clears the adapter and
				// shows the no-data tip.
				handlePlanResult(null);
			}
			
			private void handlePlanResult(List<Feature> features){
				List<Feature> data = new ArrayList<Feature>();
				long now = new Date().getTime();
	            int size = CollectionUtil.size(features);
	            for (int i = 0; i < size; i++) {
	               Feature feature = features.get(i);
	               long featureTime = feature.getFeatureTimeLong();
	               // 5分钟之后的 有效
	               if(featureTime > now + 300000){
	            	   data.add(feature);
	               }
	            }
	            // Ascending by start time; the times are boxed to Long to use compareTo.
	            Collections.sort(data, new Comparator<Feature>() {
					@Override
					public int compare(Feature left, Feature right) {
						Long leftTime = left.getFeatureTimeLong();
						Long rightTime = right.getFeatureTimeLong();
						
						return leftTime.compareTo(rightTime);
					}});
				// The lowest price is that of the shows listed, after the 5-minute filter.
				if (features != null) {
					// On an error, features is null and the price is left alone, so the header
					// keeps its earlier text.
					updateFeaturePrice(data);
				}
				
				mAdapterPlan.setData(data);
				// The tip follows the filtered list, so a response whose shows all start within
				// five minutes also shows it.
				if(mAdapterPlan.getCount() == 0){
					lvPlan.showHeaderNoDataTip();
				}else{
					lvPlan.hideHeaderNoDataTip();
				}
				// Called for every response, ending both the initial loading state and a pull
				// refresh.
				lvPlan.onRefreshComplete();
			}
		});
	}
	
	/**
	 * 更新场次低价显示
	 */
	private void updateFeaturePrice(List<Feature> features){
		// -1 marks "no price yet". If the list is empty it stays -1 and no price is shown.
		// Example: prices 45, 38, 52 give 38.
		double price = -1d;
		int size = CollectionUtil.size(features);
        for (int i = 0; i < size; i++) {
           Feature feature = features.get(i);
           double currentPrice = feature.getPrice();
           // The first feature seeds the minimum; each later one replaces it only if it is
           // strictly lower.
           if(price == -1){
        	   price = currentPrice;
           }else if(currentPrice < price){
        	   price = currentPrice;
           }
        }
        
        String priceStr = NumberUtil.format2Integer(price);
        // The string is always formatted, but it is shown only when some price was found.
        tvPrice.setText(price == -1 ? "" : priceStr + "元起");
	}

	@Override
	public void loadMore() {
	}
	
	@Override
	public void onRefresh() {
		sendQueryPlans();
	}

	@Override
	public void onClickItem(Feature feature) {
		// The cinema comes from SpecialMovieApp, the show fields from the tapped feature and the
		// movie fields from mMovie. They travel to the seat screen under "extra_data".
		ExtraData extraData = new ExtraData();
		extraData.setCinemaId(SpecialMovieApp.getCinemaId());
		extraData.setCinemaName(SpecialMovieApp.getCinemaName());
		extraData.setFeatureTime(feature.getFeatureTime());
		extraData.setHallName(feature.getHallName());
		extraData.setPlanId(feature.getPlanId());
		extraData.setMovieId(mMovie.getMovieId());
		extraData.setMovieName(mMovie.getMovieName());
		extraData.setScreenType(feature.getScreenType());
		extraData.setLanguage(feature.getLanguage());

		Intent intent = new Intent(mContext, ActivityChooseSeat.class);
		intent.putExtra("extra_data", extraData);
		mContext.startActivity(intent);
	}
}
