/*
 * Starts through the shared web start in Payer and, after closing the progress dialog, passes the
 * confirmed PayResult to Payer.processWebPaymentResult.
 */
package com.brivezo.payment.cmpay;

import android.app.Activity;

import com.brivezo.payment.PayResult;
import com.brivezo.payment.Payer;
import com.brivezo.payment.Payment;
import com.brivezo.util.Progress;

/**
 * 中国移动手机支付: a website payment; the pay URL is handed on to be opened.
 */
public class CMPayer extends Payer {

	public CMPayer(Activity activity, Payment payment) {
		super(activity, payment);
	}

	@Override
	public void startPayment() {
		startWebPayment();
	}

	@Override
	public void pay(PayResult result) {
		Progress.dismissProgress();
		processWebPaymentResult(result);
	}
}
