/*
 * Application class that holds app-wide session, channel and city/cinema selection in static
 * fields read by the rest of the app. onCreate stores the instance, opens Preferences, loads the
 * selected area, the channel and the last user, then starts GPS location. The static helpers read
 * or update that state: login checks, session-expiry handling, a throttled timeout toast, and
 * getters and setters for the selected city and cinema. setSelectedCinema saves the area back to
 * Preferences. The static helpers use sInstance as their context, so they need onCreate to have
 * run.
 */
package com.brivezo.movie.app;

import android.content.Context;
import android.text.TextUtils;

import com.brivezo.amap.AMapLocationManager;
import com.brivezo.app.BrivezoApplication;
import com.brivezo.core.Configurators;
import com.brivezo.library.movie.v4.R;
import com.brivezo.log.Log;
import com.brivezo.movie.core.LoginManager;
import com.brivezo.movie.core.Preferences;
import com.brivezo.movie.module.Area;
import com.brivezo.movie.module.Cinema;
import com.brivezo.movie.module.User;
import com.brivezo.movie.net.Request;
import com.brivezo.movie.net.RequestWrapper;
import com.brivezo.net.HttpResult;
import com.brivezo.util.ResourceUtil;
import com.brivezo.util.TextUtil;
import com.brivezo.util.ToastUtil;

import java.util.Date;

public class MovieApp extends BrivezoApplication {
	private static final String TAG = "brivezo.MovieApp";
	private static final String KEY_CHANNEL_NAME = "UMENG_CHANNEL";
	
	/** 当前选择的城市信息 */
	public static Area sSelectedArea;
	
	/** 当前用户的sessionId */
	public static String sSessionId = "";
	/** 当前用户的ID */
	public static String sUserId = "-1";
	/** 当前用户的用户名 */
	public static String sUserName = "";
	/**
	 * Taken from the stored user at start.
	 */
	public static int sSite = 1;
	/** 当前用户的余额 */
	public static double sBalance;
	/** 是否刷新订单列表 */
	public static boolean sRefreshOrderList;
	/** 当前用户是否已登录 */
	public static boolean sIsLogin;
	/** 当前渠道id */
	public static String sChannelId;
	/** 当前渠道名称 */
	public static String sChannelName;
	/** 是否已启动过登录界面 */
	public static boolean sLaunchedLoginActivity;
	
	/** 应用实例 */
	private static MovieApp sInstance;
	/**
	 * Time in ms of the last timeout toast; -1 means none has been shown yet.
	 */
	private static long sLastNofityTimeout = -1;

