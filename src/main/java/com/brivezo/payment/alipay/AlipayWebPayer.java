/*
 * startPayment defers to the shared web start in Payer; pay closes the progress dialog and reports
 * whether a pay URL came back.
 */
package com.brivezo.payment.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.brivezo.payment.PayResult;
import com.brivezo.payment.Payer;
import com.brivezo.payment.Payment;
import com.brivezo.util.Progress;

/**
 * 支付宝网站支付: success means only that a pay URL came back; the URL is passed as the message
 * and the user pays on that page.
 */
public class AlipayWebPayer extends Payer {

	public AlipayWebPayer(Activity activity, Payment payment) {
		super(activity, payment);
	}

	@Override
	public void startPayment() {
		startWebPayment();
	}

	@Override
	public void pay(PayResult result) {
		Progress.dismissProgress();
		// result must not be null here.
		String payUrl = result.payUrl;
		if (mOnPayListener != null) {
			// A null or empty payUrl reports failure and passes that value as the message.
			mOnPayListener.onPayFinished(mPayment, !TextUtils.isEmpty(payUrl), payUrl);
		}
	}
}
