/*
 * Tests paying a locked ticket order through a third party, on the pay screen that locking a seat
 * with TicketJobsTest's helpers opens. openPayScreen stores the order id from the pay screen's
 * ExtraData, and the order_Query, markPaid and order-detail checks compare against it. payWith
 * waits for the slot to fill, checks that its choice holds the expected Payment, checks that
 * choice and taps pay now. An unpaid result leaves the pay or web screen with no onward activity;
 * only after server.markPaid does the flow reach the order detail.
 */
package com.brivezo.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.alipay.android.app.IAlixPay;
import com.brivezo.activity.ActivityHome;
import com.brivezo.activity.ActivityPayTicketOrder;
import com.brivezo.activity.ActivityTicketOrderDetail;
import com.brivezo.activity.ActivityWebsitePay;
import com.brivezo.app.FragmentWebView;
import com.brivezo.bingo.R;
import com.brivezo.movie.module.data.ExtraData;
import com.brivezo.movie.module.order.TicketOrder;
import com.brivezo.ticket.TicketJobsTest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** J8: a ticket order paid by a third party, on the pay screen that the seat screen opens. */
public class TicketThirdPartyPayTest extends PayTestBase {
	/**
	 * Set by openPayScreen and compared against the server's recorded requests and the detail
	 * screen's order.
	 */
	private String orderId;

	/** Logs in, picks seat 1-1 of show p3 on the seat screen and locks it: the pay screen that opens. */
	private Activity openPayScreen() {
		login();
		choose("c1", "星光影城(国贸店)");
		ActivityPayTicketOrder pay = TicketJobsTest.lock(TicketJobsTest.chooser(), "1排1座");
		orderId = ((ExtraData) pay.getIntent().getParcelableExtra(ActivityPayTicketOrder.EXTRA_DATA)).getOrderId();
		return pay;
	}

	/** Checks the payment offered in this slot (1..3) and taps "pay now". */
	private static void payWith(Activity pay, int slotId, Payment expected) {
		ViewGroup slot = pay.findViewById(slotId);
		waitFor(() -> slot.getChildCount() > 0);
		// Each slot's first child carries its Payment as its tag, so a wrong payment in a slot
		// fails here.
		assertEquals(expected, slot.getChildAt(0).getTag());
		((CompoundButton) slot.getChildAt(0)).setChecked(true);
		pay.findViewById(R.id.btn_pay_now).performClick();
	}

	@Test
	public void websitePayCheckFinishesWhileUnpaidAndOpensTheOrderDetailThroughHomeOncePaid() {
		Activity pay = openPayScreen();
		payWith(pay, R.id.lay_payment2, Payment.CMPAY);
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		// The website path through CMPAY confirms with pay_method 2.
		assertEquals("2", server.lastParams("order_Confirm").get("pay_method"));
		Intent toWeb = shadowOf(pay).getNextStartedActivity();
		assertEquals(ActivityWebsitePay.class.getName(), toWeb.getComponent().getClassName());

		Activity web = Robolectric.buildActivity(ActivityWebsitePay.class, toWeb).setup().get();
		// A page left at once, and a second address asked for while the first one loads.
		Robolectric.buildActivity(ActivityWebsitePay.class, toWeb).setup().pause().stop().destroy();
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		FragmentWebView page = (FragmentWebView) ((FragmentActivity) web).getSupportFragmentManager()
				.findFragmentByTag(web.getString(R.string.fragment_tag_web_view));
		String payUrl = ((ExtraData) toWeb.getParcelableExtra(ActivityWebsitePay.EXTRA_DATA)).getPayUrl();
		assertEquals(payUrl, shadowOf(page.getWebView()).getLastLoadedUrl());
		// A second address is asked for while the first page is reported finished; after 300 ms
		// the last loaded URL is the ?again one, so the later request is not lost.
		page.loadUrl(payUrl + "?again");
		shadowOf(page.getWebView()).getWebViewClient().onPageFinished(page.getWebView(), payUrl);
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertEquals(payUrl + "?again", shadowOf(page.getWebView()).getLastLoadedUrl());
		backAndSayPaid(web);
		waitFor(web::isFinishing);
		// Answering the paid question on an unpaid order queries that order and finishes the
		// screen without starting anything.
		assertEquals(orderId, server.lastParams("order_Query").get("order_id"));
		assertNull(shadowOf(web).getNextStartedActivity());

		server.markPaid(orderId);
		Activity again = Robolectric.buildActivity(ActivityWebsitePay.class, toWeb).setup().get();
		backAndSayPaid(again);
		waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		Intent home = shadowOf(again).getNextStartedActivity();
		// Once the order is paid, the same question starts the home action, which resolves to
		// ActivityHome.
		assertEquals("com.brivezo.bingo.home", home.getAction());
		assertEquals(ActivityHome.class.getName(),
				again.getPackageManager().resolveActivity(home, 0).activityInfo.name);
		// The home screen hands the paid order on to its detail (after the cinema chooser).
		Activity homeScreen = Robolectric.buildActivity(ActivityHome.class, home).setup().get();
		Intent detail;
		// Home may start other activities first, such as the cinema chooser, so started intents
		// are skipped until the order detail's; the loop needs that intent to come at some point.
		do {
			detail = shadowOf(homeScreen).getNextStartedActivity();
		} while (!ActivityTicketOrderDetail.class.getName().equals(detail.getComponent().getClassName()));
		assertEquals(orderId, ((TicketOrder) detail.getSerializableExtra(ActivityTicketOrderDetail.EXTRA_ORDER)).getOrderId());
	}

	@Test
	public void alipayPluginFailsUnpaidThenPaidLeadsToTheOrderDetail() {
		installAlipay(PayConstants.ALIPAY_PACKAGE_NAME);
		Activity pay = openPayScreen();
		payWith(pay, R.id.lay_payment1, Payment.ALIPAY);
		confirmDialog(null, "未付款：支付宝服务不可用");
		// The plugin package confirms with pay_method 1, and the unpaid answer keeps the pay
		// screen open.
		assertEquals("1", server.lastParams("order_Confirm").get("pay_method"));
		assertFalse(pay.isFinishing());
		assertNull(shadowOf(pay).getNextStartedActivity());

		IAlixPay.Stub.setNextAnswerPaid(true);
		pay.findViewById(R.id.btn_pay_now).performClick();
		AlertDialog paid = dialog(ShadowAlertDialog.getLatestAlertDialog(), "恭喜您, 付款成功啦！请稍后去查看买票结果吧。");
		server.markPaid(orderId); // Alipay's notice reaching the server
		ok(paid);
		Intent toDetail = shadowOf(pay).getNextStartedActivity();
		assertEquals(ActivityTicketOrderDetail.class.getName(), toDetail.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(ActivityTicketOrderDetail.class, toDetail).setup().get();
		// The detail screen fetches the paid order and shows its pickup-code message.
		waitFor(() -> text(detail, R.id.tv_order_message).startsWith("取票码"));
	}
}
