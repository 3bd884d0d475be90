/*
 * Starts through the shared web start in Payer; pay never reads the result and always ends by
 * reporting failure.
 */
package com.brivezo.payment.unionpay;

import android.app.Activity;

import com.brivezo.dialog.DialogUtil;
import com.brivezo.library.payment.R;
import com.brivezo.payment.PayResult;
import com.brivezo.payment.Payer;
import com.brivezo.payment.Payment;
import com.brivezo.util.Progress;
import com.brivezo.util.TextUtil;

/**
 * 银联支付: paying needs the UnionPay plugin, and the app has none to hand the order to, so
 * pay() says the plugin must be installed and reports the payment as not done.
 */
public class UnionPayer extends Payer {

	public UnionPayer(Activity activity, Payment payment) {
		super(activity, payment);
	}

	@Override
	public void startPayment() {
		startWebPayment();
	}

	@Override
	public void pay(PayResult result) {
		Progress.dismissProgress();
		// The dialog shows the same text that is then sent as the failure message, and its confirm
		// button has no handler.
		DialogUtil.showDialog(mActivity, R.string.uppay_need_install_plugin, R.string.confirm, null);
		if (mOnPayListener != null) {
			mOnPayListener.onPayFinished(mPayment, false,
					TextUtil.getString(mActivity, R.string.uppay_need_install_plugin));
		}
	}
}
