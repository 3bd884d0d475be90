/*
 * Shared helpers for payment tests: installing an Alipay package whose pay-service bind is
 * answered by IAlixPay.Stub, and waiting for alert dialogs by their message. noPaidAnswerLeft sets
 * the stub's next answer back to unpaid after each test, because setNextAnswerPaid is static and
 * would otherwise carry into the next test.
 */
package com.brivezo.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;

import com.alipay.android.app.IAlixPay;
import com.brivezo.AppTestBase;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Pay-screen helpers: dialogs with their message, an installed Alipay. */
public abstract class PayTestBase extends AppTestBase {

	@After
	public void noPaidAnswerLeft() {
		IAlixPay.Stub.setNextAnswerPaid(false);
	}

	/** The device has this Alipay package; the plugin's pay service (the stand-in) answers a bind. */
	protected static void installAlipay(String pkg) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
		// The bind target is the package's AlixPayService component, so each installed package
		// gets its own IAlixPay.Stub.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(pkg, "AlixPayService"), new IAlixPay.Stub());
	}

	/** Waits for a new alert dialog (other than `old`) showing this message. */
	protected static AlertDialog dialog(AlertDialog old, String message) {
		AlertDialog d = dialog(old);
		// The dialog must be showing, not just created, and carry exactly this message.
		assertTrue(d.isShowing());
		assertEquals(message, message(d));
		return d;
	}

	protected static void confirmDialog(AlertDialog old, String message) {
		ok(dialog(old, message));
	}

	/** The back key on the website-pay page, then OK on its "paid?" question. */
	protected static void backAndSayPaid(Activity web) {
		// The latest dialog is remembered first, so the wait takes only the question that the back
		// key raises.
		AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		confirmDialog(old, "确认完成支付吗？");
	}
}
