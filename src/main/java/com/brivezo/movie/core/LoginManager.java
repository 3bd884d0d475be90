/*
 * Logs a user in through the network request layer. On success it copies the returned user's
 * balance, session id, nickname and id into MovieApp's static fields and saves them with
 * Preferences, and logout resets both to the same sentinel values. The four-argument login
 * MD5-hashes the plain password and uses site 1, while the five-argument form sends the password
 * as given. The single instance comes from a holder class that is loaded on first use.
 */
package com.brivezo.movie.core;

import android.content.Context;

import com.brivezo.library.movie.v4.R;
import com.brivezo.movie.app.MovieApp;
import com.brivezo.movie.module.User;
import com.brivezo.movie.net.Request;
import com.brivezo.net.wrapper.SimpleOnRespondListener;
import com.brivezo.util.MD5;
import com.brivezo.util.Progress;
import com.brivezo.util.ToastUtil;

/**
 * 账号登录管理类，支持登录/注销操作
 */
public final class LoginManager {
	public static final int SITE_BRIVEZO = 1;
	
	private LoginManager() {
	}
	
	public static LoginManager getInstance() {
		return LoginManagerInstance.instance;
	}
	/**
	 * This class is loaded only when getInstance first runs, so the class loader creates the
	 * instance lazily and only once.
	 */
	private static class LoginManagerInstance {
		static LoginManager instance = new LoginManager();
	}
	
	public interface IOnLoginListener {
		/**
		 * 登录结束时调用，参数表示登录是否成功
		 */
		void onLoginFinished(boolean success);
	}
	
	/**
	 * 调用登录接口，密码经MD5加密后提交，登录平台为{@link #SITE_BRIVEZO}
	 * 
	 * @param context
	 * @param userName	用户名
	 * @param password	明文密码
	 * @param listener	登录监听回调
	 */
	public void login(Context context, String userName, String password, IOnLoginListener listener) {
		login(context, userName, MD5.makeMd5(password), SITE_BRIVEZO, listener);
	}
	public void login(Context context, String userName, String password, int loginPlatform, final IOnLoginListener listener) {
		// This is set before the request, so it changes even when login fails, and the success
		// path saves this same value.
		MovieApp.sSite = loginPlatform;
		Request.UserQuery.login(context, userName, password, loginPlatform, new SimpleOnRespondListener<User>() {
			@Override
			public void onSuccess(User user) {
				Progress.dismissProgress();
				if (user != null) {
					MovieApp.sBalance = user.getBalance();
					MovieApp.sSessionId = user.getSessionId();
					MovieApp.sUserName = user.getNickName();
					MovieApp.sUserId = user.getUserId();
					MovieApp.sIsLogin = true;
					
					// 保存用户信息，自动登录后使用
					Preferences.saveUserInfo(user, MovieApp.sSite);
					
					ToastUtil.showShort(context, R.string.status_login_success);
					processLoginSuccess();
					
					if (listener != null)
						listener.onLoginFinished(true);
				}
			}
			
			@Override
			public void onError(int errorCode, String errorMsg) {
				Progress.dismissProgress();
				MovieApp.sIsLogin = false;

				if (listener != null)
					listener.onLoginFinished(false);
			}
		});
	}
	private void processLoginSuccess() {
		//切换用户刷新订单列表
		MovieApp.sRefreshOrderList = true;
	}
	
	/**
	 * 退出登录
	 */
	public static void logout() {
		MovieApp.sIsLogin = false;
		clearUserInfo();
		Preferences.clearSavedUserInfo();
	}
	private static void clearUserInfo() {
		// These sentinels match the values Preferences.clearSavedUserInfo writes, so memory and
		// storage agree after logout.
		MovieApp.sUserId = "-1";
		MovieApp.sUserName = "";
		MovieApp.sBalance = 0;
		MovieApp.sSessionId = "";
	}
}
