/*
 * Tests the app's request path against the stub server: Request's static queries pass through the
 * wrapper layers, and each answer ends in a Result listener. Result records the data and a done
 * flag, and each test waits on done before asserting. server.lastParams shows what the last
 * request for an action sent, and is empty when no such request was made.
 */
package com.brivezo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.brivezo.AppTestBase;
import com.brivezo.app.BrivezoApplication;
import com.brivezo.movie.module.Cinema;
import com.brivezo.movie.module.Movie;
import com.brivezo.movie.net.Request;
import com.brivezo.net.core.AsyncTaskManager;
import com.brivezo.net.wrapper.IOnRespondWrapperListener;

import java.util.List;

import org.junit.Test;

/** The app's request path: Request -> RequestWrapper -> MovieRequest -> HttpRequest -> stub server. */
public class RequestPathTest extends AppTestBase {

	/**
	 * Any of the three callbacks sets done, so a wait ends on error or on an expired login too;
	 * data stays null unless onSuccess ran.
	 */
	static class Result<T> implements IOnRespondWrapperListener<T> {
		T data;
		boolean done;

		@Override
		public void onSuccess(T data) {
			this.data = data;
			done = true;
		}

		@Override
		public void onError(int code, String msg) {
			done = true;
		}

		@Override
		public void onLoginExpired(Intent intent) {
			done = true;
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aReleaseBuildAnswersAgainFromTheCacheButNeverCachesAnEmptyList() {
		// sDebuggable is static, so the finally block sets it back and later tests keep the
		// debuggable path.
		BrivezoApplication.sDebuggable = false;
		try {
			Result<List<Cinema>> first = new Result<>();
			Request.CinemaQuery.byGroup(context, "1", first);
			waitFor(() -> first.done);
			Result<List<Movie>> none = new Result<>();
			Request.MovieQuery.shownInCinema(context, "c3", null, none);
			waitFor(() -> none.done);
			assertTrue(none.data.isEmpty());
			// After reset the recorded params are empty, so an empty lastParams below means no
			// request reached the server.
			server.reset();

			Result<List<Cinema>> again = new Result<>();
			Request.CinemaQuery.byGroup(context, "1", again);
			waitFor(() -> again.done);
			assertEquals(first.data.size(), again.data.size());
			// The second byGroup answer has as many cinemas as the first while the server saw no
			// cinema_Group request: it came from the cache.
			assertTrue(server.lastParams("cinema_Group").isEmpty());

			Result<List<Movie>> noneAgain = new Result<>();
			Request.MovieQuery.shownInCinema(context, "c3", null, noneAgain);
			waitFor(() -> noneAgain.done);
			// The empty movie list was not cached, so the same query reaches the server again.
			assertEquals("c3", server.lastParams("movie_Query").get("cinema_id"));
		} finally {
			BrivezoApplication.sDebuggable = true;
		}
	}

	@Test
	public void theCinemasOfACityAreAskedForThatCity() {
		Result<List<Cinema>> inCity = new Result<>();
		Request.CinemaQuery.allInCity(context, "310000", inCity);
		waitFor(() -> inCity.done);
		assertEquals("310000", server.lastParams("cinema_Query").get("city_id"));
	}

	@Test
	public void clearingTheImageTasksLeavesRequestsRunning() {
		AsyncTaskManager.clearImageTasks();
		Result<List<Cinema>> cinemas = new Result<>();
		Request.CinemaQuery.byGroup(context, "1", cinemas);
		waitFor(() -> cinemas.done);
		// The stub server returns three cinemas for group 1.
		assertEquals(3, cinemas.data.size());
	}
}
