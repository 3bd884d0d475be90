/*
 * Collects an 11-character phone number and a password of at least 6 characters and hands them to
 * the LoginManager singleton. On a successful callback it finishes through ActivityController and
 * stores the phone number in the activity's private preferences. onResume reads the forResult flag
 * from the launching intent, refills the phone field from those preferences and clears the
 * password on every return to the screen. The find-password and register screens are started for
 * result, and an OK result from either also finishes this screen as a success. The back key and
 * the title back button both finish as cancelled, passing forResult along.
 */
package com.brivezo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brivezo.bingo.R;
import com.brivezo.dialog.DialogUtil;
import com.brivezo.movie.app.ActivityBaseCommonTitle;
import com.brivezo.movie.app.ActivityController;
import com.brivezo.movie.app.MovieApp;
import com.brivezo.movie.core.LoginManager;
import com.brivezo.util.Progress;
import com.brivezo.util.TextUtil;

/**
 * 用户登录页面，保存用户上一次登录的手机号码
 *
 */
public class ActivityLogin extends ActivityBaseCommonTitle implements
		View.OnClickListener, LoginManager.IOnLoginListener {

	/** 注册Activity请求码：1001 */
	private static final int REQUEST_CODE_REGISTER = 1001;
	/** 忘记密码Activity请求码：1002 */
	private static final int REQUEST_CODE_FIND_PASSWORD = 1002;

	/**
	 * Preference key for the last phone number that logged in successfully; getSavedPhone reads it
	 * and savePhone writes it.
	 */
	private static final String KEY_PHONE = "phone";

	/** SavedInstance保存和恢复的键值：手机号码 */
	private static final String RESTORE_KEY_PHONE = "key_phone";

	/** 手机号码 */
	private EditText edtPhone;
	/** 登录密码 */
	private EditText edtPassword;

	private Button btnFindPassword;
	private Button btnLogin;
	private Button btnRegister;
	private LinearLayout layContactServer;

	/** 当前Activity是否由startActivityForResult(Intent, requestCode)方法启动 */
	private boolean forResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		initView();
		// The title back button cancels through ActivityController rather than calling finish, so
		// a caller that used startActivityForResult receives the cancel result.
		setBackButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityController.finishActivityCancel(ActivityLogin.this, forResult);
			}
		});
	}

	private void initView() {
		edtPhone = (EditText) findViewById(R.id.edt_phone);
		edtPassword = (EditText) findViewById(R.id.edt_password);

		btnFindPassword = (Button) findViewById(R.id.btn_find_password);
		btnFindPassword.setOnClickListener(this);

		btnLogin = (Button) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(this);

		btnRegister = (Button) findViewById(R.id.btn_register);
		btnRegister.setOnClickListener(this);

		layContactServer = (LinearLayout) findViewById(R.id.lay_contact_server);
		layContactServer.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Read on each resume rather than once in onCreate; it stays false when the launching
		// intent lacks the extra.
		forResult = getIntent().getBooleanExtra("com.brivezo.movie.start_activity_for_result", false);

		// When nothing has been saved yet, the empty default leaves the field blank.
		edtPhone.setText(getSavedPhone());
		edtPassword.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_find_password: {
			Intent itFindPassword = new Intent(mContext,
					ActivityFindPassword.class);
			ActivityController.startActivityForResult(this,
					itFindPassword, null, REQUEST_CODE_FIND_PASSWORD);
		}
			break;

		case R.id.btn_register: {
			Intent itRegister = new Intent(this, ActivityRegister.class);
			ActivityController.startActivityForResult(this, itRegister,
					null, REQUEST_CODE_REGISTER);
		}
			break;

		case R.id.btn_login:
			// Validation shows its own toast when it fails, so nothing more happens here; the
			// progress indicator appears before the asynchronous login starts.
			if (checkSendLoginEnable()) {
				Progress.showProgress(mContext);
				sendLogin();
			}
			break;

		case R.id.lay_contact_server: {
			DialogInterface.OnClickListener clickedOk = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:4000000000"));
					startActivity(intent);
				}
			};
			DialogUtil.showDialog(this, "拨打免费客服热线吗？", "确定", clickedOk, "取消",
					null);
		}
			break;
		}
	}

	/** 检查是否允许发送登录 */
	private boolean checkSendLoginEnable() {
		boolean sendEnable = false;

		// Checks length only, so any 11 characters pass; for example, 10 digits shows the phone
		// message, and the password is checked only after the phone passes.
		if (edtPhone.getText().length() != 11) {
			toastShort("请填写正确的手机号码");
		} else if (edtPassword.getText().length() < 6) {
			toastShort("密码要求至少6位");
		} else {
			sendEnable = true;
		}

		return sendEnable;
	}

	/** 发送登录请求 */
	private void sendLogin() {
		// 隐藏键盘
		MovieApp.hideSoftInputWindow(this);
		// This activity is passed as the listener, so the outcome arrives in onLoginFinished.
		LoginManager.getInstance().login(mContext, getInputPhone(),
				getInputPassword(), this);
	}

	private String getInputPhone() {
		return edtPhone.getText().toString();
	}

	private String getInputPassword() {
		return edtPassword.getText().toString();
	}

	/**
	 * 登录完成的回调方法
	 * 
	 * @param isSuccess
	 *            true：登录成功；false：登录失败
	 */
	@Override
	public void onLoginFinished(boolean isSuccess) {
		if (isSuccess) {
			// 登录成功
			ActivityController.finishActivitySuccess(ActivityLogin.this, forResult);
			// Reads the field at callback time, so it saves whatever the field holds then;
			// savePhone skips an empty value.
			savePhone(getInputPhone());
		}
	}

	/**
	 * 获取上次保存的手机号码
	 * 
	 * @return 用户输入的手机号码或""
	 */
	private String getSavedPhone() {
		return getPreferences(Context.MODE_PRIVATE).getString(KEY_PHONE, "");
	}

	/**
	 * 保存用户手机号码
	 * 
	 * @param phone
	 *            用户输入的手机号码
	 */
	private void savePhone(String phone) {
		if (!TextUtil.isEmpty(phone)) {
			SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
			editor.putString(KEY_PHONE, phone);
			// commit writes synchronously and returns only once the value is stored.
			editor.commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as the user backing out of registration, leaves this screen
		// open.
		if ((requestCode == REQUEST_CODE_REGISTER || requestCode == REQUEST_CODE_FIND_PASSWORD)
				&& resultCode == ActivityController.RESULT_CODE_OK) {
			// 完成注册或找回密码
			ActivityController.finishActivitySuccess(this, forResult);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(RESTORE_KEY_PHONE, edtPhone.getText().toString());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState.containsKey(RESTORE_KEY_PHONE)) {
			edtPhone.setText(savedInstanceState.getString(RESTORE_KEY_PHONE));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so the default finish does not run, and cancels through
		// ActivityController with the forResult flag instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityController.finishActivityCancel(this, forResult);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
