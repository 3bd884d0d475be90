/*
 * Tests the cinema detail screen that the home screen's tile opens once a cinema is chosen. It
 * covers the fetched details and the map marker, the call question and dialer, and route drawing
 * by car, bus and on foot. Every test first runs openAndWait, which sets the detail field, so
 * onMap and route only work after it. onMap reads the map's marker and polyline lists by
 * reflection on AMap's private fields, and route picks the start marker out of them by its title.
 * The last test drives AMapLocationManager directly to show which provider's fix is kept.
 */
package com.brivezo.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.brivezo.AppTestBase;
import com.brivezo.activity.ActivityCinemaDetail;
import com.brivezo.activity.ActivityHome;
import com.brivezo.amap.AMapLocationManager;
import com.brivezo.bingo.R;
import com.brivezo.dialog.BrivezoProgressDialog;
import com.brivezo.movie.app.RouteDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J19: the chosen cinema's detail screen, reached from the home tile. */
public class CinemaDetailTest extends AppTestBase {
	/**
	 * Set by openAndWait and read by onMap; it stays null until a test opens the screen.
	 */
	private ActivityCinemaDetail detail;

	/** Chooses the cinema as the app does, opens its screen from the home tile, waits for its details. */
	private void openAndWait(String cinemaId, String name) {
		choose(cinemaId, name);
		ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
		// The view tagged 1 inside lin_left is the tile that, with a cinema chosen, starts
		// ActivityCinemaDetail; detail is the screen home started from it.
		home.findViewById(R.id.lin_left).findViewWithTag(1).performClick();
		detail = started(home, ActivityCinemaDetail.class);
		// The phone number is only filled when the details arrive, so a non-empty tel view marks
		// the screen as loaded.
		TextView tel = detail.findViewById(R.id.tv_cinema_tel);
		waitFor(() -> tel.length() > 0);
	}

	@Test
	public void detailsAndMarkerOfTheChosenCinemaShow() {
		openAndWait("c1", "星光影城(国贸店)");
		// The query carries the id passed to choose, not the cinema's name.
		assertEquals("c1", server.lastParams("cinema_Query").get("cinema_id"));
		assertEquals("热线：010-65050001", text(detail, R.id.tv_cinema_tel));
		assertEquals("地址：北京市朝阳区建国门外大街1号国贸商城B1层", text(detail, R.id.tv_cinema_address));
		// Only the start of the route text is checked.
		assertTrue(text(detail, R.id.tv_cinema_path).startsWith("路线：地铁1号线国贸站A口出"));
		assertEquals("7个影厅，含1个IMAX厅，全部配备杜比音响。", text(detail, R.id.tv_cinema_intro));

		// At this point only the cinema's own marker is on the map, since no route has been drawn.
		List<Marker> markers = onMap("markers");
		assertEquals(1, markers.size());
		Marker marker = markers.get(0);
		assertEquals("星光影城(国贸店)", marker.getTitle());
		// The marker sits at 39.908823, 116.459850 to within 1e-6 degrees, the same point every
		// drawn route ends at.
		assertEquals(39.908823, marker.getPosition().latitude, 1e-6);
		assertEquals(116.459850, marker.getPosition().longitude, 1e-6);
	}

	@Test
	public void callAsksThenOpensTheDialer() {
		openAndWait("c1", "星光影城(国贸店)");
		detail.findViewById(R.id.lay_call).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(detail.getString(R.string.msg_call_cinema), message(ask));
		// The dialer must not start before the question is answered.
		assertNull(shadowOf(detail).getNextStartedActivity());

		ok(ask);
		// Once the dialog is answered, the next started activity is an ACTION_DIAL intent whose
		// tel: URI holds just the number, without the label shown on screen.
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-65050001", dial.getData().toString());
	}

