/*
 * Carries out the Alipay app-based payments. startPayment() asks AlipayUtil which Alipay app is
 * installed and reports a start under the matching Payment, or offers a plugin download when none
 * is found. pay() decodes the Base64 sign of the PayResult as GBK order text and hands it to a new
 * AlipayHelper: quickPay for ALIPAY_GPHONE, and the service-based pay for ALIPAY_PLUGIN.
 * ALIPAY_WEBSITE finishes at once based on payUrl.
 */
package com.brivezo.payment.alipay;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.brivezo.dialog.DialogUtil;
import com.brivezo.library.payment.R;
import com.brivezo.log.Log;
import com.brivezo.payment.PayConstants;
import com.brivezo.payment.PayResult;
import com.brivezo.payment.Payer;
import com.brivezo.payment.Payment;
import com.brivezo.util.Base64;
import com.brivezo.util.Progress;
import com.brivezo.util.TextUtil;

import java.io.UnsupportedEncodingException;

public class AlipayPluginPayer extends Payer {

	private static final String TAG = "payment.AlipayPluginPayer";
	
	private static final String ENCODING = "GBK";
	
	public AlipayPluginPayer(Activity activity, Payment payment) {
		super(activity, payment);
	}

	@Override
	public void startPayment() {
		startPluginAlipay();
	}

	private void startPluginAlipay() {		
		String plugin = AlipayUtil.getPluginName(mActivity);
		if (!TextUtil.isEmpty(plugin)) {
			if (mOnPayListener != null) {
				// The returned name is compared against both class-name constants, ignoring case;
				// a non-empty name that matches neither produces no callback.
				if (plugin.equalsIgnoreCase(PayConstants.ALIPAY_GPHONE_CLASS_NAME)) {
					mOnPayListener.onPayStarted(Payment.ALIPAY_GPHONE, true);
				}
				else if (plugin.equalsIgnoreCase(PayConstants.ALIPAY_CLASS_NAME)) {
					mOnPayListener.onPayStarted(Payment.ALIPAY_PLUGIN, true);
				}
			}
		}
		else {
			// No start callback is sent on this branch; the user only sees the download prompt.
			Progress.dismissProgress();
			showDownloadPluginDialog();
		}
	}

	private void showDownloadPluginDialog() {
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}

		DialogInterface.OnClickListener clickedOk = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel has no listener, so declining simply closes the dialog.
				AlipayUtil.downloadAlipayPlugin(mActivity);
			}
		};

		DialogUtil.showDialog(mActivity, R.string.alipay_plugin_download_force,
				R.string.alipay_download_install, clickedOk, R.string.cancel,
				null);
	}
	
    @Override
    public void pay(PayResult result) {
        if (mPayment == Payment.ALIPAY_GPHONE) {
            String signAlipay = result.sign;
            byte[] temp = Base64.decode(signAlipay);
            try {
                // Decodes with GBK; if that charset is unsupported, the listener gets a failure
                // with an empty message.
                String orderInfo = new String(temp, ENCODING);
                Log.i(TAG, "alipay orderInfo: " + orderInfo);
                Progress.dismissProgress();
                if (mActivity != null) {
    				// A fresh helper is built per payment on the calling thread, which therefore
    				// needs a Looper for the helper's Handler.
    				AlipayHelper helper = new AlipayHelper();
    				helper.quickPay(mActivity, orderInfo, mOnPayListener);
                }
            } catch (UnsupportedEncodingException e) {
                if (mOnPayListener != null) {
                    mOnPayListener.onPayFinished(mPayment, false, "");
                }
            }
        }
        else if (mPayment == Payment.ALIPAY_PLUGIN) {
            String signAlipay = result.sign;
            byte[] temp = Base64.decode(signAlipay);
            try {
                String orderInfo = new String(temp, ENCODING);
                Log.i(TAG, "alipay orderInfo: " + orderInfo);
                Progress.dismissProgress();
                if (mActivity != null) {
	                AlipayHelper helper = new AlipayHelper();
	                helper.pay(orderInfo, mActivity, mOnPayListener);
                }
            } catch (UnsupportedEncodingException e) {
                if (mOnPayListener != null) {
                    mOnPayListener.onPayFinished(mPayment, false, "");
                }
            }
        }
        else if (mPayment == Payment.ALIPAY_WEBSITE) {
        	String payUrl = result.payUrl;
            if (mOnPayListener != null) {
                // Success means only that payUrl is non-empty, and the URL itself is passed as the
                // message. Any other Payment value makes pay() do nothing.
                mOnPayListener.onPayFinished(mPayment, !TextUtils.isEmpty(payUrl), payUrl);
            }
        }
    }
    
}
