/*
 * Drives the browse screens: choosing a cinema and keeping the choice across a restart, listing
 * the cinema's films, coming-soon titles and promotions, the film detail with its trailer and
 * stills, and the club card. Two tests call the cinema sort and the movie merge directly. Each
 * screen is opened from a home tile or from the screen that starts it. Results are read from list
 * rows and from the stub server's last request parameters. The static helpers here are shared with
 * the widget tests.
 */
package com.brivezo.browse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivezo.AppTestBase;
import com.brivezo.activity.*;
import com.brivezo.app.VideoPalyerActivity;
import com.brivezo.bingo.R;
import com.brivezo.movie.app.MovieApp;
import com.brivezo.movie.module.Cinema;
import com.brivezo.movie.module.Movie;
import com.brivezo.movie.module.helper.ModuleHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The browse jobs J2-J4 and J16-J18, each from the home tile or screen that opens it. */
public class BrowseJobsTest extends AppTestBase {

	/** Opens the home screen, taps tile n and returns the activity it started, set up. */
	static <T extends Activity> T fromHomeTile(int n, Class<T> expected) {
		ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
		LinearLayout left = home.findViewById(R.id.lin_left), right = home.findViewById(R.id.lin_right);
		(n < 4 ? left.getChildAt(n) : right.getChildAt(n - 4)).performClick();
		// Tapping a tile only records the intent, so started turns the intent home started into
		// the expected activity.
		return started(home, expected);
	}

	static int rows(ListView lv) {
		// The adapter also counts header views, including the one holding the no-data tip, so they
		// are subtracted to leave only data rows.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount();
	}

	static View row(ListView lv, int i) {
		// Children are laid-out views, so data row i sits after the headers only while the list is
		// not scrolled.
		return lv.getChildAt(lv.getHeaderViewsCount() + i);
	}

	static CharSequence title(Activity a) {
		ViewGroup bar = a.findViewById(R.id.lay_title_bar);
		// The title is read as the title bar's last child.
		return ((TextView) bar.getChildAt(bar.getChildCount() - 1)).getText();
	}

	static boolean tipShown(ListView lv) {
		// The tip is found through the list itself; isShown is true only if it and all its parents
		// are visible.
		return lv.findViewById(R.id.tv_no_data_tip).isShown();
	}

	@Test
	public void chooseCinemaSticksAcrossRestart() {
		// None is chosen yet: the home screen opens the chooser.
		ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
		// With no cinema chosen yet, setting up home immediately starts the chooser.
		ActivityCinemas cinemas = started(home, ActivityCinemas.class);
		ListView lv = cinemas.findViewById(R.id.lv_cinema);
		waitFor(() -> rows(lv) == 3);
		assertEquals("1", server.lastParams("cinema_Group").get("cinema_group_id"));
		assertEquals("星光影城(西单店)", ((TextView) row(lv, 1).findViewById(R.id.tv_cinema_name)).getText());

		// No way back while none is chosen, nor a confirm without a choice.
		assertNotEquals(View.VISIBLE, cinemas.findViewById(R.id.ibtn_back).getVisibility());
		// A back key press is refused with a toast, and confirm without a choice leaves the
		// chooser open.
		cinemas.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("请选择影院", ShadowToast.getTextOfLatestToast());
		cinemas.findViewById(R.id.lay_confirm).performClick();
		assertFalse(cinemas.isFinishing());

		row(lv, 1).performClick();
		// Idling lets the row redraw so its check mark is visible.
		ShadowLooper.idleMainLooper();
		assertTrue(row(lv, 1).findViewById(R.id.iv_checked).isShown());
		cinemas.findViewById(R.id.lay_confirm).performClick();
		assertTrue(cinemas.isFinishing());

		// A restarted app reads the choice back from its preferences.
		MovieApp.sSelectedArea = null;
		// After sSelectedArea is cleared, onCreate reads the choice back from preferences; row 1
		// was cinema c2.
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals("c2", MovieApp.getSelectedCinemaId());
		ActivityMovies movies = Robolectric.buildActivity(ActivityMovies.class).setup().get();
		assertEquals("星光影城(西单店)", title(movies));
	}

