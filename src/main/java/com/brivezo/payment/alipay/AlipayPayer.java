package com.brivezo.payment.alipay;

import android.app.Activity;

import com.brivezo.payment.PayConstants;
import com.brivezo.payment.PayResult;
import com.brivezo.payment.Payer;
import com.brivezo.payment.Payment;

/**
 * 支付宝支付(插件与网站均可用): reports the variant to use as started, ALIPAY_GPHONE or
 * ALIPAY_PLUGIN when an Alipay plugin is installed, else ALIPAY_WEBSITE. The caller then confirms
 * the order and pays with that variant.
 */
public class AlipayPayer extends Payer {

	public AlipayPayer(Activity activity, Payment payment) {
		super(activity, payment);
	}

	@Override
	public void startPayment() {
		if (mOnPayListener != null) {
			mOnPayListener.onPayStarted(getVariant(), true);
		}
	}

	/**
	 * Reached only if a caller pays with ALIPAY itself: pays with the variant as
	 * {@link AlipayPluginPayer} does.
	 */
	@Override
	public void pay(PayResult result) {
		AlipayPluginPayer payer = new AlipayPluginPayer(mActivity, getVariant());
		payer.setIOnPayListener(mOnPayListener);
		payer.pay(result);
	}

	private Payment getVariant() {
		String plugin = AlipayUtil.getPluginName(mActivity);
		if (PayConstants.ALIPAY_GPHONE_CLASS_NAME.equalsIgnoreCase(plugin)) {
			return Payment.ALIPAY_GPHONE;
		}
		if (PayConstants.ALIPAY_CLASS_NAME.equalsIgnoreCase(plugin)) {
			return Payment.ALIPAY_PLUGIN;
		}
		return Payment.ALIPAY_WEBSITE;
	}
}