	@Override
	protected void onCatchException(String reason) {
		// Error reports go out only when the build isn't debuggable.
		if (!Configurators.isDebuggable()) {
			Request.FeedbackQuery.exception(MovieApp.this,reason);
			Log.i(TAG, "******* send error message *******");
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		Log.d(TAG, "KoMovie Application start: " + new Date().getTime());
		
		// Set first because initializePreferencesInfo and the static helpers use sInstance.
		sInstance = this;
		
		initializePreferencesInfo();
		
		//开始GPS定位
		AMapLocationManager.getInstance(this).startGPSLocate(this);
	}

	private void initializePreferencesInfo(){
		// Preferences is created before any of its getters below are called.
		Preferences.newInstance(sInstance);
		
		// On first launch the initial area is used; later launches restore the last saved one.
		if(isAppFirstLaunch()){
			sSelectedArea = Preferences.getInitialSelectedArea();
		}else{//启动应用时，上次选择的地区
			sSelectedArea = Preferences.getLatestSelectedArea();
		}
		
		initializeApplicationInfo();
		initializeUserInfo();
	}
	
	/**
	 * 初始化应用程序
	 */
	private void initializeApplicationInfo(){
		sChannelName = ResourceUtil.getApplicationMetaData(sInstance, KEY_CHANNEL_NAME);
		if(TextUtil.isEmpty(sChannelName)){
			sChannelName = "DEFAULT_CHANNEL";
			sChannelId = "2";
			Log.w(TAG, "no meta data, set default, channel_name: "+ sChannelName +", channel_id: "+ sChannelId);
		}else{
			String[] names = null;
			// The meta-data value is split on "|" if it has one, else on "_", e.g. "store|7" gives
			// name "store" and id "7".
			if(sChannelName.contains("|")){//取出渠道ID和名，分别设值
				names = sChannelName.split("\\|");
			}else{
				names = sChannelName.split("_");
			}
			// Any other part count keeps the whole value as the name and leaves sChannelId as it
			// was, so a null or empty id becomes "2" below.
			if(names.length == 2){
				sChannelName = names[0];
				sChannelId = names[1];
			}
			if(TextUtil.isEmpty(sChannelId)){
				sChannelId = "2";
			}
			Log.i(TAG, "channel_name: "+ sChannelName +", channel_id: "+ sChannelId);
		}
	}
	
	/**
	 * 初始化用户信息
	 */
	private void initializeUserInfo(){
		User user = Preferences.getLatestUser();
		sUserId = user.getUserId();
		sUserName = user.getNickName();
		sSessionId = user.getSessionId();
		sSite = user.getSite();
		
		// sIsLogin is set true here when the stored session id is non-empty; this method never
		// sets it false.
		if(!TextUtils.isEmpty(sSessionId)){
			sIsLogin = true;
		}
	}

	/**
	 * 是否应用第一次加载
	 * 
	 * @return 返回true表示第一次加载
	 */
	public static boolean isAppFirstLaunch(){
		return Configurators.isAppFirstLaunch(sInstance);
	}
	
	/**
	 * 通知请求超时，在8秒内只提示一次
	 */
	public static void notifyNetRequestTimeOut() {
		long timeoutStamp = new Date().getTime();
		
		// Shown the first time, then only when more than 8000 ms have passed: calls at t and
		// t+9000 show a toast, a call at t+5000 is dropped.
		if(sLastNofityTimeout < 0
				|| (timeoutStamp - sLastNofityTimeout > 8 * 1000)){
			ToastUtil.showShort(sInstance, R.string.status_network_timeout);
			
			sLastNofityTimeout = timeoutStamp;
		}
	}

	/**
	 * 检查用户是否已登录，若未登录提示登录
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isLogin(Context context) {
		// When not logged in it also shows a toast and opens the login screen before returning
		// false.
		if (!sIsLogin) {
			ToastUtil.showShort(sInstance, R.string.msg_need_login);
			ActivityController.gotoActivityLogin(context);
		}

		return sIsLogin;
	}

	/**
	 * 判断sessionId是否过期
	 * 
	 * @param result
	 * @return
	 */
	public static boolean isLoginExpired(HttpResult result) {
		return isLoginExpired(result, true);
	}
	
	/**
	 * 判断sessionId是否过期
	 * 
	 * @param result
	 * @param isShowOutput 是否显示提示
	 * @return
	 */
	public static boolean isLoginExpired(HttpResult result, boolean isShowOutput) {
		boolean expired = false;
		if (RequestWrapper.isLoginExpired(result)) {
			// sessionId过期
			
			LoginManager.logout();
			if(isShowOutput){
				ToastUtil.showShort(sInstance,R.string.status_login_expired);
			}
			
			expired = true;
		}
		
		return expired;
	}
	
	/**
	 * 是否已选择城市
	 * @return
	 */
	public static boolean isSelectedCity(){
		return !"0".equals(getSelectedCityId());
	}

	/**
	 * 获取当前所在城市ID，若没有选择则默认为"0"
	 * 
	 * @return
	 */
	public static String getSelectedCityId() {
		// "0" stands for no city when no area is selected or the area has no city id.
		String cityId = "0";
		
		if(sSelectedArea != null && sSelectedArea.getCityId() != null)
			cityId = sSelectedArea.getCityId();
		
		return cityId;
	}

	/**
	 * 获取所在城市的中文名称
	 * 
	 * @return
	 */
	public static String getSelectedCityName() {
		return sSelectedArea == null ? "" : sSelectedArea.getCityName();
	}

	/**
	 * 获取所在影院ID，若没有选择则默认为"0"，代表所有影院
	 * 
	 * @return
	 */
	public static String getSelectedCinemaId() {
		String cinemaId = "0";
		
		// An empty cinema id also yields "0", meaning all cinemas.
		if(sSelectedArea != null && !TextUtil.isEmpty(sSelectedArea.getCinemaId()))
			cinemaId = sSelectedArea.getCinemaId();
		
		return cinemaId;
	}

	/**
	 * 获取所在影院的中文名称
	 * 
	 * @return
	 */
	public static String getSelectedCinemaName() {
		// sSelectedArea is read only when the id isn't "0", which needs a non-null area.
		return "0".equals(getSelectedCinemaId()) ? "所有影院" : sSelectedArea.getCinemaName();
	}
	
	public static Cinema getSelectedCinema(){
		Cinema cinema;
		
		if(sSelectedArea == null){
			cinema = null;
		}else{
			// A new Cinema is built from the area fields on each call, so setting fields on it
			// doesn't change sSelectedArea.
			cinema = new Cinema();
			cinema.setCinemaId(sSelectedArea.getCinemaId());
			cinema.setCinemaName(sSelectedArea.getCinemaName());
			cinema.setPlatform(sSelectedArea.getCinemaPlatform());
		}
		
		return cinema;
	}
	
	public static void setSelectedCinema(Cinema cinema){
		if(sSelectedArea == null){
			sSelectedArea = new Area();
		}
		
		// A null cinema resets the area to all cinemas: id "0", empty name, platform -1.
		if(cinema != null){
			sSelectedArea.setCinemaId(cinema.getCinemaId());
			sSelectedArea.setCinemaName(cinema.getCinemaName());
			sSelectedArea.setCinemaPlatform(cinema.getPlatform());
		}else{
			sSelectedArea.setCinemaId("0");
			sSelectedArea.setCinemaName("");
			sSelectedArea.setCinemaPlatform(-1);
		}
		
		// Every change is persisted, so getLatestSelectedArea restores it on the next launch.
		Preferences.saveSelectedArea(sSelectedArea);
	}
	
	public static int getSelectedCinemaPlatform(){
		return sSelectedArea == null ? -1 : sSelectedArea.getCinemaPlatform();
	}
}
