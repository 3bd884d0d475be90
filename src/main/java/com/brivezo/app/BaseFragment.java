/*
 * Fragment counterpart of BaseActivity that logs each lifecycle step, records its class as the
 * current fragment on resume, and binds registered request tasks to resume/pause. onResume empties
 * the task list and addAsyncTask collects non-null tasks. onPause hides the keyboard, dismisses
 * the shared progress indicator and cancels the tasks not yet cancelled. setUserVisibleHint turns
 * visibility changes into calls to onVisible and onInvisible, which subclasses override.
 */
package com.brivezo.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivezo.log.Log;
import com.brivezo.net.async.RequestTask;
import com.brivezo.util.CollectionUtil;
import com.brivezo.util.Progress;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment封装基类
 * 
 */
public abstract class BaseFragment extends Fragment {

	/** 此处注意跟Activity的TAG区分开 */
	private static final String TAG = "fragment";
	/**
	 * Host activity captured in onCreate; it is null before then and is not cleared in onDetach.
	 */
	protected Context mContext;
	/**
	 * Holds the tasks added since the last onResume; they are cancelled on pause and emptied on
	 * the next resume.
	 */
	private List<RequestTask<?, ?>> mQueryTask = new ArrayList<RequestTask<?, ?>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Log.i(TAG, getClass() + " onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, getClass() + " onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i(TAG, getClass() + " onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i(TAG, getClass() + " onStop");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i(TAG, getClass() + " onActivityCreated");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.i(TAG, getClass() + " onSaveInstanceState");
	}

	public void onViewStateRestored(Bundle savedInstanceState) {
		Log.i(TAG, getClass() + " onViewStateRestored");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, getClass() + " onResume");
		// Unlike BaseActivity, this class leaves sAppForeground alone and records only the current
		// fragment class.
		BrivezoApplication.sCurrentFragment = this.getClass();

		resetQueryTasks();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.w(TAG, getClass() + " onPause");

		BrivezoApplication.hideSoftInputWindow(getActivity());
		Progress.dismissProgress(); // 隐藏圆圈进度条
		cancelQueryTasks();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.w(TAG, getClass() + " onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(TAG, getClass() + " onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.e(TAG, getClass() + " onDetach");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.w(TAG, getClass() + " setUserVisibleHint, isVisibleToUser: "
				+ isVisibleToUser);

		// Each call runs exactly one hook, true giving onVisible and false giving onInvisible,
		// even when the hint has not changed.
		if (isVisibleToUser) {
			onVisible();
		} else {
			onInvisible();
		}
	}

	protected void onVisible() {
		Log.i(TAG, getClass() + " onVisible -----");
	}

	protected void onInvisible() {
		Log.i(TAG, getClass() + " onInvisible -----");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.d(TAG, getClass() + " onHiddenChanged");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, getClass() + " onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化待查询列表数据
	 */
	private void resetQueryTasks() {
		if (null == mQueryTask) {
			mQueryTask = new ArrayList<RequestTask<?, ?>>();
		}
		mQueryTask.clear();
	}

	/**
	 * 取消所有网络请求
	 */
	private void cancelQueryTasks() {
		int size = CollectionUtil.size(mQueryTask);
		for (int i = 0; i < size; i++) {
			RequestTask<?, ?> t = mQueryTask.get(i);
			// Skips null slots and tasks whose isCancelled() is already true, so cancel(true) goes
			// only to tasks not yet cancelled.
			if (t != null && !t.isCancelled()){
				t.cancel(true);
			}
		}
	}

	/**
	 * 添加所有异步网络请求
	 */
	protected void addAsyncTask(RequestTask<?, ?>... requests) {
		// Tolerates a null varargs array, e.g. addAsyncTask((RequestTask<?, ?>[]) null) adds
		// nothing; null entries are skipped too.
		if (null != requests) {
		    for (int i = 0; i < requests.length; i++) {
		        RequestTask<?, ?> r = requests[i];
		        if (r != null) {
		        	mQueryTask.add(r);
		        }
		    }
		}
	}
}
