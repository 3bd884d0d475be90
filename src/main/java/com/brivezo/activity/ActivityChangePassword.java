/*
 * Lets the user change the password through three fields, which are cleared, with the keyboard
 * shown, on every resume. The confirm button runs sendChangePassword, which checks each value's
 * length and that the new password matches its confirmation. Only then does it hide the keyboard,
 * show a progress dialog and send the old and new passwords to the server. Success shows a toast
 * and closes the screen, and both outcomes dismiss the progress dialog.
 */
package com.brivezo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brivezo.app.BrivezoApplication;
import com.brivezo.bingo.R;
import com.brivezo.movie.app.ActivityBaseCommonTitle;
import com.brivezo.movie.net.Request;
import com.brivezo.net.wrapper.SimpleOnRespondListener;
import com.brivezo.util.Progress;

public class ActivityChangePassword extends ActivityBaseCommonTitle implements View.OnClickListener {
	//原始密码，新密码和确认密码
	private EditText edtOldPassword, edtNewPassword, edtConfirmPassword;
	//确认按钮
	private Button btnConfirm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		
		edtOldPassword = (EditText) findViewById(R.id.edt_old_password);
		edtNewPassword = (EditText) findViewById(R.id.edt_new_password);
		edtConfirmPassword = (EditText) findViewById(R.id.edt_confirm_password);
		btnConfirm = (Button) findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//初始化输入框
		edtOldPassword.setText("");
		// Clearing on every resume, not only in onCreate, means coming back to this screen never
		// shows a password typed earlier.
		edtNewPassword.setText("");
		edtConfirmPassword.setText("");
		
		//显示输入法并获取焦点
		BrivezoApplication.showSoftInputWindow(mContext, edtOldPassword);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_confirm:
			sendChangePassword();
			break;
		}
	}
	
	/**
	 * 发送更改账户密码的请求
	 */
	private void sendChangePassword(){
		// The values are read raw and untrimmed, so spaces count toward the six-character minimum.
		String strOldPassword = getOldPassword();
		String strNewPassword = getNewPassword();
		String strConfirmPassword = getConfirmPassword();
		
		//判断密码长度
		if(strOldPassword.length() < 6 || strNewPassword.length() < 6 || strConfirmPassword.length() < 6){
			toastShort("密码至少6位哦~");
			return;
		}
		
		// Only the new password and its confirmation are compared; an old password equal to the
		// new one is still sent.
		if(!strNewPassword.equals(strConfirmPassword)){
			toastShort("两次输入的密码不一致哦~");
			return;
		}
		
		//隐藏输入法
		BrivezoApplication.hideSoftInputWindow(ActivityChangePassword.this);
		
		//显示加载提示框
		Progress.showProgress(mContext);
		Request.UserQuery.changePassword(mContext, strOldPassword, strNewPassword, new SimpleOnRespondListener<Void>(){
			@Override
			public void onSuccess(Void t) {
				//取消加载提示框
				Progress.dismissProgress();
				
				toastShort("密码已更新");
				finish();
			}

			// On error only the progress dialog is dismissed; the fields keep their text so the
			// user can correct it and retry.
			@Override
			public void onError(int status, String error) {
				//取消加载提示框
				Progress.dismissProgress();
			}
			
		});
	}
	
	private String getOldPassword(){
		return edtOldPassword.getText().toString();
	}
	
	private String getNewPassword(){
		return edtNewPassword.getText().toString();
	}
	
	private String getConfirmPassword(){
		return edtConfirmPassword.getText().toString();
	}
	
}//end class ActivityChangePassword
