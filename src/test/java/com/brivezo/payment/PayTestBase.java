package com.brivezo.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.android.app.IAlixPay;
import com.brivezo.AppTestBase;
import com.brivezo.movie.core.LoginManager;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Pay-screen helpers: the seed user logged in through LoginManager, dialogs, typing, an installed Alipay. */
public abstract class PayTestBase extends AppTestBase {
	protected static final String PHONE = "13800138000";

	@After
	public void noPaidAnswerLeft() {
		IAlixPay.Stub.setNextAnswerPaid(false);
	}

	protected static void login() {
		boolean[] done = new boolean[2];
		LoginManager.getInstance().login(RuntimeEnvironment.getApplication(), PHONE, "123456", ok -> {
			done[0] = true;
			done[1] = ok;
		});
		waitFor(() -> done[0]);
		assertTrue(done[1]);
	}

	/** The device has this Alipay package; the plugin's pay service (the stand-in) answers a bind. */
	protected static void installAlipay(String pkg) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(pkg, "AlixPayService"), new IAlixPay.Stub());
	}

	/** Waits for a new alert dialog (other than `old`) showing this message. */
	protected static AlertDialog dialog(AlertDialog old, String message) {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != old);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(message, shadowOf(d).getMessage().toString());
		return d;
	}

	protected static void ok(AlertDialog d) {
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	protected static void confirmDialog(AlertDialog old, String message) {
		ok(dialog(old, message));
	}

	/** The back key on the website-pay page, then OK on its "paid?" question. */
	protected static void backAndSayPaid(Activity web) {
		AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		confirmDialog(old, "确认完成支付吗？");
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static TextView text(Activity a, int id) {
		TextView v = a.findViewById(id);
		assertNotNull(v);
		return v;
	}
}
