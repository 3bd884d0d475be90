/*
 * Wraps doInBackground in a FutureTask that the caller hands to an executor. Both the worker's
 * completion and cancel post a finish message to the main thread; mFinished lets the first one
 * through, and which callback it calls depends only on mCancelled at that moment. run must be
 * called before the Runnable executes, or doInBackground sees null params.
 */
package com.brivezo.net.async;

import android.os.Handler;
import android.os.Looper;

import com.brivezo.log.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 类似 AsyncTask 的异步任务. run() 返回交给线程池执行的 Runnable(FutureTask),
 * onPostExecute/onCancelled 通过主线程 Handler 回调, 每个任务只回调其中一个且只回调一次.
 * 被取消的任务回调 onCancelled(在 cancel 返回之后), 不再回调 onPostExecute.
 */
public abstract class NonSyncTask<Params, Progress, Result> {
	private static final String TAG = "net.NonSyncTask";

	/**
	 * Bound to the main looper, so callbacks reach the main thread whichever thread calls cancel.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final AtomicBoolean mCancelled = new AtomicBoolean(false);
	private final AtomicBoolean mFinished = new AtomicBoolean(false);
	private final FutureTask<Result> mFuture;
	/**
	 * volatile so the worker thread sees the params stored by run on another thread.
	 */
	private volatile Params[] mParams;

	public NonSyncTask() {
		mFuture = new FutureTask<Result>(new Callable<Result>() {
			@Override
			public Result call() {
				Result result = null;
				try {
					// A task cancelled before it starts skips doInBackground but still posts
					// finish.
					if (!isCancelled()) {
						result = doInBackground(mParams);
					}
				} catch (Throwable t) {
					// Every Throwable, Errors included, is logged and the result stays null.
					Log.e(TAG, "doInBackground() catch exception.", t);
				}
				postFinish(result);
				return result;
			}
		});
	}

	/**
	 * 在后台线程执行
	 */
	protected abstract Result doInBackground(Params... params);

	/**
	 * 任务完成且未被取消时在主线程回调
	 */
	protected void onPostExecute(Result result) {
	}

	/**
	 * 任务被取消后在主线程回调
	 */
	protected void onCancelled() {
	}

	/**
	 * @return 交给线程池执行的 Runnable
	 */
	@SafeVarargs
	public final Runnable run(Params... params) {
		mParams = params;
		return mFuture;
	}

	public boolean cancel(boolean mayInterruptIfRunning) {
		mCancelled.set(true);
		// mCancelled is set first so that a finish already queued by the worker calls onCancelled
		// rather than onPostExecute.
		boolean cancelled = mFuture.cancel(mayInterruptIfRunning);
		// Posting here makes onCancelled run even if the FutureTask never started; repeated cancel
		// calls only queue extra finishes that mFinished ignores.
		postFinish(null);
		return cancelled;
	}

	public boolean isCancelled() {
		return mCancelled.get();
	}

	private void postFinish(final Result result) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				finish(result);
			}
		});
	}

	private void finish(Result result) {
		// compareAndSet lets exactly one queued finish call back.
		if (!mFinished.compareAndSet(false, true)) {
			return;
		}
		if (isCancelled()) {
			onCancelled();
		} else {
			onPostExecute(result);
		}
	}
}
