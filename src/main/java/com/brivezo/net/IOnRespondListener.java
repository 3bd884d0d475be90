package com.brivezo.net;

/**
 * 网络请求结果回调, 在主线程调用
 */
public interface IOnRespondListener {

	/**
	 * @param token 请求标记, 未指定时为 -1
	 * @param result 请求结果
	 */
	void updateResult(int token, HttpResult result);
}
