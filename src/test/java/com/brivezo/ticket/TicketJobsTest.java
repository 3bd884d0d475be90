/*
 * Drives the ticket-buying screens under Robolectric, from the movie list through the showtimes,
 * the seat map, the pay screen and the order detail, and checks what each screen shows and which
 * requests reach the server held by the base class. The helpers build on one another: plans()
 * opens the movie list and clicks a movie, chooser() clicks show p3 and waits for its seat map,
 * and lock() taps seats, presses buy and waits for the pay screen. Seats are tapped where the
 * SeatView really draws them. To find that spot, the view is drawn onto a recording Canvas and
 * each seat picture's position is noted, then a down/up touch pair is sent there. Most tests log
 * in and credit the phone's balance on the server before they open the chooser, and the shared
 * server state lets a later chooser see seats sold or released earlier in the same test.
 */
package com.brivezo.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivezo.AppTestBase;
import com.brivezo.activity.ActivityChooseSeat;
import com.brivezo.activity.ActivityMovies;
import com.brivezo.activity.ActivityPayTicketOrder;
import com.brivezo.activity.ActivityTicketOrderDetail;
import com.brivezo.activity.ActivityTicketPlans;
import com.brivezo.bingo.R;
import com.brivezo.movie.app.FakeLoginActivity;
import com.brivezo.movie.app.MovieApp;
import com.brivezo.movie.module.Feature;
import com.brivezo.movie.module.Movie;
import com.brivezo.movie.module.order.TicketOrder;
import com.brivezo.movie.view.Seat;
import com.brivezo.movie.view.SeatView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Buying a ticket through the app's screens against the stub server (J5, J6, J7, J9). */
public class TicketJobsTest extends AppTestBase {
	@Before
	public void atGuomao() {
		choose("c1", "星光影城(国贸店)");
	}

	/** Clicks the view `id` of the list row whose tag (R.id.first) matches. */
	private static void clickRow(ListView lv, int id, Predicate<Object> match) {
		// Only the list's attached child views are searched, so a row that is not laid out is
		// never found. Header or footer rows without the view `id` give null and are skipped.
		for (int i = 0; i < lv.getChildCount(); i++) {
			View v = lv.getChildAt(i).findViewById(id);
			// The tag under R.id.first holds the row's model object, which the callers' predicates
			// cast to Movie or Feature. Untagged views are skipped before the predicate runs, so
			// the casts never see null.
			if (v != null && v.getTag(R.id.first) != null && match.test(v.getTag(R.id.first))) {
				// Only the first matching row is clicked.
				v.performClick();
				return;
			}
		}
		// Throwing AssertionError fails the test with a message instead of silently clicking
		// nothing.
		throw new AssertionError("no such row");
	}

	/** The first selected-seat slot's label. */
	private static String chip(Activity chooser) {
		// Reads only the first slot, lay_seat_1, so it shows which seat moved to the front after a
		// slot is closed.
		return ((TextView) chooser.findViewById(R.id.lay_seat_1).findViewById(R.id.tv_seat_info)).getText().toString();
	}

