/*
 * Drives the account screens against the stub server: registering, logging in, listing and paying
 * orders, changing and resetting passwords, session expiry, and the local and server refusals.
 * Robolectric records started activities without launching them. follow therefore builds the next
 * activity from the last started intent and remembers that intent, and handBack later returns the
 * child's result to its parent as the system would. Tests chain follow in start order and call
 * handBack in the reverse order. The static login fields of MovieApp are checked directly after
 * each step.
 */
package com.brivezo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivezo.AppTestBase;
import com.brivezo.activity.ActivityAccount;
import com.brivezo.activity.ActivityChangePassword;
import com.brivezo.activity.ActivityFindPassword;
import com.brivezo.activity.ActivityLogin;
import com.brivezo.activity.ActivityRegister;
import com.brivezo.activity.ActivityTicketOrderDetail;
import com.brivezo.bingo.R;
import com.brivezo.movie.app.FakeLoginActivity;
import com.brivezo.movie.app.MovieApp;
import com.brivezo.movie.core.LoginManager;
import com.brivezo.movie.module.order.TicketOrder;
import com.brivezo.widget.improve.IOnRefreshListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs (J10, J12-J15, J20 expiry) through the app's screens against the stub server. */
public class AccountJobsTest extends AppTestBase {
	/**
	 * Phone number of the user created by registration; afterwards the account screen shows it
	 * with a zero balance and no orders.
	 */
	private static final String NEW = "13912345678";
	/**
	 * Maps each activity built by follow to the exact intent that started it. handBack passes that
	 * same intent to receiveResult, which uses it to find the matching startActivityForResult
	 * request.
	 */
	private final Map<Activity, Intent> startedWith = new HashMap<>();

	/** Pauses `from` and builds the activity it started last (an action resolves through the manifest). */
	private ActivityController<? extends Activity> follow(ActivityController<? extends Activity> from) {
		// peek leaves the intent in the queue, so a later getNextStartedActivity on the same
		// parent still sees it.
		Intent intent = shadowOf(from.get()).peekNextStartedActivity();
		assertNotNull("nothing started", intent);
		// The parent is paused before the child is set up, in the order of a real launch.
		from.pause();
		// An implicit intent has no component, so the class name comes from the package manager's
		// resolution against the manifest's filters.
		String cls = intent.getComponent() != null ? intent.getComponent().getClassName()
				: from.get().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		try {
			ActivityController<? extends Activity> c = Robolectric.buildActivity(
					Class.forName(cls).asSubclass(Activity.class), new Intent(intent)).setup();
			startedWith.put(c.get(), intent);
			return c;
		} catch (ClassNotFoundException e) {
			// A resolved class that cannot be loaded fails the test instead of being a checked
			// exception for callers.
			throw new AssertionError(e);
		}
	}

	/** Hands a finished activity's result to the one that started it and resumes that one, as the system does. */
	private void handBack(ActivityController<? extends Activity> parent, ActivityController<? extends Activity> child) {
		// Only a finishing child has a result to return; if the screen stayed open, the chain
		// stops here.
		assertTrue(child.get().isFinishing());
		shadowOf(parent.get()).receiveResult(startedWith.get(child.get()), shadowOf(child.get()).getResultCode(),
				shadowOf(child.get()).getResultIntent());
		child.pause();
		// A parent that finished itself on receiving the result is not resumed. The account screen
		// does this when the login is backed out of.
		if (!parent.get().isFinishing()) parent.resume();
		// The child is torn down only after the parent has its result and is resumed.
		child.stop().destroy();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// The condition is already true, so the call serves only to let pending main-thread work
		// run before the caller checks toasts or state.
		waitFor(() -> true);
	}

