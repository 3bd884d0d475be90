/*
 * Bridges the generic RequestTask to IOnRespondListener: normal completion and timeout both end in
 * notifyResult, which tags the result with the task's token.
 */
package com.brivezo.net.async;

import com.brivezo.net.AbsHttpRequest;
import com.brivezo.net.HttpResult;
import com.brivezo.net.HttpResultFactory;
import com.brivezo.net.IOnRespondListener;
import com.brivezo.net.IRequest;

/**
 * Http请求任务, 结果通过 IOnRespondListener 回调(监听可为空)
 */
public abstract class HttpRequestTask extends RequestTask<IRequest, HttpResult> {

	private final IOnRespondListener mListener;

	public HttpRequestTask(int token, AbsHttpRequest request, IOnRespondListener listener) {
		super(token, request);
		this.mListener = listener;
	}

	/**
	 * A null result is replaced by the factory's process-exception result, so the listener never
	 * receives null.
	 */
	@Override
	protected void onPostExecute(HttpResult result) {
		// doInBackground 抛出异常时 result 为空
		notifyResult(result != null ? result : HttpResultFactory.makeProcessResponseExceptionResult());
	}

	/**
	 * On timeout the listener gets the factory's timeout result instead of a response.
	 */
	@Override
	protected void canceledForTimeout() {
		notifyResult(HttpResultFactory.makeTimeoutResult());
	}

	/**
	 * With no listener the result is dropped silently.
	 */
	private void notifyResult(HttpResult result) {
		if (mListener != null) {
			mListener.updateResult(mToken, result);
		}
	}
}
