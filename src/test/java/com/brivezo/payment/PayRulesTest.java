/*
 * Tests the rules the pay paths rest on: parsing Alipay's result string and the server's pay info,
 * and which payer PayHelper uses for each Payment. run clears the shared events list and starts a
 * payment through a new PayHelper. When a pay URL is given, it also passes pay a PayResult holding
 * that URL, and it returns the listener's events joined by "; ". The activity and the listener are
 * fields built for each test instance.
 */
package com.brivezo.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.brivezo.library.payment.R;
import com.brivezo.payment.alipay.AlipayResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules the pay paths rest on: Alipay's answer, the pay info, and which payer serves each Payment. */
public class PayRulesTest extends PayTestBase {

	@Test
	public void alipayAnswerAndPayInfoParse() {
		// The status is the text inside the braces after resultStatus; a null string or an
		// unclosed brace gives null.
		assertEquals("9000", new AlipayResult("resultStatus={9000};memo={};result={partner=\"x\"}").getResultStatus());
		assertEquals("6001", new AlipayResult("resultStatus={6001};memo={用户中途取消};result={}").getResultStatus());
		assertNull(new AlipayResult(null).getResultStatus());
		assertNull(new AlipayResult("resultStatus={9000").getResultStatus());

		// The JSON key pay_url maps to the payUrl field.
		PayResult r = JSON.parseObject("{\"sign\":\"c2lnbg==\",\"pay_url\":\"http://h/pay/1\"}", PayResult.class);
		assertEquals("c2lnbg==", r.sign);
		assertEquals("http://h/pay/1", r.payUrl);
	}

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> events = new ArrayList<>();
	private final IOnPayListener listener = new IOnPayListener() {
		@Override
		public void onPayStarted(Payment p, boolean ok) {
			// Events record the Payment's string form, which the expected texts below show as the
			// enum name.
			events.add("started " + p + " " + ok);
		}

		@Override
		public void onPayFinished(Payment p, boolean ok, String msg) {
			events.add("finished " + p + " " + ok + " " + msg);
		}
	};

	/** What the listener hears from startPay(p), then from pay(p, answer) when `answer` is given. */
	private String run(Payment p, String payUrl) {
		events.clear();
		PayHelper helper = new PayHelper(activity);
		helper.startPay(p, listener);
		// A null payUrl skips pay, so only startPay's events appear.
		if (payUrl != null) {
			PayResult answer = new PayResult();
			answer.payUrl = payUrl;
			helper.pay(p, answer, listener);
		}
		return String.join("; ", events);
	}

	private String latestDialog() {
		return message(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void eachPaymentGetsItsPayer() {
		// A web payment without a pay URL fails.
		assertEquals("started CMPAY true; finished CMPAY false ", run(Payment.CMPAY, ""));

		// UnionPay: no plugin to hand the order to, so it says so and reports not paid.
		String needPlugin = activity.getString(R.string.uppay_need_install_plugin);
		assertEquals("started UNIONPAY true; finished UNIONPAY false " + needPlugin, run(Payment.UNIONPAY, "http://h/pay/1"));
		assertEquals(needPlugin, latestDialog());

		// No payer for VIP; the plugin-only path without a plugin offers the download instead.
		assertEquals("", run(Payment.VIP, null));
		assertEquals(activity.getString(R.string.payment_invalid), latestDialog());
		assertEquals("", run(Payment.ALIPAY_PLUGIN, null));
		assertEquals(activity.getString(R.string.alipay_plugin_download_force), latestDialog());

		// ALIPAY reports the variant the device can pay with; the wallet wins over the plugin.
		assertEquals("started ALIPAY_WEBSITE true", run(Payment.ALIPAY, null));
		installAlipay(PayConstants.ALIPAY_PACKAGE_NAME);
		assertEquals("started ALIPAY_PLUGIN true", run(Payment.ALIPAY, null));
		installAlipay(PayConstants.ALIPAY_GPHONE_PACKAGE_NAME);
		assertEquals("started ALIPAY_GPHONE true", run(Payment.ALIPAY, null));
	}
}
