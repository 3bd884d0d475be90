package com.brivezo;

import static org.junit.Assert.assertTrue;

import com.brivezo.movie.app.MovieApp;
import com.brivezo.movie.core.LoginManager;
import com.brivezo.stub.StubServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Runs each test against a freshly seeded stub server with nobody logged in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StubServer server;

	@Before
	public void startServer() {
		server = StubServer.start();
		server.reset();
		// The app's statics outlive one test inside a Robolectric sandbox.
		LoginManager.logout();
		MovieApp.sLaunchedLoginActivity = false;
		// As is the chosen cinema (Preferences keeps the first test's preferences): none, as on a first launch.
		MovieApp.setSelectedCinema(null);
	}

	/** Runs the main looper, where the answers of background requests arrive, until cond holds. */
	public static void waitFor(BooleanSupplier cond) {
		long end = System.nanoTime() + 10_000_000_000L;
		while (!cond.getAsBoolean()) {
			assertTrue("timed out", System.nanoTime() < end);
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}
}
