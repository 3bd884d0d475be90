package com.brivezo.browse;

import static com.brivezo.browse.BrowseJobsTest.rows;
import static com.brivezo.browse.BrowseJobsTest.tipShown;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivezo.AppTestBase;
import com.brivezo.activity.ActivityMovieDetail;
import com.brivezo.activity.ActivityMovies;
import com.brivezo.app.BrivezoApplication;
import com.brivezo.bingo.R;
import com.brivezo.movie.module.Movie;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The list and strip widgets the browse screens rest on. */
public class BrowseWidgetsTest extends AppTestBase {

	private static long t;

	static void touch(ListView lv, int action, int y) {
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, action, 50, y, 0));
	}

	static String pullState(ListView lv) {
		return ((TextView) lv.findViewById(R.id.tv_pull_state)).getText().toString();
	}

	@Test
	public void pullRefreshesOnlyPastTheHeaderHeight() {
		choose("c1", "星光影城(国贸店)");
		ListView lv = Robolectric.buildActivity(ActivityMovies.class).setup().get().findViewById(R.id.lv_movie);
		waitFor(() -> rows(lv) == 3);
		int header = lv.getResources().getDimensionPixelSize(R.dimen.lib_core_pull_refresh_header_height);
		Map<String, String> first = server.lastParams("movie_Query");
		t = SystemClock.uptimeMillis();

		// Half the finger travel moves the header: just short of its height falls back without a request.
		touch(lv, MotionEvent.ACTION_DOWN, 5);
		for (int y = 25; y <= 5 + 2 * header - 10; y += 20) touch(lv, MotionEvent.ACTION_MOVE, y);
		assertEquals("下拉可以刷新", pullState(lv));
		touch(lv, MotionEvent.ACTION_UP, 5 + 2 * header - 10);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertSame(first, server.lastParams("movie_Query"));
		assertEquals(-header, lv.getChildAt(0).getPaddingTop());

		touch(lv, MotionEvent.ACTION_DOWN, 5);
		for (int y = 25; y <= 5 + 2 * header + 40; y += 20) touch(lv, MotionEvent.ACTION_MOVE, y);
		assertEquals("松开立即刷新", pullState(lv));
		touch(lv, MotionEvent.ACTION_UP, 5 + 2 * header + 40);
		assertEquals("正在刷新…", pullState(lv));
		assertEquals(0, lv.getChildAt(0).getPaddingTop());
		waitFor(() -> server.lastParams("movie_Query") != first && "下拉可以刷新".equals(pullState(lv)));
		assertEquals(-header, lv.getChildAt(0).getPaddingTop());
		assertEquals(3, rows(lv));
	}

	@Test
	public void aFailedRefreshEmptiesTheListAndShowsTheTip() {
		choose("c1", "星光影城(国贸店)");
		ListView lv = Robolectric.buildActivity(ActivityMovies.class).setup().get().findViewById(R.id.lv_movie);
		waitFor(() -> rows(lv) == 3);
		assertFalse(tipShown(lv));
		// The test mode signs with another key, so the stub refuses the request.
		BrivezoApplication.sServerMode = BrivezoApplication.SERVER_STATE_TEST;
		try {
			pull(lv, 300);
			waitFor(() -> tipShown(lv));
		} finally {
			BrivezoApplication.sServerMode = BrivezoApplication.SERVER_STATE_RELEASE;
		}
		assertEquals(0, rows(lv));
		assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTipAnsweredBeforeTheFirstLayoutFillsTheList() {
		choose("c3", "星光影城(望京店)");
		ActivityController<ActivityMovies> ctl = Robolectric.buildActivity(ActivityMovies.class).create().start().resume();
		ListView lv = ctl.get().findViewById(R.id.lv_movie);
		View tip = (View) lv.findViewById(R.id.tv_no_data_tip).getParent();
		waitFor(() -> tip.getVisibility() == View.VISIBLE);
		ctl.visible();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(tip.isShown());
		assertEquals(lv.getHeight() - 20, tip.getHeight());
	}

	@Test
	@Config(qualifiers = "w100dp")
	public void stillsOffScreenLoadWhenTheStripStops() {
		Movie m1 = new Movie();
		m1.setMovieId("m1");
		m1.setMovieName("星海追光");
		ActivityMovieDetail detail = Robolectric.buildActivity(ActivityMovieDetail.class,
				new Intent().putExtra(ActivityMovieDetail.EXTRA_MOVIE, m1)).setup().get();
		ViewGroup stills = detail.findViewById(R.id.lay_photo_content);
		waitFor(() -> stills.getChildCount() == 3 && ((ImageView) stills.getChildAt(0)).getDrawable() != null);
		// 100 px hold 100/120+1 = 1 still; a stop loads the stills up to one screen past it.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ImageView third = (ImageView) stills.getChildAt(2);
		assertNull(third.getDrawable());

		ViewGroup strip = detail.findViewById(R.id.sv_photos);
		strip.scrollTo(250, 0);
		assertEquals(250, strip.getScrollX());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(third.getDrawable());
		t = SystemClock.uptimeMillis();
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 5, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		waitFor(() -> third.getDrawable() != null);
	}
}
