/*
 * Base activity that tracks which activity is in front and ties registered request tasks to the
 * resume/pause cycle. onResume marks the app as in the foreground in BrivezoApplication's static
 * fields and empties the task list. Subclasses register tasks with addAsyncTask. onPause clears
 * the foreground flag, hides the soft keyboard, dismisses the shared progress indicator and
 * cancels every registered task. The helper methods wrap string, dimension, animation, toast and
 * screen-size utilities around mContext, so they must not be called before onCreate has assigned
 * it.
 */
package com.brivezo.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brivezo.core.Configurators;
import com.brivezo.log.Log;
import com.brivezo.net.async.RequestTask;
import com.brivezo.util.CollectionUtil;
import com.brivezo.util.Progress;
import com.brivezo.util.ResourceUtil;
import com.brivezo.util.TextUtil;
import com.brivezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类
 * 
 */
public class BaseActivity extends Activity {

	private static final String TAG = "brivezo.BaseActivity";
	/**
	 * Set to this activity in onCreate and null before then, which is why the helper methods
	 * depend on onCreate having run.
	 */
	protected Context mContext;
	/**
	 * Holds the tasks added since the last onResume; onPause cancels them, but the list is only
	 * emptied on the next onResume.
	 */
	private List<RequestTask<?, ?>> mQueryTask = new ArrayList<RequestTask<?, ?>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, getClass() + " onCreate");
		mContext = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, getClass() + " onResume");

		// When one activity replaces another, the old one's onPause runs before the new one's
		// onResume, so the flag ends true while the app stays in front.
		BrivezoApplication.sAppForeground = true;
		BrivezoApplication.sCurrentActivity = this.getClass();

		// Drops the tasks cancelled in the previous onPause, so each pause cancels only the tasks
		// added since the last resume.
		resetQueryTasks();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.w(TAG, getClass() + " onPause");

		BrivezoApplication.sAppForeground = false;

		BrivezoApplication.hideSoftInputWindow(this);
		Progress.dismissProgress(); // 隐藏圆圈进度条
		cancelQueryTasks();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i(TAG, getClass() + " onNewIntent...");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(TAG, getClass() + " onDestroy");
	}

	/**
	 * 初始化待查询的Task信息
	 */
	private void resetQueryTasks() {
		if (null == mQueryTask) {
			mQueryTask = new ArrayList<RequestTask<?, ?>>();
		}
		mQueryTask.clear();
	}

	private void cancelQueryTasks() {
		// addAsyncTask stores no nulls, so every element is non-null here; each stored task gets
		// cancel(true) with no check of its state, unlike the fragment version.
		int size = CollectionUtil.size(mQueryTask);
		for (int i = 0; i < size; i++) {
			mQueryTask.get(i).cancel(true);
		}
	}

	/**
	 * Appends each non-null entry in order, e.g. addAsyncTask(a, null, b) stores a and b.
	 */
	public void addAsyncTask(RequestTask<?, ?>... params) {
		for (int i = 0; i < params.length; i++) {
			RequestTask<?, ?> tmpRequestTask = params[i];
			if (tmpRequestTask != null) {
				mQueryTask.add(tmpRequestTask);
			}

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.i(TAG, getClass() + " onSaveInstanceState");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.i(TAG, getClass() + " onRestoreInstanceState");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, getClass() + " onActivityResult.");
	}

	protected String formatString(int id, Object arg) {
		return TextUtil.formatString(mContext, id, arg);
	}

	protected String formatStrings(int id, Object... args) {
		return TextUtil.formatStrings(mContext, id, args);
	}

	/**
	 * Convert dp value to px value.
	 * 
	 * @param dp
	 *            dp value, original value
	 * @return int, px value, converted value
	 */
	protected int dp2px(int dp) {
		return ResourceUtil.dp2px(mContext, dp);
	}

	protected int dimen2px(int resId) {
		return ResourceUtil.dimen2px(mContext, resId);
	}

	/**
	 * 加载动画
	 */
	protected Animation loadAnimation(int id) {
		return AnimationUtils.loadAnimation(mContext, id);
	}

	/**
	 * 弹出短Toast
	 * 
	 * @param id
	 *            字符串资源ID
	 */
	protected void toastShort(int id) {
		ToastUtil.showShort(mContext, id);
	}

	protected void toastShort(String message) {
		ToastUtil.showShort(mContext, message);
	}

	/**
	 * 弹出长Toast
	 * 
	 * @param id
	 *            字符串资源ID
	 */
	protected void toastLong(int id) {
		ToastUtil.showLong(mContext, id);
	}

	protected void toastLong(String message) {
		ToastUtil.showLong(mContext, message);
	}

	protected int getScreenWidth() {
		return Configurators.getScreenWidth(mContext);
	}

	protected int getScreenHeight() {
		return Configurators.getScreenHeight(mContext);
	}
}