	private static String toast() {
		// Only the latest toast is read, so callers compare right after the action that shows it,
		// or poll until it appears.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Logs in through the login screen and waits until it closed. */
	private static void logIn(String phone, String password) {
		Activity login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		type(login, R.id.edt_phone, phone);
		type(login, R.id.edt_password, password);
		click(login, R.id.btn_login);
		// The login screen finishes on success; waiting for that means the static login state is
		// set before the caller continues.
		waitFor(login::isFinishing);
	}

	/** The first order row the account list shows (below its header views), or null. */
	private static View orderRow(Activity account) {
		ListView lv = (ListView) account.findViewById(R.id.lv_order);
		// populateItems makes the list create child views for its adapter items, which a list in a
		// test does not do by itself.
		shadowOf(lv).populateItems();
		for (int i = 0; i < lv.getChildCount(); i++) {
			// Header rows lack tv_movie_name, so the first child that has one is the first order
			// row.
			if (lv.getChildAt(i).findViewById(R.id.tv_movie_name) != null) return lv.getChildAt(i);
		}
		return null;
	}

	private static boolean shows(View v, String text) {
		// Only visible text views count, so text sitting in a hidden view never matches.
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return true;
		if (v instanceof ViewGroup) {
			// Children are searched depth first, and the first match ends the search.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
		}
		return false;
	}

	@Test
	public void aNewUserRegistersWithTheSmsCodeAfterTheLastOneLoggedOut() {
		logIn(PHONE, "123456");
		// An order is locked before the account opens, so the list starts non-empty; the closing
		// check that no row shows proves the list was reloaded for the new user.
		lockSeat();
		ActivityController<ActivityAccount> account = Robolectric.buildActivity(ActivityAccount.class).setup();
		Activity a = account.get();
		waitFor(() -> orderRow(a) != null);

		// The action button asks to log out. After ok accepts the dialog, the account screen
		// starts FakeLoginActivity, which in turn starts the login screen.
		click(a, R.id.ibtn_action);
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(MovieApp.sIsLogin);
		ActivityController<? extends Activity> fake = follow(account);
		assertTrue(fake.get() instanceof FakeLoginActivity);
		ActivityController<? extends Activity> login = follow(fake);
		assertTrue(login.get() instanceof ActivityLogin);
		click(login.get(), R.id.btn_register);
		ActivityController<? extends Activity> register = follow(login);
		Activity r = register.get();
		assertTrue(r instanceof ActivityRegister);

		type(r, R.id.edt_phone, NEW);
		click(r, R.id.btn_query_validcode);
		// The toast confirms that the code request went out; the stub's code for NEW is then read
		// back and typed in.
		waitFor(() -> "验证码将以短信方式发送到您的手机, 请注意查收".equals(toast()));
		type(r, R.id.edt_validcode, server.validCode(NEW, 1));
		type(r, R.id.edt_password, "secret1");
		click(r, R.id.ibtn_action);
		waitFor(r::isFinishing);
		assertTrue(MovieApp.sIsLogin);

		// Results go back innermost first: register to login, login to fake, then fake to account.
		handBack(login, register);
		handBack(fake, login);
		handBack(account, fake);
		// The account screen stays open because the login succeeded, and it reloads for the new
		// user.
		assertFalse(a.isFinishing());
		waitFor(() -> text(a, R.id.tv_balance).length() > 0);
		assertEquals(NEW, text(a, R.id.tv_user_name));
		assertEquals("账户余额：0元", text(a, R.id.tv_balance));
		waitFor(() -> shows(a.getWindow().getDecorView(), "目前还没拿到订单"));
		assertNull(orderRow(a));
	}

	/**
	 * The account screen's login redirect, then its list: an unpaid order tapped opens the pay screen with only
	 * its id (the amount comes from the server); once paid, the list opens its detail.
	 */
	@Test
	public void theAccountListsTheOrdersAndOpensPayOrDetail() {
		ActivityController<ActivityAccount> account = Robolectric.buildActivity(ActivityAccount.class).setup();
		ActivityController<? extends Activity> fake = follow(account);
		ActivityController<? extends Activity> login = follow(fake);
		type(login.get(), R.id.edt_phone, PHONE);
		type(login.get(), R.id.edt_password, "123456");
		click(login.get(), R.id.btn_login);
		waitFor(login.get()::isFinishing);
		assertEquals("登录成功", toast());
		handBack(fake, login);
		handBack(account, fake);
		Activity a = account.get();
		waitFor(() -> text(a, R.id.tv_user_name).equals(PHONE));

		// Crediting 100 before locking a seat makes the pay screen show a 100 balance against a 40
		// total.
		server.credit(PHONE, 100);
		TicketOrder order = lockSeat(); // one 40 yuan seat
		((IOnRefreshListener) a).onRefresh();
		waitFor(() -> orderRow(a) != null);
		assertEquals("支付订单", ((TextView) orderRow(a).findViewById(R.id.tv_status)).getText());
		orderRow(a).performClick();
		// The pay screen is built from the intent the row tap started; per the test's own
		// description, that intent carries only the order id, and the amount comes from the
		// server.
		Activity pay = follow(account).get();
		waitFor(() -> text(pay, R.id.tv_total_price).length() > 0 && text(pay, R.id.tv_balance).equals("可用余额100元")
				&& pay.findViewById(R.id.lay_buttons).getVisibility() == View.VISIBLE);
		assertEquals("合计：40元", text(pay, R.id.tv_total_price));
		assertEquals("还需要支付40元", text(pay, R.id.tv_money_agio));
		// After 100 is typed and the balance-pay button is pressed, the field reads 40, the amount
		// owed, not the 100 typed.
		type(pay, R.id.edt_balance, "100");
		click(pay, R.id.btn_balance_pay);
		assertEquals("40", text(pay, R.id.edt_balance));
		click(pay, R.id.btn_pay_now);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("恭喜您, 付款成功啦！请稍后去查看买票结果吧。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		((IOnRefreshListener) a).onRefresh();
		// After payment the same row's status text changes, and a tap on it now opens the detail.
		waitFor(() -> "查看详情".contentEquals(((TextView) orderRow(a).findViewById(R.id.tv_status)).getText()));
		// Earlier started intents, such as the pay screen's, are dropped so that the next one read
		// belongs to the detail tap.
		shadowOf(a).clearNextStartedActivities();
		orderRow(a).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityTicketOrderDetail.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the whole order as a serializable extra; only its id is
		// compared.
		assertEquals(order.getOrderId(), ((TicketOrder) detail.getSerializableExtra("extra_order")).getOrderId());
	}

	@Test
	public void thePasswordIsChangedAndTheNewOneLogsIn() {
		logIn(PHONE, "123456");
		ActivityController<ActivityAccount> account = Robolectric.buildActivity(ActivityAccount.class).setup();
		click(account.get(), R.id.lay_change_password);
		Activity c = follow(account).get();
		assertTrue(c instanceof ActivityChangePassword);
		type(c, R.id.edt_old_password, "123456");
		type(c, R.id.edt_new_password, "654321");
		type(c, R.id.edt_confirm_password, "654321");
		click(c, R.id.btn_confirm);
		waitFor(c::isFinishing);
		assertEquals("密码已更新", toast());

		// logout clears the session, so the second login goes to the server with the new password.
		LoginManager.logout();
		logIn(PHONE, "654321");
		assertTrue(MovieApp.sIsLogin);
	}

	@Test
	public void aForgottenPasswordIsResetWithAnSmsCodeAndLogsIn() {
		// With this extra set, the login screen finishes with result code -200 once the reset has
		// logged in, as the last checks show.
		ActivityController<ActivityLogin> login = Robolectric.buildActivity(ActivityLogin.class,
				new Intent().putExtra("com.brivezo.movie.start_activity_for_result", true)).setup();
		click(login.get(), R.id.btn_find_password);
		ActivityController<? extends Activity> find = follow(login);
		Activity f = find.get();
		assertTrue(f instanceof ActivityFindPassword);
		type(f, R.id.edt_phone, PHONE);
		click(f, R.id.btn_query_validcode);
		waitFor(() -> "验证码已发送，请留意短信".equals(toast()));
		// validCode is asked for index 2 here, where registration asked for 1.
		type(f, R.id.edt_validcode, server.validCode(PHONE, 2));
		type(f, R.id.edt_new_password, "newpass");
		click(f, R.id.ibtn_action);
		waitFor(f::isFinishing);
		assertTrue(MovieApp.sIsLogin);
		assertEquals(PHONE, MovieApp.sUserName);

		handBack(login, find);
		assertTrue(login.get().isFinishing());
		assertEquals(-200, shadowOf(login.get()).getResultCode());
	}

	@Test
	public void anUnknownSessionLogsTheAppOut() {
		// The login flag is set with a session id the stub does not know. The account screen's
		// first request is refused, which clears the flag and the session id, shows the expiry
		// toast and starts FakeLoginActivity.
		MovieApp.sIsLogin = true;
		MovieApp.sSessionId = "no-such-session";
		Activity a = Robolectric.buildActivity(ActivityAccount.class).setup().get();
		waitFor(() -> !MovieApp.sIsLogin);
		assertEquals("登录已过期，请重新登录", toast());
		assertEquals("", MovieApp.sSessionId);
		assertEquals(FakeLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Asked from outside an activity, e.g. by a request of the application.
		MovieApp.sLaunchedLoginActivity = false;
		com.brivezo.movie.app.ActivityController.gotoActivityLogin(a.getApplication());
		assertEquals(FakeLoginActivity.class.getName(),
				shadowOf(a.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backingOutOfTheLoginRedirectClosesTheAccount() {
		ActivityController<ActivityAccount> account = Robolectric.buildActivity(ActivityAccount.class).setup();
		ActivityController<? extends Activity> fake = follow(account);
		ActivityController<? extends Activity> login = follow(fake);
		// Backing out of the login returns no success, and when that reaches the account screen
		// through the fake, the account screen finishes.
		click(login.get(), R.id.ibtn_back);
		handBack(fake, login);
		handBack(account, fake);
		assertTrue(account.get().isFinishing());
	}

	// ------------------------------------------------------------ rules and refusals

	@Test
	public void loginChecksLengthsLocallyAndShowsTheServersRefusal() {
		Activity login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		// A ten-digit phone number is refused locally; the next attempt, with a five-character
		// password, is refused too.
		type(login, R.id.edt_phone, "1380013800");
		type(login, R.id.edt_password, "123456");
		click(login, R.id.btn_login);
		assertEquals("请填写正确的手机号码", toast());
		type(login, R.id.edt_phone, PHONE);
		type(login, R.id.edt_password, "12345");
		click(login, R.id.btn_login);
		assertEquals("密码要求至少6位", toast());
		// Both refusals happen before any request, so the stub never recorded user_Login
		// parameters.
		assertTrue(server.lastParams("user_Login").isEmpty());

		// Seven characters pass the local length rule, so the refusal now comes from the server,
		// and the screen stays open and logged out.
		type(login, R.id.edt_password, "1234567");
		click(login, R.id.btn_login);
		waitFor(() -> "用户名或密码错误".equals(toast()));
		assertFalse(MovieApp.sIsLogin);
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerBlocksARepeatedCodeForAMinuteAndRefusesAWrongCode() {
		Activity r = Robolectric.buildActivity(ActivityRegister.class).setup().get();
		// Nine digits are refused before any code is requested.
		type(r, R.id.edt_phone, "139123456");
		click(r, R.id.btn_query_validcode);
		assertEquals("请填写正确的本机号码, 如果号码不正确将无法收到验证信息", toast());
		type(r, R.id.edt_phone, NEW);
		type(r, R.id.edt_password, "12345");
		click(r, R.id.ibtn_action);
		assertEquals("密码要求至少6位", toast());

		String sent = "验证码将以短信方式发送到您的手机, 请注意查收";
		click(r, R.id.btn_query_validcode);
		waitFor(() -> sent.equals(toast()));
		// A second request right after the first is blocked by the app with a toast.
		click(r, R.id.btn_query_validcode);
		assertEquals("亲, 验证码已发过了, 等一会好吗", toast());
		// a minute later the block is over
		r.getPreferences(0).edit().putLong("latest_validcode_time", new Date().getTime() - 60_001).commit();
		click(r, R.id.btn_query_validcode);
		waitFor(() -> sent.equals(toast()));

		// Prefixing x makes the code wrong while keeping the real digits.
		type(r, R.id.edt_validcode, "x" + server.validCode(NEW, 1));
		type(r, R.id.edt_password, "secret1");
		click(r, R.id.ibtn_action);
		waitFor(() -> "验证码错误".equals(toast()));
		assertFalse(MovieApp.sIsLogin);
		assertFalse(r.isFinishing());
	}

	@Test
	public void findPasswordNeedsACodeAndRefusesAWrongOne() {
		Activity f = Robolectric.buildActivity(ActivityFindPassword.class).setup().get();
		type(f, R.id.edt_phone, PHONE);
		type(f, R.id.edt_new_password, "newpass");
		// With no code typed, the app refuses locally; a wrong code then fails only at the server.
		click(f, R.id.ibtn_action);
		assertEquals("请输入短信验证码", toast());
		type(f, R.id.edt_validcode, "000000x");
		click(f, R.id.ibtn_action);
		waitFor(() -> "验证码错误".equals(toast()));
		assertFalse(MovieApp.sIsLogin);
	}

	@Test
	public void changePasswordChecksTheEntriesAndTheOldPassword() {
		logIn(PHONE, "123456");
		Activity c = Robolectric.buildActivity(ActivityChangePassword.class).setup().get();
		type(c, R.id.edt_old_password, "123456");
		// A five-character new password and then a mismatched confirmation are each refused
		// locally, so no user_Edit request reaches the stub.
		type(c, R.id.edt_new_password, "65432");
		type(c, R.id.edt_confirm_password, "65432");
		click(c, R.id.btn_confirm);
		assertEquals("密码至少6位哦~", toast());
		type(c, R.id.edt_new_password, "654321");
		type(c, R.id.edt_confirm_password, "654320");
		click(c, R.id.btn_confirm);
		assertEquals("两次输入的密码不一致哦~", toast());
		assertTrue(server.lastParams("user_Edit").isEmpty());

		// All entries are now valid except the old password, so the server refuses and the screen
		// stays open.
		type(c, R.id.edt_old_password, "1234567");
		type(c, R.id.edt_confirm_password, "654321");
		click(c, R.id.btn_confirm);
		waitFor(() -> "原密码不正确".equals(toast()));
		assertFalse(c.isFinishing());
	}
}
