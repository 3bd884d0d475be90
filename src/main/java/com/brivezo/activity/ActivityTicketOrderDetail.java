/*
 * Shows one ticket order, received as a serialized TicketOrder in the intent. On every onResume,
 * fillOrderInfo checks the order's empty flag. If it is set, the order is fetched from the server
 * by id; otherwise fillOrder writes it into the header views at once. The server response replaces
 * mOrder, clears the flag and calls fillOrderInfo again, which this time reaches fillOrder.
 * fillOrder then requests the movie's details to load the poster. Pull-to-refresh always
 * re-fetches. The contact area asks for confirmation before opening the phone dialer.
 */
package com.brivezo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.brivezo.bingo.R;
import com.brivezo.core.ImageManager;
import com.brivezo.dialog.DialogUtil;
import com.brivezo.movie.app.ActivityBaseCommonTitle;
import com.brivezo.movie.module.Cinema;
import com.brivezo.movie.module.Feature;
import com.brivezo.movie.module.Movie;
import com.brivezo.movie.module.helper.ModuleHelper;
import com.brivezo.movie.module.order.TicketOrder;
import com.brivezo.movie.net.Request;
import com.brivezo.movie.net.RequestWrapper;
import com.brivezo.net.HttpResult;
import com.brivezo.net.IOnRespondListener;
import com.brivezo.net.wrapper.SimpleOnRespondListener;
import com.brivezo.util.NumberUtil;
import com.brivezo.util.ParseUtil;
import com.brivezo.util.TextUtil;
import com.brivezo.util.TimeUtil;
import com.brivezo.widget.adapter.EmptyAdapter;
import com.brivezo.widget.improve.IOnRefreshListener;
import com.brivezo.widget.improve.PullRefreshListView;

public class ActivityTicketOrderDetail extends ActivityBaseCommonTitle implements View.OnClickListener,IOnRefreshListener{
	
	/**
	 * Key of the Serializable TicketOrder extra read in onResume.
	 */
	public final static String EXTRA_ORDER = "extra_order";
	
	/**
	 * The list has no rows (EmptyAdapter); it hosts the header with all order fields and provides
	 * pull-to-refresh.
	 */
	private PullRefreshListView lvOrderDetail;
	
	private TextView tvMovieName;
	private TextView tvScreenType;
	private TextView tvCinemaName;
	private TextView tvFeatureTime;
	private TextView tvSeatInfo;
	private TextView tvUnitPrice;
	private TextView tvCount;
	private TextView tvTotalPrice;
	private TextView tvOrderStatus;
	private TextView tvOrderMessage;
	private ImageView ivPoster; 
	private LinearLayout layContactServer;

