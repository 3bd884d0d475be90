/*
 * Keeps at most one progress dialog for the whole app in two statics, which are read and written
 * only on the main thread. Calls from other threads re-post themselves through a main-looper
 * Handler and return at once. showProgress always goes through dismissProgress before it creates a
 * dialog, so showing on another screen replaces the earlier dialog.
 */
package com.brivezo.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brivezo.dialog.BrivezoProgressDialog;
import com.brivezo.log.Log;

/**
 * 全局唯一的模态进度框({@link BrivezoProgressDialog})<br/>
 * 可在任意线程调用，非主线程的调用会转到主线程执行
 */
public final class Progress {

	private static final String TAG = "util.Progress";

	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	private static BrivezoProgressDialog sDialog;
	/**
	 * The context the current dialog was shown on, compared by identity to skip a repeated show.
	 */
	private static Context sContext;

	private Progress() {
	}

	/**
	 * 在context(Activity)上显示进度框；已在同一context上显示时不重复显示，在其它context上的进度框先关闭
	 */
	public static void showProgress(final Context context) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			MAIN_HANDLER.post(new Runnable() {
				@Override
				public void run() {
					showProgress(context);
				}
			});
			return;
		}
		if (context == null) {
			return;
		}
		if (sDialog != null && sDialog.isShowing() && sContext == context) {
			return;
		}
		dismissProgress();
		// A finishing activity cannot take a new window, so the show is skipped, but only after
		// the old dialog has been closed.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		BrivezoProgressDialog dialog = new BrivezoProgressDialog(context);
		try {
			dialog.show();
			// The statics are set only after show succeeds, so a failed show leaves nothing for
			// dismissProgress to close.
			sDialog = dialog;
			sContext = context;
		} catch (Exception e) {
			// e.g. the context is not an Activity, or its window is gone
			Log.e(TAG, "showProgress() failed.", e);
		}
	}

	/**
	 * 关闭进度框；没有显示或所属Activity已不存在时什么也不做
	 */
	public static void dismissProgress() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			MAIN_HANDLER.post(new Runnable() {
				@Override
				public void run() {
					dismissProgress();
				}
			});
			return;
		}
		BrivezoProgressDialog dialog = sDialog;
		// The fields are cleared before dismissing, so even a dismiss that throws leaves no stale
		// dialog behind.
		sDialog = null;
		sContext = null;
		if (dialog != null) {
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				// the window of a destroyed activity may already be detached
				Log.w(TAG, "dismissProgress() failed: " + e);
			}
		}
	}
}
