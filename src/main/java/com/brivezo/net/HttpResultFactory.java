/*
 * Builds HttpResult objects for the request layer. makeResult carries a response body, while each
 * other method returns a result that carries no data and is marked with its own negative status
 * code.
 */
package com.brivezo.net;

public class HttpResultFactory {

	/**
	 * HttpRequest returns this one for failed sends, timeouts and non-2xx responses alike.
	 */
	public static HttpResult makeDefaultExceptionResult() {
		HttpResult httpResult = new HttpResult();
		httpResult.setStatus(-203);
		return httpResult;
	}

	public static HttpResult makeTimeoutResult() {
		HttpResult httpResult = new HttpResult();
		httpResult.setStatus(-205);
		return httpResult;
	}

	public static HttpResult makeResult(String data) {
		HttpResult httpResult = new HttpResult();
		httpResult.setData(data);
		return httpResult;
	}

	public static HttpResult makeNetworkUnableResult() {
		HttpResult httpResult = new HttpResult();
		httpResult.setStatus(-202);
		return httpResult;
	}

	public static HttpResult makeProcessResponseExceptionResult() {
		HttpResult httpResult = new HttpResult();
		httpResult.setStatus(-206);
		return httpResult;
	}

	public static HttpResult makeResponseIllegalResult() {
		HttpResult httpResult = new HttpResult();
		httpResult.setStatus(-204);
		return httpResult;
	}
}