	/**与此活动相关的订单信息*/
	private TicketOrder mOrder;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_order_detail);
		// Views must be bound here, before onResume fills them.
		initViews();
		setBackground(R.color.bg_blue);
	}
	
	private void initViews() {
		lvOrderDetail = (PullRefreshListView)findViewById(R.id.lv_order_detail);
		lvOrderDetail.setHeaderFooterTextColor(getResources().getColor(R.color.white));
		lvOrderDetail.addHeaderView(initHeaderView());
		lvOrderDetail.setAdapter(new EmptyAdapter(mContext));
		lvOrderDetail.setIOnRefreshListener(this);
	}
	
	private View initHeaderView() {
		View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_ticket_order_detail, null);
		
		tvMovieName = (TextView)headerView.findViewById(R.id.tv_movie_name);
		tvScreenType = (TextView)headerView.findViewById(R.id.tv_screen_type);
		tvCinemaName = (TextView)headerView.findViewById(R.id.tv_cinema_name);
		tvFeatureTime = (TextView)headerView.findViewById(R.id.tv_feature_time);
		tvSeatInfo = (TextView)headerView.findViewById(R.id.tv_seat_info);
		tvUnitPrice = (TextView)headerView.findViewById(R.id.tv_unit_price);
		tvCount = (TextView)headerView.findViewById(R.id.tv_count);
		tvTotalPrice = (TextView)headerView.findViewById(R.id.tv_total_price);
		tvOrderStatus = (TextView)headerView.findViewById(R.id.tv_order_status);
		tvOrderMessage =(TextView)headerView.findViewById(R.id.tv_order_message);
		ivPoster = (ImageView)headerView.findViewById(R.id.iv_movie_poster);
		
		layContactServer = (LinearLayout)headerView.findViewById(R.id.lay_contact_server);
		layContactServer.setOnClickListener(this);

		return headerView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded from the intent on each resume, so an order fetched earlier is replaced by the
		// intent's copy. If that copy is flagged empty, it is fetched again.
		mOrder = (TicketOrder) getIntent().getSerializableExtra(EXTRA_ORDER);
		fillOrderInfo();
	}
	
	/**填充订单界面的信息*/
	protected void fillOrderInfo(){
		// The decision uses the order's own empty flag, not a null check, so mOrder itself must be
		// present in the intent.
		if(mOrder.isEmpty()){
			sendQueryOrderDetail();
		}else{
			fillOrder();
		}
	}
	
	/**发送查询订单详情请求*/
	protected void sendQueryOrderDetail() {
		Request.OrderQuery.detail(mContext, mOrder.getOrderId(), new IOnRespondListener(){

			@Override
			public void updateResult(int token, HttpResult httpResult) {
				// The raw HttpResult is inspected directly; only status 0 counts as success, and
				// anything else goes to the shared error toast.
				if (httpResult.getStatus() == 0) {
					// The data is parsed as a JSON object, and its "orders" array is taken; only
					// the first element is used.
					JSONArray array = ParseUtil.parseJSONArray(ParseUtil.parseJSONObject(httpResult.getData()), "orders");
					if (array != null && array.size() > 0) {
						mOrder = ParseUtil.parseObject(array.getString(0), TicketOrder.class);
					}
					// If parsing yields nothing, a new TicketOrder is used, so fillOrder still has
					// an object to read.
					if (mOrder == null) {
						mOrder = new TicketOrder();
					}
					// Clearing the flag before calling fillOrderInfo sends it to fillOrder;
					// without this it would request the details again in a loop.
					mOrder.setEmpty(false);
					
					fillOrderInfo();
				} else {
					RequestWrapper.toastResultError(mContext, httpResult);
				}
				// Runs on both branches, so the pull indicator always stops.
				lvOrderDetail.onRefreshComplete();
			}
		});
	}

	/**电影ID查询电影详情*/
	private void queryMovieDetil() {
		// Reached only from fillOrder after it checks that the feature and the movie exist. Only
		// onSuccess is overridden, so a failure leaves the poster unchanged.
		Request.MovieQuery.detail(mContext, mOrder.getFeature().getMovie().getMovieId(), new SimpleOnRespondListener<Movie>(){
			public void onSuccess(Movie movie){
				//显示海报
				ImageManager.loadImage(movie.getPathVerticalS(), ivPoster);
			}
		});
	}

	/**显示订单的提示信息*/
	private void setOrderMessageText() {
		String orderMessage = mOrder.getOrderMessage();
		// A message from the server always wins. Without one, status "3" shows the "please wait"
		// text and every other status shows the failure text.
		if(TextUtils.isEmpty(orderMessage)){
			//自动购票进行时
			if("3".equals(mOrder.getOrderStatus())){
				tvOrderMessage.setText("您已成功支付, 请耐心等待后台处理您的订单, 稍后下拉刷新查看~");
			}else{
				//自动购票失败
				tvOrderMessage.setText("对不起, 订单处理失败, 可能是由于影院本地网络问题。您的款项将退回余额账户, 烦请再次下单试试~");
			}
		}else{
			tvOrderMessage.setText(orderMessage);
		}
	}

	/**填充订单中的影片信息*/
	protected void fillOrder(){
		Feature feature = mOrder.getFeature();
		
		//影片宣传版本，语言拓展版本（3D、IMAX、MAX)
		if(feature != null){
			// Example: language "English" and screen type "3D" give "版本：English  3D"; with both
			// empty, the label reads "版本：".
			String content = "";
			String language = feature.getLanguage();
			if(!TextUtil.isEmpty(language)){
				content += language + "  ";
			}
			String screenType = feature.getScreenType();
			if(!TextUtil.isEmpty(screenType)){
				content += screenType;
			}
			tvScreenType.setText("版本："+content);
			
			// Example: a show on May 3 at 19:30 is displayed as "时间：5月3日 19:30".
			String featureTime = TimeUtil.formatTime(feature.getFeatureTimeLong(), "M月d日 HH:mm");
			tvFeatureTime.setText("时间："+featureTime);
			
			boolean isOverdue;
			//判断该场次是否已经过期
			if(TimeUtil.isAfterNow(mOrder.getFeature().getFeatureTimeLong())){
				isOverdue = false;
			}else{
				isOverdue = true;
			}
			
			//状态 "4" 表示这单订单已经使用过了
			if("4".equals(mOrder.getOrderStatus()) && isOverdue){
				//如果该场次已经过期，就显示已用订单
				tvOrderStatus.setText("已用订单");
				tvOrderStatus.setBackgroundResource(R.drawable.order_status_used);
			}else{
				//否则显示已付订单
				tvOrderStatus.setText("已付订单");
				tvOrderStatus.setBackgroundResource(R.drawable.order_status_paied);
			}
			
			Movie movie = feature.getMovie();
			if(movie != null){
				tvMovieName.setText(movie.getMovieName());
			}
			
			Cinema cinema = feature.getCinema();
			if(cinema != null){
				tvCinemaName.setText("影院："+cinema.getCinemaName());
			}
		}
		
		// Seat, price, count and total are filled even when the feature is null.
		tvSeatInfo.setText("座位："+ModuleHelper.convertSeatInfo(mOrder.getSeatInfo()));
		// Unit price and total are both formatted with NumberUtil.format2Integer before "元" is
		// appended.
		String unitPrice = NumberUtil.format2Integer(mOrder.getUnitPrice());
		tvUnitPrice.setText("单价："+unitPrice+"元");
		tvCount.setText("数量："+mOrder.getCount());
		String money = NumberUtil.format2Integer(mOrder.getMoney());
		tvTotalPrice.setText("合计："+money+"元");
		
		setOrderMessageText();
		
		if(feature != null && feature.getMovie() != null){
			queryMovieDetil();
		}
	}

	/**
	 * Orders have no further pages, so loading more does nothing.
	 */
	@Override
	public void loadMore() {
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.lay_contact_server:
				DialogInterface.OnClickListener clickedOk = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_DIAL opens the dialer with the number filled in; the user still
						// places the call.
						Intent intent = new Intent(Intent.ACTION_DIAL);
						Uri data = Uri.parse("tel:4000000000");
						intent.setData(data);
						startActivity(intent);
					}
				};
				
				// Cancel has no listener, so it only closes the dialog.
				DialogUtil.showDialog(this, "拨打免费客服热线吗？", "确定", clickedOk, "取消", null);
				break;
		}
	}

	@Override
	public void onRefresh() {
		// A refresh queries the server regardless of the order's empty flag.
		sendQueryOrderDetail();
	}
}
