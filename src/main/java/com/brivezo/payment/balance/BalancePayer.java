/*
 * Starts through the shared web start in Payer; pay closes the progress dialog and always reports
 * success with an empty message, whatever the result holds.
 */
package com.brivezo.payment.balance;

import android.app.Activity;

import com.brivezo.payment.PayResult;
import com.brivezo.payment.Payer;
import com.brivezo.payment.Payment;
import com.brivezo.util.Progress;

/**
 * 余额支付: the caller's order confirmation settles the balance and codes, so pay(), which runs
 * once that confirmation succeeded, reports the payment finished. The result may be null.
 */
public class BalancePayer extends Payer {

	public BalancePayer(Activity activity, Payment payment) {
		super(activity, payment);
	}

	@Override
	public void startPayment() {
		startWebPayment();
	}

	@Override
	public void pay(PayResult result) {
		Progress.dismissProgress();
		if (mOnPayListener != null) {
			mOnPayListener.onPayFinished(mPayment, true, "");
		}
	}
}