	@Test
	public void cinemasOfOneBuyableLevelSortNearestFirstAndThoseWithoutADistanceLast() {
		List<Cinema> list = new ArrayList<>();
		// Distances 3000, -1 and 1000 sort to 1000, 3000, -1: nearest first, with -1 after every
		// real distance.
		for (float metres : new float[] {3000, -1, 1000}) {
			Cinema c = new Cinema();
			c.setDistanceMetres(metres);
			list.add(c);
		}
		ModuleHelper.sortCinemaByBuyable(list);
		assertEquals(1000, list.get(0).getDistanceMetres(), 0);
		assertEquals(3000, list.get(1).getDistanceMetres(), 0);
		assertEquals(-1, list.get(2).getDistanceMetres(), 0);
	}

	@Test
	public void moviesOfTheCinemaListAndRefresh() {
		choose("c1", "星光影城(国贸店)");
		ActivityMovies movies = fromHomeTile(0, ActivityMovies.class);
		ListView lv = movies.findViewById(R.id.lv_movie);
		waitFor(() -> rows(lv) == 3);
		assertEquals("c1", server.lastParams("movie_Query").get("cinema_id"));
		assertEquals("星海追光", ((TextView) row(lv, 0).findViewById(R.id.tv_film_name)).getText());
		assertEquals("时长：126分钟", ((TextView) row(lv, 0).findViewById(R.id.tv_film_time)).getText());
		// The rel_future area of a row opens the showtimes screen, passing that film's Movie as an
		// extra.
		row(lv, 0).findViewById(R.id.rel_future).performClick();
		Intent plans = shadowOf(movies).getNextStartedActivity();
		assertEquals(ActivityTicketPlans.class.getName(), plans.getComponent().getClassName());
		assertEquals("m1", ((Movie) plans.getSerializableExtra("extra_movie")).getMovieId());

		// A new request records a new parameter map, so an identity comparison shows that the pull
		// sent one.
		Map<String, String> before = server.lastParams("movie_Query");
		pull(lv, 300);
		waitFor(() -> server.lastParams("movie_Query") != before);
		waitFor(() -> rows(lv) == 3);
		assertFalse(tipShown(lv));
	}

	@Test
	public void anEmptyCinemaShowsTheNoDataTip() {
		choose("c1", "星光影城(国贸店)");
		ActivityController<ActivityMovies> ctl = Robolectric.buildActivity(ActivityMovies.class).setup();
		ListView lv = ctl.get().findViewById(R.id.lv_movie);
		waitFor(() -> rows(lv) == 3);

		// The switch button on the title bar opens the chooser; back is allowed now.
		ctl.get().findViewById(R.id.ibtn_action).performClick();
		ActivityCinemas cinemas = started(ctl.get(), ActivityCinemas.class);
		assertEquals(View.VISIBLE, cinemas.findViewById(R.id.ibtn_back).getVisibility());
		ListView lvc = cinemas.findViewById(R.id.lv_cinema);
		waitFor(() -> rows(lvc) == 3);
		row(lvc, 2).performClick();
		cinemas.findViewById(R.id.lay_confirm).performClick();

		// Pause and resume make the films screen pick up the new choice. Cinema c3 has no films,
		// so the list empties and the tip shows.
		ctl.pause().resume();
		waitFor(() -> tipShown(lv));
		assertEquals(0, rows(lv));
		assertEquals("c3", server.lastParams("movie_Query").get("cinema_id"));
		assertEquals("星光影城(望京店)", title(ctl.get()));
		assertTrue(((TextView) lv.findViewById(R.id.tv_no_data_tip)).getText().toString().contains("下拉刷新"));
	}

