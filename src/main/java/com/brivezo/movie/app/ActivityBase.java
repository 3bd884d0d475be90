/*
 * Base activity whose back key finishes the screen through ActivityController.finishActivity, so
 * the closing transition animation is applied; every other key goes to the superclass.
 */
package com.brivezo.movie.app;

import android.view.KeyEvent;

import com.brivezo.app.BaseFragmentActivity;

/**
 * 基类Activity, 按返回键时通过{@link ActivityController}带转场动画结束当前界面.
 * 用户可以从该类继承并在此之上构建自己的应用.
 */
public class ActivityBase extends BaseFragmentActivity {

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityController.finishActivity(this);
			consume = true;
		} else {
			consume = super.onKeyDown(keyCode, event);
		}
		return consume;
	}

}
