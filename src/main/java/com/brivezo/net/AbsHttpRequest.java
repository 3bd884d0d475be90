/*
 * Adapts a synchronous get/post pair to IRequest: sendRequest always uses get, never post, and
 * turns a result with status -202 into NetworkConnectionException so callers handle it as an
 * exception.
 */
package com.brivezo.net;

import com.brivezo.net.exception.NetworkConnectionException;

/**
 * Http请求: GET/POST 由子类实现
 */
public abstract class AbsHttpRequest implements IRequest {

	/**
	 * 同步GET请求
	 */
	public abstract HttpResult get();

	/**
	 * 同步POST请求
	 */
	public abstract HttpResult post();

	/**
	 * 发送GET请求; 网络不可用时抛出异常
	 */
	@Override
	public IResult sendRequest() throws NetworkConnectionException {
		HttpResult result = get();
		// A null result is passed through unchanged.
		if (result != null && result.getStatus() == -202) {
			throw new NetworkConnectionException("network is unavailable");
		}
		return result;
	}
}
