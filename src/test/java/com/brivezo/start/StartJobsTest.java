/*
 * Tests the app's start: the splash hands over to home, which shows the tiles and the coming
 * movies' trailers and opens the chooser or the cinema detail. It also covers trailer covers read
 * back from the cache, image compression, location headers on requests, defaults without manifest
 * meta-data, and crash reporting. startHome follows the launch intent through ActivityLoading to
 * ActivityHome, then waits until the first trailer button holds its Trailer. Some tests run the
 * application's onCreate again or change BrivezoApplication's static fields; sDebuggable is always
 * set back in a finally block.
 */
package com.brivezo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.brivezo.AppTestBase;
import com.brivezo.activity.ActivityCinemaDetail;
import com.brivezo.activity.ActivityCinemas;
import com.brivezo.activity.ActivityHome;
import com.brivezo.activity.ActivityLoading;
import com.brivezo.amap.AMapLocationManager;
import com.brivezo.app.BrivezoApplication;
import com.brivezo.app.SpecialMovieApp;
import com.brivezo.app.VideoPalyerActivity;
import com.brivezo.bingo.R;
import com.brivezo.core.ImageManager;
import com.brivezo.movie.module.Trailer;
import com.brivezo.stub.StubServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/** J1 (splash, home, trailers) and J20 (location headers, crash report) through the app's own start. */
public class StartJobsTest extends AppTestBase {
	/**
	 * The three trailer buttons in display order, read by startHome and covers.
	 */
	private static final int[] TRAILERS = {R.id.ibtn_trailer1, R.id.ibtn_trailer2, R.id.ibtn_trailer3};

