/*
 * Lets a user reset a password with a phone number, a validation code and a new password. The
 * code-request button and the confirm action button both require an 11-character phone first. A
 * successful code request saves the phone and the time in activity-private preferences.
 * isValidcodeBlocked reads them back to refuse another request for the same number within 60
 * seconds. The confirm action also checks password length and a non-empty code, then sends the
 * reset with this activity as listener. onLoginFinished finishes the activity with success or
 * error, passing the forResult flag read in onResume.
 */
package com.brivezo.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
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
import com.brivezo.util.TextUtil;

import java.util.Date;

/**
 * 描述:忘记密码
 */
public class ActivityFindPassword extends ActivityBaseCommonTitle
        implements View.OnClickListener, LoginManager.IOnLoginListener {
    /**
     * Keys for the last successful code request, kept in the preferences opened in onCreate.
     */
    private static final String KEY_VALIDCODE_TIME = "latest_validcode_time";
    private static final String KEY_VALIDCODE_PHONE = "latest_validcode_phone";
    /**
     * 60 * 1000 = 60000 ms, the wait before the same phone may request a code again.
     */
    private static final int VALIDCODE_BLOCK_TIME = 60 * 1000;

    private SharedPreferences mPreferences;
    private EditText edtPhone;
    private EditText edtValidcode;
    private EditText edtNewPassword;
    private Button btnGetValidcode;
    /**
     * Read from the launching intent on every resume and handed to ActivityController when the
     * reset finishes.
     */
    private boolean forResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        // getPreferences gives a preferences file tied to this activity class, so the block record
        // outlives this instance.
        mPreferences = getPreferences(Context.MODE_PRIVATE);
        initView();
        displayActionButton(R.drawable.btn_confirm_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and only the first failure is shown; lengths count the
                // trimmed text, so a value with inner spaces counts those spaces.
                if(getInputPhone().length() != 11){
                    toastShort(R.string.msg_wrong_phone_number);
                }else if(getInputPassword().length() < 6){
                    toastShort(R.string.msg_password_length);
                }else if(TextUtil.isEmpty(getValidCode())){
                    toastShort(R.string.msg_empty_validcode);
                }else{
                    Progress.showProgress(mContext);
                    sendRestPassword();
                }
            }
        });
    }

    private void initView() {
        edtPhone = (EditText) findViewById(R.id.edt_phone);
        edtValidcode = (EditText) findViewById(R.id.edt_validcode);
        edtNewPassword = (EditText) findViewById(R.id.edt_new_password);
        // The new password shows as plain text while focused and is masked again once focus
        // leaves.
        edtNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //显示密码
                    TransformationMethod tm = HideReturnsTransformationMethod.getInstance();
                    edtNewPassword.setTransformationMethod(tm);
                } else {
                    //隐藏密码
                    TransformationMethod tm = PasswordTransformationMethod.getInstance();
                    edtNewPassword.setTransformationMethod(tm);
                }
            }
        });
        btnGetValidcode = (Button) findViewById(R.id.btn_query_validcode);
        btnGetValidcode.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here rather than once in onCreate, so the value matches the intent whenever the
        // screen returns to front.
        forResult = getIntent().getBooleanExtra("com.brivezo.movie.start_activity_for_result", false);
        // The keyboard opens on the phone field each time the screen comes to front.
        BrivezoApplication.showSoftInputWindow(mContext, edtPhone);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query_validcode:
                if (getInputPhone().length() != 11) {
                    toastShort(R.string.msg_wrong_phone_number);
                } else if (isValidcodeBlocked(getInputPhone())) {
                    toastShort(R.string.msg_validcode_blocked);
                } else {
                    Progress.showProgress(mContext);
                    sendQueryValidcode(getInputPhone());
                }
                break;
        }
    }

    /**
     * 请求获取重置密码的验证码
     */
    private void sendQueryValidcode(String phone) {
        Request.ValidcodeQuery.resetValidcode(mContext, phone, new SimpleOnRespondListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Progress.dismissProgress();
                toastShort(R.string.status_validcode_success);
                // The block is recorded only on success, so after a failed request the user can
                // ask again at once.
                blockQueryValidcode();
            }

            @Override
            public void onError(int errcode, String message) {
                // Errors only close the progress dialog; no message is shown here.
                Progress.dismissProgress();
            }
        });
    }

    private void sendRestPassword() {
        // Trimmed phone, password and code go out as typed; the reply comes back through
        // onLoginFinished.
        Request.UserQuery.resetPassword(mContext, getInputPhone(), getInputPassword(), getValidCode(), this);
    }

    @Override
    public void onLoginFinished(boolean isSuccess) {
        if (isSuccess) {
            ActivityController.finishActivitySuccess(this, forResult);
        } else {
            ActivityController.finishActivityError(this, forResult);
        }
    }

    /**
     * @return 用户输入的手机号码
     */
    private String getInputPhone() {
        return edtPhone.getText().toString().trim();
    }

    private String getInputPassword() {
        return edtNewPassword.getText().toString().trim();
    }

    private String getValidCode() {
        return edtValidcode.getText().toString().trim();
    }

    /**
     * 同一手机号获取验证码需要停顿一定时间后才能再次提交申请
     *
     * @return true if validcode request is blocked
     */
    private boolean isValidcodeBlocked(String inputPhone) {
        // An empty phone is never blocked.
        if (!TextUtils.isEmpty(inputPhone)) {
            long nowl = new Date().getTime();
            // Defaults of -1 and an empty phone cannot block a non-empty input, because the phone
            // match fails first. Example: saved at 100000 ms, now 130000 gives 30000 < 60000, so
            // blocked; at 170000 it gives 70000, so allowed.
            long validcodeTime = mPreferences.getLong(KEY_VALIDCODE_TIME, -1);
            String validcodePhone = mPreferences.getString(KEY_VALIDCODE_PHONE, "");

            if (inputPhone.equals(validcodePhone)
                    && nowl - validcodeTime < VALIDCODE_BLOCK_TIME) {
                return true;
            }
        }
        return false;
    }

    private void blockQueryValidcode() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(KEY_VALIDCODE_TIME, new Date().getTime());
        editor.putString(KEY_VALIDCODE_PHONE, getInputPhone());
        // commit writes synchronously, so the record is stored before the next click can check it.
        editor.commit();
    }
}
