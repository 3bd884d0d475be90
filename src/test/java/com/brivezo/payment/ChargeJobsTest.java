/*
 * Tests topping up the account from the account screen, through Alipay's website and through the
 * installed Alipay app, and the input checks made before any order exists. openCharge logs in and
 * opens the top-up screen, keeping the account controller in a field. balanceOnAccount later
 * pauses and resumes that controller, which makes the account screen fetch the balance again. The
 * balance only rises after server.markPaid, whatever the client reports, so each test reads it
 * both before and after that call.
 */
package com.brivezo.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.android.app.IAlixPay;
import com.brivezo.activity.ActivityAccount;
import com.brivezo.activity.ActivityCharge;
import com.brivezo.activity.ActivityWebsitePay;
import com.brivezo.app.FragmentWebView;
import com.brivezo.bingo.R;
import com.brivezo.stub.StubServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J11 top-up, from the account screen, by website pay and by Alipay quick pay. */
public class ChargeJobsTest extends PayTestBase {
	/**
	 * Set by openCharge; balanceOnAccount needs it, so openCharge must run first.
	 */
	private ActivityController<ActivityAccount> account;

	/** Logged in, on the account screen, taps "top up" and gets the top-up screen. */
	private Activity openCharge() {
		login();
		account = Robolectric.buildActivity(ActivityAccount.class).setup();
		account.get().findViewById(R.id.lay_charge).performClick();
		Activity charge = started(account.get(), ActivityCharge.class);
		// The phone field comes filled with the logged-in PHONE.
		assertEquals(PHONE, text(charge, R.id.edt_phone));
		return charge;
	}

	/** Comes back to the account screen, which asks the server for the balance again. */
	private String balanceOnAccount() {
		TextView balance = account.get().findViewById(R.id.tv_balance);
		// Cleared first so the wait below ends only on the newly fetched balance, not on the old
		// text.
		balance.setText("");
		account.pause().resume();
		waitFor(() -> balance.length() > 0);
		return balance.getText().toString();
	}

	@Test
	public void topUpByWebsitePayCreditsOnlyOnceMarkedPaid() {
		Activity charge = openCharge();
		type(charge, R.id.edt_charge, "50");
		// The summary line follows the typed amount.
		assertEquals("充值：50元", text(charge, R.id.tv_charge));
		// No Alipay app on the device: Alipay pays on its website.
		charge.findViewById(R.id.btn_alipay).performClick();
		// The order is added and confirmed before the web screen starts, so both requests are
		// recorded once an activity is pending.
		waitFor(() -> shadowOf(charge).peekNextStartedActivity() != null);
		// The amount is sent with two decimals, 50 becoming 50.00, and the website path confirms
		// with pay_method 1.
		assertEquals("50.00", server.lastParams("order_Add").get("money"));
		String orderId = server.lastParams("order_Confirm").get("order_id");
		assertEquals("1", server.lastParams("order_Confirm").get("pay_method"));

		Intent i = shadowOf(charge).getNextStartedActivity();
		assertEquals(ActivityWebsitePay.class.getName(), i.getComponent().getClassName());
		Activity web = Robolectric.buildActivity(ActivityWebsitePay.class, i).setup().get();
		// One second of looper time lets the page fragment load its address.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		FragmentWebView page = (FragmentWebView) ((android.support.v4.app.FragmentActivity) web)
				.getSupportFragmentManager().findFragmentByTag(web.getString(R.string.fragment_tag_web_view));
		// The page loads the server's pay path for this order id.
		assertEquals(StubServer.BASE + "/pay/" + orderId, shadowOf(page.getWebView()).getLastLoadedUrl());

		// The pay page changes nothing: "paid?" -> OK leaves a top-up at once, and nothing was credited.
		backAndSayPaid(web);
		assertTrue(web.isFinishing());
		assertEquals("账户余额：0元", balanceOnAccount());

		server.markPaid(orderId);
		assertEquals("账户余额：50元", balanceOnAccount());
	}

	@Test
	public void topUpByAlipayFailsUnpaidThenRetriesTheOpenOrderAndSucceeds() {
		installAlipay(PayConstants.ALIPAY_GPHONE_PACKAGE_NAME);
		Activity charge = openCharge();
		type(charge, R.id.edt_charge, "50");
		charge.findViewById(R.id.btn_alipay).performClick();
		// The stand-in answers unpaid: the app shows Alipay's memo and stays.
		confirmDialog(null, "未付款：支付宝服务不可用");
		String first = server.lastParams("order_Confirm").get("order_id");
		// With the GPhone Alipay package installed, the order is confirmed with pay_method 8
		// instead of 1.
		assertEquals("8", server.lastParams("order_Confirm").get("pay_method"));
		assertFalse(charge.isFinishing());
		assertEquals("账户余额：0元", balanceOnAccount());

		// Status 2 (the first order is still open): the app deletes it and adds a new one.
		IAlixPay.Stub.setNextAnswerPaid(true);
		charge.findViewById(R.id.btn_alipay).performClick();
		confirmDialog(ShadowAlertDialog.getLatestAlertDialog(), "支付成功。");
		// The retry deletes the still-open first order and confirms a different second one, and
		// the screen closes after success.
		assertEquals(first, server.lastParams("order_Delete").get("order_id"));
		String second = server.lastParams("order_Confirm").get("order_id");
		assertFalse(first.equals(second));
		assertTrue(charge.isFinishing());

		server.markPaid(second);
		// The balance shows only the second order, once it is marked paid.
		assertEquals("账户余额：50元", balanceOnAccount());
	}

	@Test
	public void topUpWhereTheServerOffersOnlyAlipayWapPaysInTheAlipayApp() {
		// Even with the server's offer changed by offerAlipay(false, true), the installed GPhone
		// package still leads to pay_method 8 and the same unpaid answer.
		server.offerAlipay(false, true);
		installAlipay(PayConstants.ALIPAY_GPHONE_PACKAGE_NAME);
		Activity charge = openCharge();
		type(charge, R.id.edt_charge, "50");
		charge.findViewById(R.id.btn_alipay).performClick();
		waitFor(() -> !server.lastParams("order_Confirm").isEmpty());
		assertEquals("8", server.lastParams("order_Confirm").get("pay_method"));
		confirmDialog(null, "未付款：支付宝服务不可用");
	}

	@Test
	public void emptyOrZeroAmountAndBadPhoneAreRefused() {
		Activity charge = openCharge();
		// An empty amount and 0 get the same toast.
		for (String amount : new String[] {"", "0"}) {
			type(charge, R.id.edt_charge, amount);
			charge.findViewById(R.id.btn_cmpay).performClick();
			assertEquals("请输入充值的金额", ShadowToast.getTextOfLatestToast());
		}
		type(charge, R.id.edt_charge, "50");
		// A ten-digit phone is refused once the amount passes.
		type(charge, R.id.edt_phone, "1380013800");
		charge.findViewById(R.id.btn_cmpay).performClick();
		assertEquals(charge.getString(R.string.msg_phone_number_wrong), ShadowToast.getTextOfLatestToast());
		waitFor(() -> true);
		// None of the refused taps sent an order_Add request.
		assertTrue(server.lastParams("order_Add").isEmpty());
	}
}
