/*
 * Does not pay by itself: startPayment only works out which Alipay variant the installed apps
 * allow and reports it, with true, to the pay listener.
 */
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
		// Without a listener the start goes unreported.
		if (mOnPayListener != null) {
			mOnPayListener.onPayStarted(getVariant(), true);
		}
	}

	/**
	 * Does nothing, as {@link AlipayPluginPayer} for a payment it does not serve: the caller pays
	 * with the variant reported as started.
	 */
	@Override
	public void pay(PayResult result) {
	}

	private Payment getVariant() {
		String plugin = AlipayUtil.getPluginName(mActivity);
		// The wallet is checked before the plugin, in the same order as getPluginName; the
		// comparison ignores case, and any other name falls to the website variant.
		if (PayConstants.ALIPAY_GPHONE_CLASS_NAME.equalsIgnoreCase(plugin)) {
			return Payment.ALIPAY_GPHONE;
		}
		if (PayConstants.ALIPAY_CLASS_NAME.equalsIgnoreCase(plugin)) {
			return Payment.ALIPAY_PLUGIN;
		}
		return Payment.ALIPAY_WEBSITE;
	}
}
