/*
 * Drives the pull-to-refresh list, its no-data tip, the stills strip and some standalone widgets
 * with synthetic touches and direct calls. A shared static clock gives each synthetic event a time
 * 10 ms after the one before, so a sequence of touches reads as one gesture. Tests reset the clock
 * from uptime before a gesture. The list tests reuse rows and tipShown from BrowseJobsTest.
 */
package com.brivezo.browse;

import static com.brivezo.browse.BrowseJobsTest.rows;
import static com.brivezo.browse.BrowseJobsTest.tipShown;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivezo.AppTestBase;
import com.brivezo.activity.ActivityMovieDetail;
import com.brivezo.activity.ActivityMovies;
import com.brivezo.anim.BezierPathAnimation;
import com.brivezo.app.BrivezoApplication;
import com.brivezo.bingo.R;
import com.brivezo.movie.module.Movie;
import com.brivezo.widget.ScoreView;
import com.brivezo.widget.WebViewContainHeader;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The list and strip widgets the browse screens rest on; last, widgets and an animation no screen uses yet, driven directly. */
public class BrowseWidgetsTest extends AppTestBase {

	/**
	 * Event clock shared by touch and the strip test; every touch advances it by 10 ms.
	 */
	private static long t;

	static void touch(ListView lv, int action, int y) {
		// Each event's down time is the old clock value and its event time is 10 ms later; x stays
		// at 50.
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
		// The refresh header's height in pixels, which sets the thresholds the two pulls below aim
		// at.
		int header = lv.getResources().getDimensionPixelSize(R.dimen.lib_core_pull_refresh_header_height);
		Map<String, String> first = server.lastParams("movie_Query");
		t = SystemClock.uptimeMillis();

		// Half the finger travel moves the header: just short of its height falls back without a request.
		touch(lv, MotionEvent.ACTION_DOWN, 5);
		// Moves end at 5 + 2·header − 10. At half the finger travel, the header is pulled header −
		// 5, just short of the threshold, so releasing springs back to padding −header without a
		// request.
		for (int y = 25; y <= 5 + 2 * header - 10; y += 20) touch(lv, MotionEvent.ACTION_MOVE, y);
		assertEquals("下拉可以刷新", pullState(lv));
		touch(lv, MotionEvent.ACTION_UP, 5 + 2 * header - 10);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The same map object means no new movie_Query request was made.
		assertSame(first, server.lastParams("movie_Query"));
		assertEquals(-header, lv.getChildAt(0).getPaddingTop());

		touch(lv, MotionEvent.ACTION_DOWN, 5);
		// Ending 50 px further pulls the header to header + 20, so the state switches to
		// release-to-refresh. On release, the top padding is 0 while the request runs.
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
			// sServerMode is static, so it is restored even if the wait fails; otherwise later
			// tests would be refused too.
			BrivezoApplication.sServerMode = BrivezoApplication.SERVER_STATE_RELEASE;
		}
		assertEquals(0, rows(lv));
		assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTipAnsweredBeforeTheFirstLayoutFillsTheList() {
		choose("c3", "星光影城(望京店)");
		// Stopping before visible() means there is no layout yet, so the empty reply for c3
		// arrives before the list is ever measured.
		ActivityController<ActivityMovies> ctl = Robolectric.buildActivity(ActivityMovies.class).create().start().resume();
		ListView lv = ctl.get().findViewById(R.id.lv_movie);
		// The tip's parent is the container whose visibility and height are checked.
		View tip = (View) lv.findViewById(R.id.tv_no_data_tip).getParent();
		waitFor(() -> tip.getVisibility() == View.VISIBLE);
		ctl.visible();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(tip.isShown());
		// After the first layout, that container fills the list's height less 20 px.
		assertEquals(lv.getHeight() - 20, tip.getHeight());
	}

	@Test
	public void aHeaderAddedAfterTheAdapterIsShownAboveTheTip() {
		choose("c1", "星光影城(国贸店)");
		ListView lv = Robolectric.buildActivity(ActivityMovies.class).setup().get().findViewById(R.id.lv_movie);
		waitFor(() -> rows(lv) == 3);
		View header = new TextView(lv.getContext());
		lv.addHeaderView(header);
		int n = lv.getHeaderViewsCount();
		// The new header comes before the tip's header, so the tip stays the last header, right
		// above the data rows.
		assertSame(header, lv.getAdapter().getView(n - 2, null, lv));
		assertNotNull(lv.getAdapter().getView(n - 1, null, lv).findViewById(R.id.tv_no_data_tip));
		assertEquals(3, rows(lv));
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
		// Scrolling alone, even far enough to bring the third still into view, loads nothing.
		strip.scrollTo(250, 0);
		assertEquals(250, strip.getScrollX());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(third.getDrawable());
		t = SystemClock.uptimeMillis();
		// An ACTION_UP on the strip counts as a stop; after it, the stills up to a screen past the
		// scrolled position load, which now includes the third.
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 5, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		waitFor(() -> third.getDrawable() != null);
	}

	@Test
	public void aBezierPathBendsFromTheStartHeight() {
		BezierPathAnimation path = new BezierPathAnimation(0, 100, 50, 200);
		path.initialize(10, 10, 100, 100);
		path.setInterpolator(new LinearInterpolator());
		path.setDuration(100);
		path.setStartTime(0);
		Transformation t = new Transformation();
		// Start time 0, duration 100 and a linear interpolator make time 50 the midpoint of the
		// path, t = 0.5.
		path.getTransformation(50, t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		// Control points (0, 50) and (50, 200): y = 50 * (1 + 3) / 8 + 200 * (3 + 1) / 8.
		assertEquals(125, m[Matrix.MTRANS_Y], 0.01);
	}

	@Test
	public void scoreSlotsFollowANoneImageSetByResource() {
		ScoreView score = new ScoreView(RuntimeEnvironment.getApplication());
		// The on image is set first with score 4 and a 200×40 layout; the none image is then set
		// by resource on its own.
		score.setScoreDrawables(android.R.drawable.star_big_on, 0, 0);
		score.setScore(4);
		score.layout(0, 0, 200, 40);
		score.setScoreDrawables(0, 0, android.R.drawable.star_big_off);
		int[] drawn = new int[1];
		// This canvas only counts drawBitmap calls; five bitmaps are expected, one per slot.
		score.draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap b, float left, float top, Paint p) {
				drawn[0]++;
			}
		});
		assertEquals(5, drawn[0]);
	}

	@Test
	public void aWebHeaderSetBeforeLayoutMakesRoomForItsHeight() {
		WebViewContainHeader web = new WebViewContainHeader(RuntimeEnvironment.getApplication());
		View header = new View(web.getContext());
		header.setMinimumHeight(40);
		web.setHeaderView(header);
		// A header set before layout pads the top by its minimum height of 40, and a replacement
		// header resets the padding to its own 30.
		assertEquals(40, web.getPaddingTop());
		View other = new View(web.getContext());
		other.setMinimumHeight(30);
		web.setHeaderView(other);
		assertEquals(30, web.getPaddingTop());
	}
}
