/*
 * Registration screen: it checks that the phone field has 11 characters and the password at least
 * 6, then sends the phone, password and typed verification code as a register request. A separate
 * button asks the server to text a verification code. Each successful request is recorded in this
 * activity's private SharedPreferences, so the same phone is refused for one minute. The register
 * result comes back through onLoginFinished, which finishes the activity with success or error.
 * The Back key finishes it as cancelled. All three exits pass along the forResult flag that
 * onResume reads from the launching intent.
 */
package com.brivezo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brivezo.app.BrivezoApplication;
import com.brivezo.bingo.R;
import com.brivezo.movie.app.ActivityBaseCommonTitle;
import com.brivezo.movie.app.ActivityController;
import com.brivezo.movie.core.LoginManager;
import com.brivezo.movie.net.Request;
import com.brivezo.net.wrapper.SimpleOnRespondListener;
import com.brivezo.util.Progress;

import java.util.Date;

/**
 * 注册界面
 */
public class ActivityRegister extends ActivityBaseCommonTitle implements View.OnClickListener, LoginManager.IOnLoginListener {

	/**
	 * Throttle window in milliseconds: 1000 * 60 = 60,000, compared against the stored request
	 * time in isValidcodeBlocked.
	 */
	private static final int VALIDCODE_BLOCK_TIME = 1000 * 60; // 1 minute
	// SharedPreference's key used to store the latest phone that has been query
	// validcode.
	private static final String KEY_VALIDCODE_PHONE = "latest_validcode_phone";
	// SharedPreference's key used to store the latest time that has query
	// validcode
	private static final String KEY_VALIDCODE_TIME = "latest_validcode_time";

	private Button btnQueryValidcode;
	private EditText edtPhone;
	private EditText edtPassword;
	private EditText edtValidcode;

	/**
	 * Passed to every ActivityController finish call. It defaults to false when the launching
	 * intent lacks the extra.
	 */
	private boolean forResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register);
		// 1. views
		btnQueryValidcode = (Button) findViewById(R.id.btn_query_validcode);
		// The activity is the click listener; onClick switches on the view id and handles only
		// this button.
		btnQueryValidcode.setOnClickListener(this);

		edtPhone = (EditText) findViewById(R.id.edt_phone);
		edtPhone.setText("");
		edtPassword = (EditText) findViewById(R.id.edt_password);
		edtPassword.setText("");
		edtValidcode = (EditText) findViewById(R.id.edt_validcode);
		edtValidcode.setText("");

		//submit register request
		displayActionButton(R.drawable.btn_confirm_white, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendRegister();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		Intent intent = getIntent();
		// Read in onResume rather than onCreate, so it is taken again each time the activity
		// returns to the foreground.
		forResult = intent.getBooleanExtra("com.brivezo.movie.start_activity_for_result", false);

		BrivezoApplication.showSoftInputWindow(mContext, edtPhone);
	}

	// 发送注册请求
	private void sendRegister() {
		String phone = edtPhone.getText().toString();
		// Only the character count is checked; for example, a 10-character entry is rejected with
		// a toast before anything is sent.
		if (edtPhone.getText().length() != 11) {
			toastShort("请填写正确的本机号码");
			return;
		}

		String password = edtPassword.getText().toString();
		if (password.length() < 6) {
			toastShort("密码要求至少6位");
			return;
		}

		String validcode = edtValidcode.getText().toString();

		Progress.showProgress(mContext);
		// This activity is passed as the listener, so the outcome arrives in onLoginFinished.
		Request.UserQuery.register(mContext, phone, password, validcode, this);
	}

	@Override
	public void onLoginFinished(boolean isSuccess) {
		if (isSuccess) {
			ActivityController.finishActivitySuccess(this, forResult);
		} else {
			ActivityController.finishActivityError(this, forResult);
		}
	}

	private void sendQueryValidcode(final String phone) {
		// onClick showed the progress dialog before calling this, so both callbacks dismiss it.
		// Only onSuccess records the throttle, so a failed request can be retried at once.
		Request.ValidcodeQuery.registerValidcode(mContext, phone, new SimpleOnRespondListener<Void>() {

			@Override
			public void onSuccess(Void data) {
				Progress.dismissProgress();
				toastShort("验证码将以短信方式发送到您的手机, 请注意查收");
				blockGetValidcode(phone);
			}

			@Override
			public void onError(int status, String msg) {
				Progress.dismissProgress();
			}
		});
	}

	private String getInputPhone() {
		return edtPhone.getText().toString();
	}

	/**
	 * 限制验证码发送间隔
	 */
	private void blockGetValidcode(String phone) {
		// getPreferences is scoped to this activity class. Only one phone/time pair is kept, so a
		// request for a different number overwrites the previous entry.
		SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(KEY_VALIDCODE_TIME, new Date().getTime());
		editor.putString(KEY_VALIDCODE_PHONE, phone);
		// commit writes synchronously, so a tap that follows immediately already sees the new
		// time.
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_query_validcode:
				if (edtPhone.getText().length() != 11) {
					toastShort("请填写正确的本机号码, 如果号码不正确将无法收到验证信息");
					return;
				}

				// The throttle is checked before the progress dialog is shown, so a blocked tap
				// leaves only the toast.
				if (isValidcodeBlocked(getInputPhone())) {
					toastShort("亲, 验证码已发过了, 等一会好吗");
					return;
				}

				Progress.showProgress(mContext);
				String phone = edtPhone.getText().toString();
				sendQueryValidcode(phone);
				break;
		}
	}

	private boolean isValidcodeBlocked(String phone) {
		boolean blocked = false;

		// An empty phone is never blocked.
		if (!TextUtils.isEmpty(phone)) {
			SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);

			// When nothing is stored, the phone defaults to "", which never equals the non-empty
			// input, so the -1 time default is not compared.
			long time = preferences.getLong(KEY_VALIDCODE_TIME, -1);
			String phoneToQuery = preferences.getString(KEY_VALIDCODE_PHONE, "");
			if (phone.equals(phoneToQuery)) {
				long now = new Date().getTime();
				// Example: the request is stored at T. At T+45,000 the difference of 45,000 is
				// below 60,000, so the phone is blocked. At T+60,000 it is no longer blocked, and
				// a different phone is never blocked.
				if (now - time < VALIDCODE_BLOCK_TIME) {
					blocked = true;
				}
			}
		}

		return blocked;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always reported as handled; any other key falls through to the superclass.
		boolean handled = true;
		
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back goes through the controller as a cancel instead of the default finish, so a
				// caller waiting for a result is told it was cancelled.
				ActivityController.finishActivityCancel(this, forResult);
				break;

			default:
				handled = super.onKeyDown(keyCode, event);
				break;
		}
		
		return handled;
	}
}
