// Stand-in for the Alipay quick-pay SDK: a billing stand-in that answers unpaid.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;

/**
 * 支付宝快捷支付。Pays through the same in-process service stand-in as the plugin, so it answers
 * unpaid unless a test called {@link IAlixPay.Stub#setNextAnswerPaid(boolean)}.
 */
public class AliPay {

	/**
	 * The stand-in shows no pay screen, so it needs neither the activity nor the handler.
	 */
	public AliPay(Activity activity, Handler handler) {
	}

	/**
	 * Blocking; call it off the UI thread. Returns resultStatus={..};memo={..};result={..}.
	 */
	public String pay(String orderInfo) {
		return new IAlixPay.Stub().Pay(orderInfo);
	}
}