	/** The movies screen, then the showtimes of the movie. */
	private static ActivityTicketPlans plans(String movieId) {
		ActivityMovies movies = Robolectric.buildActivity(ActivityMovies.class).setup().get();
		ListView lv = movies.findViewById(R.id.lv_movie);
		// Waits until the adapter holds more than its header and footer entries, that is, at least
		// one real movie row. Idling the looper afterwards lets the list lay out those rows, so
		// clickRow can find them among its children.
		waitFor(() -> lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
		ShadowLooper.idleMainLooper();
		clickRow(lv, R.id.rel_future, m -> movieId.equals(((Movie) m).getMovieId()));
		ActivityTicketPlans plans = started(movies, ActivityTicketPlans.class);
		ListView lvPlan = plans.findViewById(R.id.lv_plan);
		// The same wait and idle as for the movie list, so the showtime rows are attached before a
		// caller clicks or reads them.
		waitFor(() -> lvPlan.getAdapter().getCount() > lvPlan.getHeaderViewsCount() + lvPlan.getFooterViewsCount());
		ShadowLooper.idleMainLooper();
		return plans;
	}

	/** Movie m1, its 3D show p3 (hall h2, 60 yuan), then its seat map loaded. */
	public static ActivityChooseSeat chooser() {
		ActivityTicketPlans plans = plans("m1");
		clickRow(plans.findViewById(R.id.lv_plan), R.id.lay_root, f -> "p3".equals(((Feature) f).getPlanId()));
		return loadSeats(started(plans, ActivityChooseSeat.class));
	}

	private static ActivityChooseSeat loadSeats(ActivityChooseSeat chooser) {
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // the seat query starts 0.5 s after resume
		// The seat query answers asynchronously, so the chooser is returned only once the SeatView
		// holds data that seat() and drawnSeats() can index.
		waitFor(() -> seatView(chooser).getData().size() > 0);
		return chooser;
	}

	private static SeatView seatView(Activity chooser) {
		// The SeatView is taken as the first child of lay_seat_view; a different layout there
		// would break every seat helper.
		return (SeatView) ((ViewGroup) chooser.findViewById(R.id.lay_seat_view)).getChildAt(0);
	}

	private static Seat seat(Activity chooser, String info) {
		// A linear search by label. The first match wins, and an unknown label fails the test.
		for (Seat s : seatView(chooser).getData()) if (s.getSeatInfo().equals(info)) return s;
		throw new AssertionError("no seat " + info);
	}

	/** Draws the seat map as the screen does, noting the centre and the lower right corner of each seat's picture, in seat order. */
	private static List<float[]> drawnSeats(SeatView view) {
		List<float[]> at = new ArrayList<>();
		// Only this drawBitmap overload is recorded, one entry per call, and entries are assumed
		// to follow the order of getData. Any other bitmap drawn through it would shift every
		// index.
		view.draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap b, float left, float top, Paint p) {
				// Each entry is {centre x, centre y, right, bottom}. For example, a 30×30 bitmap
				// at left 10 and top 20 gives {25, 35, 40, 50}.
				at.add(new float[] {left + b.getWidth() / 2f, top + b.getHeight() / 2f, left + b.getWidth(), top + b.getHeight()});
			}
		});
		return at;
	}

	/** Where the seat view drew the seat (by its label). */
	private static float[] drawn(Activity chooser, String info) {
		SeatView view = seatView(chooser);
		// The drawn list is indexed by the seat's position in getData, which relies on the seats
		// being drawn in data order.
		float[] at = drawnSeats(view).get(view.getData().indexOf(seat(chooser, info)));
		// The centre must lie before the view's right and bottom edges, or the tap would land
		// outside the view.
		assertTrue(info + " off screen", at[0] < view.getWidth() && at[1] < view.getHeight());
		return at;
	}

	private static void touch(SeatView view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Both events share downTime t and the same point. The up event comes 80 ms later with no
		// movement between them.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps each seat (by its label) in the middle of where the seat view drew it. */
	private static void tap(Activity chooser, String... infos) {
		for (String info : infos) {
			// The map is redrawn before every tap, so each position reflects any change made by
			// the previous tap.
			float[] at = drawn(chooser, info);
			touch(seatView(chooser), at[0], at[1]);
		}
	}

	/** Picks the seats, locks them, and opens the pay screen loaded with its pay config. */
	public static ActivityPayTicketOrder lock(ActivityChooseSeat chooser, String... infos) {
		tap(chooser, infos);
		chooser.findViewById(R.id.btn_buy).performClick();
		// Waits until the chooser has queued the next activity, which happens only after the lock
		// request answers. Only then can started() take the pay screen.
		waitFor(() -> shadowOf(chooser).peekNextStartedActivity() != null);
		ActivityPayTicketOrder pay = started(chooser, ActivityPayTicketOrder.class);
		// The pay screen is usable only once lay_buttons turns visible, which the helper treats as
		// its pay config being loaded.
		waitFor(() -> pay.findViewById(R.id.lay_buttons).getVisibility() == View.VISIBLE);
		return pay;
	}

	private static void useCode(ActivityPayTicketOrder pay, String code) {
		// Clearing old toasts lets a later wait for a non-null latest toast see only the toast
		// this code causes.
		ShadowToast.reset();
		type(pay, R.id.edt_group_code, code);
		pay.findViewById(R.id.btn_use_ecard).performClick();
	}

	@Test
	public void showtimesAreThoseMoreThanFiveMinutesAheadSortedWithTheLowestPrice() {
		ActivityTicketPlans plans = plans("m1");
		ListView lv = plans.findViewById(R.id.lv_plan);
		List<String> rows = new ArrayList<>();
		// Only rows with tv_info are collected, which skips header and footer views.
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView info = lv.getChildAt(i).findViewById(R.id.tv_info);
			if (info != null) rows.add(info.getText().toString());
		}
		// The stub sends p1 (in 3 min, 35), p2 (150 min, 40), p3 (90 min, 60) in this order.
		assertEquals(List.of("2号厅(IMAX)  3D  国语", "1号厅  2D  国语"), rows);
		assertEquals("星海追光", text(plans, R.id.tv_movie_name));
		// The lowest price is that of the shows listed: p1's 35 is filtered out.
		assertEquals("40元起", text(plans, R.id.tv_price));
	}

	@Test
	public void buyTwoSeatsWithBalanceThenTheyAreSoldToTheNextBuyer() {
		login();
		server.credit(PHONE, 200);
		ActivityChooseSeat chooser = chooser();
		assertEquals("2号厅(IMAX)", text(chooser, R.id.tv_hall_name));
		assertEquals(PHONE, text(chooser, R.id.edt_phone));
		// Two seats at 60 yuan each make the 120 total. seat_no joins each seat as a two-digit row
		// and a two-digit column, so 1排4座 becomes 0104.
		ActivityPayTicketOrder pay = lock(chooser, "1排4座", "1排5座");
		assertEquals("座位已锁定，请尽快完成支付", ShadowToast.getTextOfLatestToast());
		assertEquals("0104,0105", server.lastParams("order_Add").get("seat_no"));
		assertEquals("星海追光", text(pay, R.id.tv_film_name));
		assertEquals("座位：1排4座 1排5座 ", text(pay, R.id.tv_seat_num));
		assertEquals("合计：120元", text(pay, R.id.tv_total_price));
		waitFor(() -> text(pay, R.id.tv_balance).equals("可用余额200元"));

		type(pay, R.id.edt_balance, "500");
		pay.findViewById(R.id.btn_balance_pay).performClick();
		// The typed 500 ends as 120, the smallest of the typed amount (500), the balance (200) and
		// the amount owed (120).
		assertEquals("120", text(pay, R.id.edt_balance));
		assertEquals("还需要支付0元", text(pay, R.id.tv_money_agio));
		pay.findViewById(R.id.btn_pay_now).performClick();
		AlertDialog done = dialog(null);
		assertEquals("恭喜您, 付款成功啦！请稍后去查看买票结果吧。", message(done));
		ok(done);

		ActivityTicketOrderDetail detail = started(pay, ActivityTicketOrderDetail.class);
		waitFor(() -> text(detail, R.id.tv_order_status).length() > 0);
		assertEquals("已付订单", text(detail, R.id.tv_order_status));
		assertEquals("星海追光", text(detail, R.id.tv_movie_name));
		assertEquals("合计：120元", text(detail, R.id.tv_total_price));
		assertTrue(text(detail, R.id.tv_order_message).startsWith("取票码："));

		// A fresh chooser for the same show plays the next buyer and reads the seat states the
		// server now holds.
		ActivityChooseSeat nextBuyer = chooser();
		// The sold seats come back with state 1.
		assertEquals(1, seat(nextBuyer, "1排5座").getSeatState());
		assertEquals(1, seat(nextBuyer, "1排4座").getSeatState());
		tap(nextBuyer, "1排5座");
		// Tapping a sold seat selects nothing.
		assertEquals(0, seatView(nextBuyer).getSelectSeatCount());
	}

	@Test
	public void redeemCodesLowerTheAmountAndABadCodeIsRefusedWithItsReason() {
		login();
		server.credit(PHONE, 100);
		ActivityPayTicketOrder pay = lock(chooser(), "1排4座", "1排5座");
		waitFor(() -> text(pay, R.id.tv_balance).equals("可用余额100元"));

		// BV0001 is refused with the server's reason, and no row is added to lin_groups.
		useCode(pay, "BV0001");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("兑换码已过期", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ViewGroup) pay.findViewById(R.id.lin_groups)).getChildCount());

		useCode(pay, "BV1001");
		AlertDialog d = dialog(null);
		// BV1001 takes 40 off the total: 120 − 40 = 80 left to pay.
		assertEquals("兑换码有效, 还需支付80.0元", message(d));
		assertEquals("还需要支付80元", text(pay, R.id.tv_money_agio));
		useCode(pay, "BV1001");
		// A code already applied is refused locally with a toast, and no second row is added.
		assertEquals("请不要重复输入兑换码", ShadowToast.getTextOfLatestToast());

		useCode(pay, "BV2001"); // 40 + 100 cover more than the 120 owed
		d = dialog(d);
		// 40 + 100 = 140 covers the 120 owed, so nothing is left to pay.
		assertEquals("还需要支付0元", text(pay, R.id.tv_money_agio));
		ViewGroup codes = pay.findViewById(R.id.lin_groups);
		assertEquals(2, codes.getChildCount());
		// Closing the second row removes BV2001, so the amount owed goes back to 120 − 40 = 80.
		codes.getChildAt(1).findViewById(R.id.btn_close).performClick();
		d = dialog(d);
		assertEquals("还需要支付80元", text(pay, R.id.tv_money_agio));

		type(pay, R.id.edt_balance, "100"); // clamped to what the code leaves
		pay.findViewById(R.id.btn_balance_pay).performClick();
		// A balance of 100 is clamped to the 80 left after BV1001.
		assertEquals("80", text(pay, R.id.edt_balance));
		useCode(pay, "BV1002"); // the balance used shrinks to the 40 the two codes leave
		d = dialog(d);
		// Two 40-yuan codes leave 120 − 80 = 40, so the balance already entered drops from 80 to
		// 40.
		assertEquals("40", text(pay, R.id.edt_balance));
		assertEquals("还需要支付0元", text(pay, R.id.tv_money_agio));
		pay.findViewById(R.id.btn_pay_now).performClick();
		d = dialog(d);
		assertEquals("恭喜您, 付款成功啦！请稍后去查看买票结果吧。", message(d));
		assertEquals("40.0", server.lastParams("order_Confirm").get("balance"));
		// Only codes still applied are sent, in the order they were added; the removed BV2001 is
		// absent.
		assertEquals("BV1001,BV1002", server.lastParams("order_Confirm").get("coupon_ids"));
	}

	@Test
	public void aShortBalanceIsRefusedAndCancellingReleasesTheSeats() {
		login();
		server.credit(PHONE, 10);
		ActivityPayTicketOrder pay = lock(chooser(), "1排4座", "1排5座");
		pay.findViewById(R.id.btn_pay_now).performClick();
		// Paying before choosing any method is refused at once with a toast.
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		waitFor(() -> text(pay, R.id.tv_balance).equals("可用余额10元"));
		// A balance of 10 covers only 10 of the 120 owed.
		type(pay, R.id.edt_balance, "10"); // short of the 120 owed
		pay.findViewById(R.id.btn_balance_pay).performClick();
		pay.findViewById(R.id.btn_pay_now).performClick();
		waitFor(() -> "支付金额不足，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
		// No success dialog appears after the refusal.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		pay.findViewById(R.id.btn_cancel_order).performClick();
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
		// Cancelling sends the user on with an intent whose action is com.brivezo.bingo.home.
		assertEquals("com.brivezo.bingo.home", shadowOf(pay).getNextStartedActivity().getAction());

		ActivityChooseSeat again = chooser();
		// The cancelled order's seats come back free, with state 0.
		assertEquals(0, seat(again, "1排5座").getSeatState());
		assertEquals(0, seat(again, "1排4座").getSeatState());
	}

	@Test
	public void orderDetailShowsTheStatusAndPullsItAgain() {
		login();
		server.credit(PHONE, 10);
		ActivityPayTicketOrder pay = lock(chooser(), "1排5座");
		// The order id is read from the pay_Query request the pay screen sent while it loaded.
		String orderId = server.lastParams("pay_Query").get("order_id");
		TicketOrder order = new TicketOrder();
		order.setOrderId(orderId);
		order.setEmpty(true);
		ActivityTicketOrderDetail detail = Robolectric.buildActivity(ActivityTicketOrderDetail.class,
				new Intent(pay, ActivityTicketOrderDetail.class).putExtra("extra_order", order)).setup().get();
		waitFor(() -> text(detail, R.id.tv_order_message).length() > 0);
		// One locked seat is shown, and the message starts with the order-failed text.
		assertEquals("座位：1排5座  ", text(detail, R.id.tv_seat_info));
		assertTrue(text(detail, R.id.tv_order_message).startsWith("对不起, 订单处理失败"));

		// An order without its show still shows what it holds.
		TicketOrder blank = new TicketOrder();
		blank.setOrderId(orderId);
		ActivityTicketOrderDetail none = Robolectric.buildActivity(ActivityTicketOrderDetail.class,
				new Intent(pay, ActivityTicketOrderDetail.class).putExtra("extra_order", blank)).setup().get();
		// An order with no show data still opens, and it shows a total of 0.
		assertEquals("合计：0元", text(none, R.id.tv_total_price));

		server.markPaid(orderId);
		// After the server marks the order paid, pulling the list makes the screen fetch the order
		// again, so the status changes.
		pull(detail.findViewById(R.id.lv_order_detail), 550);
		waitFor(() -> text(detail, R.id.tv_order_message).startsWith("取票码："));
		assertEquals("已付订单", text(detail, R.id.tv_order_status));
	}

	@Test
	public void seatChoiceIsLimitedAndABadOrderIsRefused() {
		ActivityChooseSeat chooser = chooser();
		chooser.findViewById(R.id.btn_buy).performClick();
		// Buy with no seat selected is refused with a toast.
		assertEquals("请先选择座位", ShadowToast.getTextOfLatestToast());

		tap(chooser, "2排1座", "2排2座", "2排3座", "2排4座", "2排5座");
		assertEquals(4, seatView(chooser).getSelectSeatCount());
		// The fifth tap is refused: four seats stay selected and 2排5座 stays free.
		assertEquals("每次最多只能选4个座位", ShadowToast.getTextOfLatestToast());
		assertEquals(0, seat(chooser, "2排5座").getSeatState());
		tap(chooser, "2排4座"); // a second tap lets go
		chooser.findViewById(R.id.lay_seat_1).findViewById(R.id.btn_close).performClick();
		// Taking back 2排4座 leaves three seats. Closing the first slot, which holds 2排1座, leaves
		// 2排2座 and 2排3座.
		assertEquals(2, seatView(chooser).getSelectSeatCount());
		// The remaining seats move up, so slot 1 now shows 2排2座.
		assertEquals("2排2座", chip(chooser));

		type(chooser, R.id.edt_phone, "1380013800");
		chooser.findViewById(R.id.btn_buy).performClick();
		// A 10-digit number is refused as a phone number.
		assertEquals("手机号码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		type(chooser, R.id.edt_phone, PHONE);
		chooser.findViewById(R.id.btn_buy).performClick(); // nobody logged in
		assertEquals(FakeLoginActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
		// Without a login, buy starts FakeLoginActivity and sends no order_Add request.
		assertTrue(server.lastParams("order_Add").isEmpty());

		// Logged in, but another order took a seat after the map was loaded.
		login();
		MovieApp.sLaunchedLoginActivity = false;
		// A second chooser locks 2排3座 while the first chooser still holds it from a map loaded
		// earlier.
		lock(chooser(), "2排3座");
		chooser.findViewById(R.id.btn_buy).performClick();
		waitFor(() -> seatView(chooser).getSelectSeatCount() == 0);
		// The first chooser's buy is refused. Its selection is cleared, the toast names the taken
		// seat, and no screen opens.
		assertEquals("座位已被占用: 2排3座", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(chooser).getNextStartedActivity());
		tap(chooser, "2排6座"); // the slots are still there for the next choice
		assertEquals("2排6座", chip(chooser));
	}

	@Test
	public void aTapNearASeatsLowerRightCornerTakesThatSeat() {
		ActivityChooseSeat chooser = chooser();
		float[] at = drawn(chooser, "1排4座");
		// A tap 1 px inside the seat picture's lower right corner still selects 1排4座, and only
		// that seat.
		touch(seatView(chooser), at[2] - 1, at[3] - 1);
		assertEquals(List.of(seat(chooser, "1排4座")), seatView(chooser).getSelectedSeat());
	}
}
