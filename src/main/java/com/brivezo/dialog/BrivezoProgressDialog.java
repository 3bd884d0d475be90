package com.brivezo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivezo.framework.R;

/**
 * <p>
 * Dialog for progress hint.<br>
 * The message view shows only while a message is set.
 * </p>
 */
public class BrivezoProgressDialog extends Dialog {

    private Context mContext;
    private TextView tvMessage;

    private CharSequence message;

    public BrivezoProgressDialog(Context context) {
        super(context, R.style.Style_Dialog_Progress);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LayoutInflater inflater = getLayoutInflater();
        final View progressView = inflater.inflate(R.layout.lib_core_progress_dialog_default, null);
        tvMessage = (TextView) progressView.findViewById(R.id.message);

        // Applies a message set before the dialog was first shown.
        setMessage(message);

        setContentView(progressView);

        // Prevent dismiss from touch outside.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Set the message to be displayed in the dialog.
     *
     * @param resId The resource id of the message to be displayed
     */
    public BrivezoProgressDialog setMessage(int resId) {
        return setMessage(mContext.getText(resId));
    }

    /**
     * Set the message to be displayed in the dialog.
     *
     * @param message The message to be displayed
     */
    public BrivezoProgressDialog setMessage(CharSequence message) {
        this.message = message;
        // The view exists only after onCreate, which runs on first show; until then the message is
        // just stored.
        if (tvMessage != null) {
            tvMessage.setText(message);
            tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
        return this;
    }
}