	@Test
	public void movieDetailShowsIntroTrailerAndStills() {
		choose("c1", "星光影城(国贸店)");
		ActivityMovies movies = Robolectric.buildActivity(ActivityMovies.class).setup().get();
		ListView lv = movies.findViewById(R.id.lv_movie);
		waitFor(() -> rows(lv) == 3);
		// A tap on the poster, rather than on rel_future, opens the detail screen.
		row(lv, 0).findViewById(R.id.iv_poster).performClick();
		ActivityMovieDetail detail = started(movies, ActivityMovieDetail.class);

		TextView intro = detail.findViewById(R.id.tv_movie_intro);
		ViewGroup stills = detail.findViewById(R.id.lay_photo_content);
		waitFor(() -> intro.length() > 0 && stills.getChildCount() > 0);
		assertEquals("《星海追光》", ((TextView) detail.findViewById(R.id.tv_movie_name)).getText());
		assertEquals("一支深空搜救队追寻失联飞船的最后信号。", intro.getText().toString());
		assertEquals(3, stills.getChildCount());
		assertTrue(detail.findViewById(R.id.lay_movie_photos).isShown());

		// The trailer answer brings its cover; the stills on screen load from the stub.
		ImageView trailer = detail.findViewById(R.id.ibtn_trailer);
		// The trailer cover and the first still load asynchronously; once the cover is in, a tap
		// starts the player with the trailer's video URL.
		waitFor(() -> trailer.getDrawable() != null && ((ImageView) stills.getChildAt(0)).getDrawable() != null);
		trailer.performClick();
		Intent video = shadowOf(detail).getNextStartedActivity();
		assertEquals(VideoPalyerActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("http://127.0.0.1:38081/video/t1.mp4", video.getStringExtra("extra_video_url"));
	}

	@Test
	public void aMovieMergedWithAnotherCopyTakesTheLanguageItLacks() {
		Movie movie = new Movie(), copy = new Movie();
		copy.setLanguage("国语");
		// combineData fills the field that is empty in movie from the copy.
		movie.combineData(copy);
		assertEquals("国语", movie.getLanguage());
	}

	@Test
	public void comingSoonLists() {
		choose("c1", "星光影城(国贸店)");
		ActivityPrepares prepares = fromHomeTile(2, ActivityPrepares.class);
		ListView lv = prepares.findViewById(R.id.lv_prepare);
		waitFor(() -> rows(lv) == 4);
		Set<String> names = new HashSet<>();
		// Items are read from the adapter offset by the headers and compared as a set, because
		// their order is not asserted.
		for (int i = 0; i < 4; i++) names.add(((Movie) lv.getAdapter().getItem(lv.getHeaderViewsCount() + i)).getMovieName());
		assertEquals(new HashSet<>(Arrays.asList("雪线以北", "晚风", "第七站", "山那边")), names);
		// The coming date must follow the label in four-digit-year, month and day form.
		assertTrue(((TextView) row(lv, 0).findViewById(R.id.tv_coming_time)).getText().toString().matches("上映时间：\\d{4}-\\d\\d-\\d\\d"));
	}

	@Test
	public void promotionsListAndOpenTheirPage() {
		choose("c1", "星光影城(国贸店)");
		ActivityPrivileges privileges = fromHomeTile(3, ActivityPrivileges.class);
		ListView lv = privileges.findViewById(R.id.lv_privilege);
		waitFor(() -> rows(lv) == 2);
		assertEquals("c1", server.lastParams("activity_Query").get("cinema_id"));

		row(lv, 0).performClick();
		ActivityPrivilegeDetail page = started(privileges, ActivityPrivilegeDetail.class);
		assertEquals("周二半价日", title(page));
		// The WebView's last loaded URL shows which page the promotion opened.
		assertEquals("http://127.0.0.1:38081/activity/a1",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void clubCardShows() {
		choose("c1", "星光影城(国贸店)");
		ActivityClubCard card = fromHomeTile(5, ActivityClubCard.class);
		View image = card.findViewById(R.id.iv_club_card);
		assertTrue(image.isShown());
		// The image height is held at 248/480 of its width, using integer division; a width of 480
		// gives 248.
		assertEquals(image.getWidth() * 248 / 480, image.getHeight());
	}
}