	@Test
	public void routeWithoutAFixSaysThereIsNone() {
		openAndWait("c1", "星光影城(国贸店)");
		detail.findViewById(R.id.lay_route).performClick();
		// No fix has been given in this test, so confirming the route dialog only toasts and draws
		// no polyline.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		assertEquals(detail.getString(R.string.status_route_no_gps_location),
				ShadowToast.getTextOfLatestToast());
		assertTrue(onMap("polylines").isEmpty());
	}

	@Test
	public void driveBusAndWalkDrawARouteFromTheFixToTheCinema() {
		openAndWait("c1", "星光影城(国贸店)");
		// A network fix at 39.900, 116.450 becomes the start point of every route below.
		LocationManager lm = (LocationManager) detail.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 39.900, 116.450));
		waitFor(() -> true);
		// A null AMapLocation must leave the earlier fix in place, which the start-point asserts
		// in the loop prove.
		detail.onLocationChanged((AMapLocation) null); // keeps the fix

		// choices and prefixes are paired by index: each mode's start marker title begins with its
		// prefix, and all three contain 去往, which route looks for.
		int[] choices = {R.id.rbtn_route_drive, R.id.rbtn_route_bus, R.id.rbtn_route_walk};
		String[] prefixes = {"去往", "公交去往", "步行去往"};
		for (int i = 0; i < choices.length; i++) {
			detail.findViewById(R.id.lay_route).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(choices[i]).performClick();
			dialog.findViewById(R.id.btn_confirm).performClick();
			String prefix = prefixes[i];
			// The start marker is titled by the mode: wait for this choice's route.
			waitFor(() -> route(onMap("markers")) != null
					&& route(onMap("markers")).getTitle().startsWith(prefix));

			List<Polyline> lines = onMap("polylines");
			// Choosing a new mode replaces the previous route rather than adding one, so after
			// each of the three rounds there is exactly one polyline.
			assertEquals("one route at a time", 1, lines.size());
			List<LatLng> points = lines.get(0).getPoints();
			// The polyline starts exactly at the fix (1e-9) and ends at the cinema's coordinates
			// (1e-6).
			assertEquals(39.900, points.get(0).latitude, 1e-9);
			assertEquals(116.450, points.get(0).longitude, 1e-9);
			assertEquals(39.908823, points.get(points.size() - 1).latitude, 1e-6);
			assertEquals(116.459850, points.get(points.size() - 1).longitude, 1e-6);
		}
	}

	/** The route choices in the colour their caller gives; a progress with its message. */
	@Test
	public void dialogsShowWhatTheirCallersSet() {
		openAndWait("c1", "星光影城(国贸店)");
		detail.findViewById(R.id.lay_route).performClick();
		// The route dialog is a RouteDialog; setRadioButton recolours the choices' text, checked
		// here on the bus button.
		RouteDialog route = (RouteDialog) ShadowDialog.getLatestDialog();
		route.setRadioButton(R.drawable.ic_map_marker_gps_location, Color.BLUE);
		assertEquals(Color.BLUE, ((TextView) route.findViewById(R.id.rbtn_route_bus)).getCurrentTextColor());

		// A BrivezoProgressDialog built on its own, apart from the route flow; its message view id
		// comes from the framework library's R.
		BrivezoProgressDialog progress = new BrivezoProgressDialog(detail).setMessage("正在规划路线");
		progress.show();
		assertTrue(progress.findViewById(com.brivezo.framework.R.id.message).isShown());
	}

	@Test
	public void routeToACinemaWithoutCoordinatesAsksToWait() {
		// The server knows no coordinates of this cinema: its point is 0,0, not null.
		openAndWait("c4", "星光影城(通州店)");
		// Coordinates of 0,0 count as unknown, so the click only toasts and no route dialog opens.
		detail.findViewById(R.id.lay_route).performClick();
		assertEquals("还没获取到影院的位置, 请稍后重试", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void locatingTakesLbsBeforeGpsAndRetriesWhileNoneIsOn() {
		Context app = RuntimeEnvironment.getApplication();
		ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		AMapLocationManager locator = AMapLocationManager.getInstance(app);
		// Started by the application with only GPS on; begin afresh (earlier tests' fixes outlive them).
		locator.stopGPSLocate();
		// With both network and GPS on, a GPS fix followed by a network fix leaves the network
		// coordinates 30.5728, 104.0668 stored.
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		locator.startGPSLocate(app);
		lm.simulateLocation(fix(LocationManager.GPS_PROVIDER, 22.5431, 114.0579));
		lm.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 30.5728, 104.0668));
		ShadowLooper.idleMainLooper();
		assertEquals(30.5728, AMapLocationManager.getLatitude(app), 0);
		assertEquals(104.0668, AMapLocationManager.getLongitude(app), 0);

		// With no provider on, it asks again later and takes the one switched on meanwhile.
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// Started with no provider on, the locator takes nothing right away: the GPS fix sent just
		// after GPS is switched on is ignored and the latitude stays 30.5728.
		locator.startGPSLocate(app);
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		lm.simulateLocation(fix(LocationManager.GPS_PROVIDER, 22.5431, 114.0579));
		ShadowLooper.idleMainLooper();
		assertEquals(30.5728, AMapLocationManager.getLatitude(app), 0);
		// After five minutes of looper time the locator asks again, finds GPS on, and the next GPS
		// fix moves the latitude to 22.5431.
		ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
		lm.simulateLocation(fix(LocationManager.GPS_PROVIDER, 22.5431, 114.0579));
		ShadowLooper.idleMainLooper();
		assertEquals(22.5431, AMapLocationManager.getLatitude(app), 0);
	}

	private static Location fix(String provider, double latitude, double longitude) {
		// Builds a fix for the given provider, stamped with the current time.
		Location fix = new Location(provider);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		return fix;
	}

	/** The route's start marker. */
	private static Marker route(List<Marker> markers) {
		// Returns the first marker whose title contains 去往, or null while no route is drawn;
		// markers without a title are skipped.
		for (Marker m : markers) {
			if (m.getTitle() != null && m.getTitle().contains("去往")) {
				return m;
			}
		}
		return null;
	}

	/** What the stand-in map holds and draws. */
	@SuppressWarnings("unchecked")
	private <T> List<T> onMap(String field) {
		// The map comes from the SupportMapFragment with id amap on the detail screen, so the
		// screen must be open.
		AMap map = ((SupportMapFragment) detail.getSupportFragmentManager()
				.findFragmentById(R.id.amap)).getMap();
		assertNotNull(map);
		try {
			// The field is read by name ("markers" or "polylines"), and a missing field becomes an
			// AssertionError; the cast is unchecked, so the caller's T must match the field's
			// elements.
			Field f = AMap.class.getDeclaredField(field);
			f.setAccessible(true);
			return (List<T>) f.get(map);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
