/*
 * Base FragmentActivity that logs lifecycle steps and records two things in BrivezoApplication's
 * static fields: whether the app is in the foreground and which activity class is current. On
 * pause it also hides the soft keyboard and any progress circle. mContext and mManager are set in
 * onCreate, so the helpers below work only after super.onCreate has run.
 */
package com.brivezo.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.brivezo.core.Configurators;
import com.brivezo.log.Log;
import com.brivezo.util.Progress;
import com.brivezo.util.ResourceUtil;
import com.brivezo.util.ToastUtil;

/**
 * FragmentActivity基类, 与{@link BaseActivity}相同的辅助方法, 另加Fragment的查找.
 */
public class BaseFragmentActivity extends FragmentActivity {

	private static final String TAG = "brivezo.BaseFragmentActivity";
	protected Context mContext;
	/** The support fragment manager, set in onCreate. */
	protected FragmentManager mManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, getClass() + " onCreate");
		mContext = this;
		mManager = getSupportFragmentManager();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, getClass() + " onResume");

		// The leaving activity's onPause sets this to false before the next activity's onResume
		// sets it true again.
		BrivezoApplication.sAppForeground = true;
		BrivezoApplication.sCurrentActivity = this.getClass();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.w(TAG, getClass() + " onPause");

		BrivezoApplication.sAppForeground = false;

		BrivezoApplication.hideSoftInputWindow(this);
		Progress.dismissProgress(); // 隐藏圆圈进度条
	}

	/**
	 * 按tag查找Fragment
	 * 
	 * @param tagRes
	 *            tag的字符串资源ID
	 */
	protected Fragment getFragmentByTag(int tagRes) {
		// The tag is the string resource's text, so the fragment must have been added with that
		// same string.
		return mManager.findFragmentByTag(getString(tagRes));
	}

	protected int dp2px(int dp) {
		return ResourceUtil.dp2px(mContext, dp);
	}

	protected void toastShort(int id) {
		ToastUtil.showShort(mContext, id);
	}

	protected void toastShort(String message) {
		ToastUtil.showShort(mContext, message);
	}

	protected int getScreenWidth() {
		// Passes a non-null context, so the live display width is read rather than Configurators'
		// cached value.
		return Configurators.getScreenWidth(mContext);
	}
}
