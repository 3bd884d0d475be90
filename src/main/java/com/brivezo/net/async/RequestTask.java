/*
 * Base for network request tasks that carry a request object and an int token, which defaults to
 * -1. Subclasses implement canceledForTimeout, which onCancelled runs only when the timeout flag
 * has been set by cancelWithTimeoutResult.
 */
package com.brivezo.net.async;

import com.brivezo.net.IRequest;
import com.brivezo.net.IResult;

/**
 * 网络请求接口任务
 * 
 * @param <R> 请求类型
 * @param <T> 返回类型
 */
public abstract class RequestTask<R extends IRequest, T extends IResult> extends NonSyncTask<Void, Integer, T>{
	public static final int DEFAULT_REQUEST_TOKEN = -1;
	private static final String TAG = "net.RequestTask";
	
	protected boolean mIsCanceledForTimeout;
	protected int mToken;
	protected R mRequest;

	public RequestTask(R request) {
		this(DEFAULT_REQUEST_TOKEN, request);
	}
	
	public RequestTask(int token, R request){
		this.mToken = token;
		this.mRequest = request;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (mIsCanceledForTimeout) {
			canceledForTimeout();
		}
	}

	/**
	 * 因超时取消任务
	 */
	public void cancelWithTimeoutResult() {
		cancel(true);
		// The flag is set after cancel(true), so onCancelled sees it only if it runs after this
		// line.
		mIsCanceledForTimeout = true;
	}
	
	/**
	 * 因请求超时而取消后的处理
	 */
	protected abstract void canceledForTimeout();

}
