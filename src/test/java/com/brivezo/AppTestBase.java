/*
 * A Robolectric base for app tests. Before each test it starts and resets a StubServer and clears
 * the app statics that survive between tests. Its helpers drive screens the way a user would.
 * waitFor is the hub: every helper that waits for a server answer or a dialog loops the main
 * looper through it, so callbacks posted from request threads run on the test thread.
 */
package com.brivezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivezo.movie.app.MovieApp;
import com.brivezo.movie.core.LoginManager;
import com.brivezo.movie.module.Cinema;
import com.brivezo.movie.module.order.TicketOrder;
import com.brivezo.movie.net.Request;
import com.brivezo.net.wrapper.SimpleOnRespondListener;
import com.brivezo.stub.StubServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

/** Runs each test against a freshly seeded stub server with nobody logged in; helpers the job tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/** The seed user's phone; the password is 123456. */
	protected static final String PHONE = "13800138000";
	protected StubServer server;

	@Before
	public void startServer() {
		// Reset right after start, before every test, so no test sees data another test left.
		server = StubServer.start();
		server.reset();
		// The app's statics outlive one test inside a Robolectric sandbox.
		LoginManager.logout();
		MovieApp.sLaunchedLoginActivity = false;
		// As is the chosen cinema (Preferences keeps the first test's preferences): none, as on a first launch.
		MovieApp.setSelectedCinema(null);
		// As on a phone being touched: lists then select no row (which would scroll past the pull header).
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	/** Runs the main looper, where the answers of background requests arrive, until cond holds. */
	public static void waitFor(BooleanSupplier cond) {
		// 10_000_000_000 ns is a 10 s limit; nanoTime is used because wall-clock changes do not
		// affect it.
		long end = System.nanoTime() + 10_000_000_000L;
		while (!cond.getAsBoolean()) {
			assertTrue("timed out", System.nanoTime() < end);
			ShadowLooper.idleMainLooper();
			try {
				// The short sleep lets request threads make progress between runs of the looper.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One last run after cond holds flushes any work the satisfying step posted.
		ShadowLooper.idleMainLooper();
	}

	/** Logs the seed user in through LoginManager, as the login screen does. */
	protected static void login() {
		// Lambdas need effectively final locals, so a two-slot array carries "finished" and the ok
		// result out.
		boolean[] done = new boolean[2];
		LoginManager.getInstance().login(RuntimeEnvironment.getApplication(), PHONE, "123456", ok -> {
			done[0] = true;
			done[1] = ok;
		});
		waitFor(() -> done[0]);
		// Asserted on its own so a rejected login fails here rather than as a timeout.
		assertTrue(done[1]);
	}

	/** Chooses the cinema as the cinema chooser does. */
	protected static void choose(String cinemaId, String name) {
		Cinema c = new Cinema();
		c.setCinemaId(cinemaId);
		c.setCinemaName(name);
		MovieApp.setSelectedCinema(c);
	}

	/** Locks seat 1-1 of plan p2 (40 yuan) for the logged-in seed user, as the seat screen does. */
	protected static TicketOrder lockSeat() {
		TicketOrder[] out = new TicketOrder[1];
		Request.OrderQuery.addTicketOrder(RuntimeEnvironment.getApplication(), PHONE, "0101", "1_1_1", "p2", null, null, null,
				new SimpleOnRespondListener<TicketOrder>() {
					@Override
					public void onSuccess(TicketOrder data) {
						out[0] = data;
					}
				});
		// Only onSuccess fills out[0], so a refused lock shows up as the 10 s timeout.
		waitFor(() -> out[0] != null);
		return out[0];
	}

	/** Builds (set up) the activity that `from` started last, which must be an `expected`. */
	protected static <T extends Activity> T started(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// setup() takes the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/**
	 * Sets the text directly, without key events; text watchers still fire.
	 */
	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Drags the list down by dy from its top and lets go. */
	protected static void pull(ListView lv, int dy) {
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
		// Moves go in 20 px steps starting 25 px down: for dy = 100 the finger passes y 30, 50, 70
		// and 90 and lifts at 105, with event times growing with the distance.
		for (int y = 25; y <= dy; y += 20) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, 5 + y, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + dy + 1, MotionEvent.ACTION_UP, 50, 5 + dy, 0));
	}

	/** Waits for a new alert dialog (other than `old`) and returns it. */
	protected static AlertDialog dialog(AlertDialog old) {
		// Pass null before a test's first dialog; afterwards pass the previous dialog so that the
		// same one is not returned again.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != old);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	/** Taps the dialog's positive button and lets the main looper run. */
	protected static void ok(AlertDialog d) {
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A condition that already holds skips the loop, so this only runs the main looper once,
		// letting the click take effect.
		waitFor(() -> true);
	}
}
