/*
 * Holds the app-wide constants: service endpoints for each environment, the DES and MD5 keys, and
 * the fallback channel and cinema values that Area and Preferences use when nothing is stored.
 * Interface fields are implicitly public static final and are inlined into callers.
 */
package com.brivezo.movie.core;

/**
 * 全局常量
 */
public interface Constants {

	/**
	 * Has the same value as LoginManager's own site constant, and the login flow sends that
	 * constant.
	 */
	int SITE_BRIVEZO = 1;
	
	/**
	 * 常规服务器
	 */
	String SERVER_DEBUG = "http://192.168.1.52/movie/service";
	
	/**
	 * 测试服务器
	 */
	String SERVER_TEST = "http://203.0.113.10:8081/api_movie/service";
	/**
	 * 扫码去看电影测试服务器
	 */
	String QRCODE_SERVER_TEST = "http://203.0.113.10:8081/api_movie/qr";
	/**
	 * 扫码去看电影服务器
	 */
	String QRCODE_SERVER = "http://api.movieservice.example/movie/qr";
	
	/**
	 * 默认使用的服务器
	 */
	String DEFAULT_SERVER = "http://api.movieservice.example/movie/service";
	
	/**
	 * DES密钥
	 */
	String DES_KEY = "YOUR_DES_KEY";
	/**
	 * MD5加密字符串
	 */
	String KEY = "YOUR_MD5_KEY";
	/**
	 * 测试MD5加密字符串
	 */
	String KEY_TEST = "YOUR_TEST_MD5_KEY";
	
	
	/**
	 * 默认渠道ID
	 */
	String DEFAULT_CHANNEL_ID = "2";
	/**
	 * 默认渠道名称
	 */
	String DEFAULT_CHANNEL_NAME = "DEFAULT_CHANNEL";

	/**
	 * 默认影院ID
	 */
	String DEFAULT_CINEMA_ID = "0";
	/**
	 * 默认影院名称
	 */
	String DEFAULT_CINEMA_NAME = "";
	/**
	 * 默认影院所属系统
	 */
	int DEFAULT_CINEMA_PLATFORM = -1;
	
	/**
	 * 在线选座支付回调的URL
	 */
	String ONLINE_SEAT_CALLBACK_URL = "komovie://";
}
