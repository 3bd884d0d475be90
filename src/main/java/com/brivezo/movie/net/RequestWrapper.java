/*
 * Sends a GET through MovieRequest and turns the raw HttpResult into a typed callback. Each public
 * query method supplies a Parser that reads one part of the data JSON, and send wires that parser
 * into an IOnRespondListener. A non-zero status or a parse exception goes to handleError; only a
 * zero status with a successful parse reaches onSuccess. handleError then picks either the login
 * path (dismiss progress, open login, onLoginExpired) or the toast-then-onError path, so exactly
 * one listener callback runs per response, and the listener may be null.
 */
package com.brivezo.movie.net;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivezo.library.movie.v4.R;
import com.brivezo.log.Log;
import com.brivezo.movie.app.ActivityController;
import com.brivezo.movie.app.MovieApp;
import com.brivezo.net.HttpResult;
import com.brivezo.net.HttpResultFactory;
import com.brivezo.net.IOnRespondListener;
import com.brivezo.net.RequestParams;
import com.brivezo.net.async.RequestTask;
import com.brivezo.net.wrapper.IOnRespondWrapperListener;
import com.brivezo.util.ParseUtil;
import com.brivezo.util.Progress;
import com.brivezo.util.TextUtil;
import com.brivezo.util.ToastUtil;

import java.util.List;

/**
 * 向电影服务器发送GET请求并解析返回数据.
 * status 为 0 时回调 onSuccess; 登录过期时注销、提示并跳转登录界面, 回调 onLoginExpired;
 * 其它错误先提示服务器的错误信息, 再回调 onError.
 */
public final class RequestWrapper {
	private static final String TAG = "net.RequestWrapper";

	/** 登录过期(session_id 为空或无效) */
	public static final int STATUS_LOGIN_EXPIRED = 1001;

	/** 从返回的 json 中取出数据 */
	private interface Parser<T> {
		/**
		 * Receives the data field already turned into a JSONObject; an exception thrown here is
		 * caught in send and reported as an unprocessable response instead of propagating.
		 */
		T parse(JSONObject jo);
	}

	/**
	 * 不需要返回数据的请求, 成功时回调 onSuccess(null)
	 */
	public static RequestTask<?, ?> query(Context context, RequestParams params,
			IOnRespondWrapperListener<Void> listener) {
		// This parser never reads the JSON, so a status-0 response ends in onSuccess(null); cache
		// lookup is always requested.
		return send(context, params, true, new Parser<Void>() {
			@Override
			public Void parse(JSONObject jo) {
				return null;
			}
		}, listener);
	}

	/**
	 * 返回数据为 key 对应的对象
	 */
	public static <T> RequestTask<?, ?> queryObject(Context context, RequestParams params,
			String key, Class<T> clazz, IOnRespondWrapperListener<T> listener) {
		// Defaults isQueryCache to true.
		return queryObject(context, params, key, clazz, true, listener);
	}

	/**
	 * @param isQueryCache 是否先查询缓存(仅对带缓存action的参数有效)
	 */
	public static <T> RequestTask<?, ?> queryObject(Context context, RequestParams params,
			final String key, final Class<T> clazz, boolean isQueryCache,
			IOnRespondWrapperListener<T> listener) {
		return send(context, params, isQueryCache, new Parser<T>() {
			@Override
			public T parse(JSONObject jo) {
				// Reads the value under key as text and maps that text onto clazz; a mapping
				// failure becomes the factory's process-exception result through send's catch.
				return ParseUtil.parseObject(ParseUtil.parseString(jo, key), clazz);
			}
		}, listener);
	}

	/**
	 * 返回数据为 key 对应的数组, 没有该数组时为 null
	 */
	public static <T> RequestTask<?, ?> queryArray(Context context, RequestParams params,
			final String key, final Class<T> clazz, IOnRespondWrapperListener<List<T>> listener) {
		return send(context, params, true, new Parser<List<T>>() {
			@Override
			public List<T> parse(JSONObject jo) {
				JSONArray array = ParseUtil.parseJSONArray(jo, key);
				// The array is written back to text and reparsed by fastjson into a List of clazz;
				// a missing key gives null rather than an empty list, so onSuccess must accept
				// null.
				return array == null ? null : JSON.parseArray(array.toString(), clazz);
			}
		}, listener);
	}

	/**
	 * 是否登录过期
	 */
	public static boolean isLoginExpired(HttpResult result) {
		return result != null && result.getStatus() == STATUS_LOGIN_EXPIRED;
	}

	/**
	 * 提示服务器返回的错误信息, 没有时提示网络错误
	 */
	public static void toastResultError(Context context, HttpResult result) {
		String message = result.getMessage();
		if (TextUtil.isEmpty(message)) {
			ToastUtil.showShort(context, R.string.status_network_error);
		} else {
			ToastUtil.showShort(context, message);
		}
	}

	private static <T> RequestTask<?, ?> send(final Context context, RequestParams params,
			boolean isQueryCache, final Parser<T> parser, final IOnRespondWrapperListener<T> listener) {
		return new MovieRequest(context, params).setQueryCache(isQueryCache)
				.execGet(new IOnRespondListener() {
					@Override
					public void updateResult(int token, HttpResult result) {
						// Every non-zero status, including 1001 and the negative failure codes,
						// goes to handleError before any parsing.
						if (result.getStatus() != 0) {
							handleError(context, result, listener);
							return;
						}
						T data;
						try {
							// Malformed data is reported to the listener with the status and
							// message of the process-exception result, not with anything from the
							// server.
							data = parser.parse(ParseUtil.parseJSONObject(result.getData()));
						} catch (Exception e) {
							Log.e(TAG, "parse result catch exception, data: " + result.getData(), e);
							handleError(context, HttpResultFactory.makeProcessResponseExceptionResult(), listener);
							return;
						}
						if (listener != null) {
							listener.onSuccess(data);
						}
					}
				});
	}

	private static void handleError(Context context, HttpResult result, IOnRespondWrapperListener<?> listener) {
		// MovieApp.isLoginExpired 注销并提示登录过期
		if (MovieApp.isLoginExpired(result)) {
			Progress.dismissProgress();
			Intent intent = new Intent();
			// The same Intent instance is passed to onLoginExpired, so the listener sees the
			// Intent used to open the login screen.
			ActivityController.gotoActivityLogin(context, intent);
			if (listener != null) {
				listener.onLoginExpired(intent);
			}
		} else {
			// The toast is shown before onError, so a listener that shows its own message produces
			// a second one.
			toastResultError(context, result);
			if (listener != null) {
				listener.onError(result.getStatus(), result.getMessage());
			}
		}
	}
}
