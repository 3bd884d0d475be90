package com.brivezo.net.wrapper;

import android.content.Intent;

/**
 * RequestWrapper 的结果回调, 在主线程调用
 */
public interface IOnRespondWrapperListener<T> {

	/**
	 * 请求成功(status 为 0), data 为解析出的数据, 可能为空
	 */
	void onSuccess(T data);

	/**
	 * 请求失败(登录过期除外)
	 * @param code 状态码
	 * @param msg 服务器返回的错误信息
	 */
	void onError(int code, String msg);

	/**
	 * 登录过期, 用户已被注销
	 * @param intent 启动登录界面用的 Intent
	 */
	void onLoginExpired(Intent intent);
}