	/** The launcher (splash) hands over after its delay; the home screen is built from what it started. */
	private static ActivityHome startHome() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent must name ActivityLoading, so the splash is the app's launcher.
		assertEquals(ActivityLoading.class.getName(), launch.getComponent().getClassName());
		ActivityLoading splash = Robolectric.buildActivity(ActivityLoading.class, launch).setup().get();
		// One second of looper time covers the splash delay, after which the splash finishes and
		// starts home.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
		ActivityHome home = Robolectric.buildActivity(ActivityHome.class, next).setup().get();
		// A Trailer tag on the first button means the coming movies have been applied.
		waitFor(() -> home.findViewById(TRAILERS[0]).getTag() != null);
		return home;
	}

	@Test
	public void firstLaunchShowsTheTilesAndComingTrailersAndOpensTheCinemaChooser() {
		// The screen turned off and on within the splash's delay: it still hands over once.
		org.robolectric.android.controller.ActivityController<ActivityLoading> splash =
				Robolectric.buildActivity(ActivityLoading.class).setup();
		// Pausing and resuming after 500 ms, then idling a second, must give exactly one started
		// activity, so the second read below returns null.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		splash.pause().resume();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNotNull(shadowOf(splash.get()).getNextStartedActivity());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());

		ActivityHome home = startHome();
		// Home asks for the coming movies with coming=1.
		assertEquals("1", server.lastParams("movie_Query").get("coming"));
		// Coming movies m4-m7; m7 has no trailer.
		for (int i = 0; i < 3; i++) {
			Trailer t = (Trailer) home.findViewById(TRAILERS[i]).getTag();
			// Button i shows movie i + 4's trailer, so the three buttons get t4.mp4 to t6.mp4.
			assertEquals(StubServer.BASE + "/video/t" + (i + 4) + ".mp4", t.getTrailerPath());
		}
		ViewGroup left = home.findViewById(R.id.lin_left), right = home.findViewById(R.id.lin_right);
		// Four tiles on the left; the first left tile is titled 购票 and the second right tile 会员卡.
		assertEquals(4, left.getChildCount());
		assertEquals("购票", ((TextView) left.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("会员卡", ((TextView) right.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
		// With no cinema chosen, home starts the cinema chooser on its own.
		assertEquals(ActivityCinemas.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The cinema tile also leads to the chooser while none is chosen.
		left.getChildAt(1).performClick();
		assertEquals(ActivityCinemas.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withACinemaChosenATrailerClickPlaysItsUrl() {
		choose("c1", "星光影城(国贸店)");
		ActivityHome home = startHome();
		// With a cinema chosen, home starts nothing by itself.
		assertNull(shadowOf(home).peekNextStartedActivity());

		home.findViewById(TRAILERS[1]).performClick();
		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals(VideoPalyerActivity.class.getName(), play.getComponent().getClassName());
		String url = StubServer.BASE + "/video/t5.mp4";
		// The player gets the trailer URL in the extra_video_url extra and sets it on its
		// VideoView.
		assertEquals(url, play.getStringExtra("extra_video_url"));

		((ViewGroup) home.findViewById(R.id.lin_left)).getChildAt(1).performClick();
		assertEquals(ActivityCinemaDetail.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		Activity player = Robolectric.buildActivity(VideoPalyerActivity.class, play).setup().get();
		assertFalse(player.isFinishing());
		assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
	}

	/** Real bitmaps, as on a phone: a cached picture is decoded from its file. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aLaterLaunchShowsTheTrailerCoversFromTheCache() {
		ActivityHome first = startHome();
		// covers waits until all three buttons have a drawable.
		waitFor(() -> covers(first));
		String cover = ((Trailer) first.findViewById(TRAILERS[0]).getTag()).getTrailerCover();
		assertTrue(ImageManager.existsOnSDCard(cover));
		// Robolectric's native runtime sets up its JNI constants at the first decode from a file, which is not
		// safe from several threads at once: decode once here, as a phone has them from the start.
		assertNotNull(ImageManager.loadImageFromSDCard(cover, 1));

		// A new process starts with an empty memory cache: the covers come from the SD card.
		RuntimeEnvironment.getApplication().onCreate();
		ActivityHome later = startHome();
		waitFor(() -> covers(later));
	}

	/** A compress rate of 2 halves the picture, fetched from the net and again from its file. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCompressRateHalvesThePictureFromTheNetAndFromTheCache() {
		String cover = StubServer.BASE + "/img/half_cover.png"; // 160 x 90
		// A 160 px wide picture at compress rate 2 comes out 80 px wide.
		assertEquals(80, widthCompressed(cover));
		// A new process starts with an empty memory cache.
		ImageManager.init(RuntimeEnvironment.getApplication());
		assertEquals(80, widthCompressed(cover));
	}

	private static int widthCompressed(String url) {
		// Loads url into a new ImageView at compress rate 2 and returns the bitmap's width once a
		// drawable is set.
		ImageView iv = new ImageView(RuntimeEnvironment.getApplication());
		ImageManager.loadImage(url, iv, 2);
		waitFor(() -> iv.getDrawable() != null);
		return ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth();
	}

	private static boolean covers(ActivityHome home) {
		for (int id : TRAILERS) {
			// Any button still without a drawable means not all covers are loaded yet.
			if (((ImageView) home.findViewById(id)).getDrawable() == null) return false;
		}
		return true;
	}

	@Test
	public void aLocationFixAddsTheLocationHeaders() {
		Context app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		fix.setTime(System.currentTimeMillis());
		// MovieApp.onCreate started locating, but the locator's statics outlive an application inside
		// a Robolectric sandbox: start it afresh.
		AMapLocationManager locator = AMapLocationManager.getInstance(app);
		locator.stopGPSLocate();
		locator.startGPSLocate(app);
		shadowOf(lm).simulateLocation(fix);
		ShadowLooper.idleMainLooper();

		startHome();
		// The fix reaches the movie_Query request as latitude and longitude headers, in the same
		// decimal form the fix was given.
		assertEquals("31.2304", server.lastHeaders("movie_Query").get("latitude"));
		assertEquals("121.4737", server.lastHeaders("movie_Query").get("longitude"));
	}

	@Test
	public void withoutMetaDataTheAppStartsOnItsDefaults() {
		Context app = RuntimeEnvironment.getApplication();
		// With the meta-data removed, onCreate falls back to the default directory name and leaves
		// the server URL null.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
		BrivezoApplication.sDirectoryName = null;
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals(BrivezoApplication.DEFAULT_DIRECTORY_NAME, BrivezoApplication.sDirectoryName);
		assertNull(BrivezoApplication.sServerUrl);
	}

	@Test
	public void aCrashReachesFeedbackOnlyFromANonDebuggableBuild() {
		SpecialMovieApp app = (SpecialMovieApp) RuntimeEnvironment.getApplication();
		// In the debuggable default, a crash sends no feedback.
		app.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		assertTrue(server.lastParams("feedback_Add").isEmpty());

		BrivezoApplication.sDebuggable = false;
		try {
			app.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		} finally {
			BrivezoApplication.sDebuggable = true;
		}
		// A non-debuggable build sends feedback_Add with type 1 and the exception's text, and the
		// process is killed.
		assertEquals("1", server.lastParams("feedback_Add").get("feedback_type"));
		assertTrue(server.lastParams("feedback_Add").get("content").contains("IllegalStateException: boom"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
