/*
 * Lets the user pick seats for one showing and lock them as a ticket order. The showing arrives as
 * an ExtraData parcel under EXTRA_DATA and is reread on each resume. It then carries the seat text
 * and, after ordering, the order details on to the payment screen. Seats load from the server half
 * a second after resume into a SeatView, whose selection callback refreshes a row of slot views;
 * each slot has a close button that deselects its seat. Buying requires loaded seats, at least one
 * selection, an 11-character phone and a logged-in user, and a failed order clears the selection.
 */
package com.brivezo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivezo.app.SpecialMovieApp;
import com.brivezo.bingo.R;
import com.brivezo.log.Log;
import com.brivezo.movie.app.ActivityBaseCommonTitle;
import com.brivezo.movie.app.ActivityController;
import com.brivezo.movie.app.MovieApp;
import com.brivezo.movie.module.data.ExtraData;
import com.brivezo.movie.module.order.TicketOrder;
import com.brivezo.movie.net.Request;
import com.brivezo.movie.view.Seat;
import com.brivezo.movie.view.SeatView;
import com.brivezo.net.wrapper.SimpleOnRespondListener;
import com.brivezo.util.CollectionUtil;
import com.brivezo.util.Progress;
import com.brivezo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityChooseSeat extends ActivityBaseCommonTitle implements
		View.OnClickListener, SeatView.IOnChooseSeatListener {

	/** 传递这个对象进来即可 */
	public static final String EXTRA_DATA = "extra_data";

	/**
	 * Preference key for the phone number of the last successful order; read to prefill the phone
	 * field and written in savePhone.
	 */
	private final static String KEY_LASTEST_PHONE = "lastest_phone";

	/**
	 * Passed to the seat view as its selection limit.
	 */
	private final static int MAX_SEAT_NUM = 4;

	/**
	 * Created on the main thread, so the delayed seat query posted in onResume runs on it too.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Replaced from the intent in every onResume, then changed by updateChooseSeatInfo and
	 * gotoPayOrder before being sent on.
	 */
	private ExtraData mData;

	private RelativeLayout laySeatView;
	private LinearLayout layProgress;
	private TextView tvNoDataTip;
	private TextView tvHallName;
	private TextView tvFeatureTime;
	private TextView tvCinemaName;
	private EditText edtPhone;
	private Button btnBuy;

	private SeatView mSeatView;

	private LinearLayout mSelectedLayout;

	/**
	 * Slot containers taken from lay_selected_seat in child order; slot i shows the i-th selected
	 * seat.
	 */
	private List<ViewGroup> mSelectedSeatInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_seat);

		initViews();
		// Must run before onResume calls updateChooseSeatInfo, which walks the slot list built
		// here.
		initSelectedLayout();

		setBackground(R.color.bg_blue);
	}

	private void initViews() {
		layProgress = (LinearLayout) findViewById(R.id.lay_progress);
		tvNoDataTip = (TextView) findViewById(R.id.tv_no_data_tip);
		tvNoDataTip.setVisibility(View.GONE);
		tvNoDataTip.setOnClickListener(this);

		tvHallName = (TextView) findViewById(R.id.tv_hall_name);
		tvFeatureTime = (TextView) findViewById(R.id.tv_feature_time);
		tvCinemaName = (TextView) findViewById(R.id.tv_cinema_name);
		mSeatView = new SeatView(mContext);
		mSeatView.setTextColor(getColor(R.color.black));
		mSeatView.setMaxSeatNum(MAX_SEAT_NUM);
		mSeatView.setOnChooseSeatListener(this);
		laySeatView = (RelativeLayout) findViewById(R.id.lay_seat_view);
		laySeatView.addView(mSeatView);

		edtPhone = (EditText) findViewById(R.id.edt_phone);

		btnBuy = (Button) findViewById(R.id.btn_buy);
		btnBuy.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both calls run on every resume, ahead of the fresh seat query posted below.
		mSeatView.initData();
		mSeatView.clearSeatData();

		// Read before updateChooseSeatInfo, which writes the seat text into this object.
		mData = getIntent().getParcelableExtra(EXTRA_DATA);

		setTitleText(mData.getMovieName());
		tvCinemaName.setText(SpecialMovieApp.getCinemaName());

		String date = TimeUtil.getDateRelativeToday(mData.getFeatureTimeLong());
		String time = TimeUtil
				.formatTime(mData.getFeatureTimeLong(), "HH:mm");

		tvFeatureTime.setText(date + " " + time);
		tvHallName.getPaint().setFakeBoldText(true);
		tvHallName.setText(mData.getHallName());

		// A phone saved by an earlier order wins; otherwise an 11-digit username is used, else the
		// field is empty.
		edtPhone.setText(getLastestSavePhone());

		updateChooseSeatInfo();

		// The query starts 500 ms after resume, and the progress layout appears only at that
		// point.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showProgress();
				sendQuerySeat();
			}
		}, 500);
	}

	private void initSelectedLayout() {
		mSelectedLayout = (LinearLayout) findViewById(R.id.lay_selected_seat);
		mSelectedSeatInfo = new ArrayList<ViewGroup>();

		// Every direct child must be a ViewGroup or the cast fails.
		for (int i = 0; i < mSelectedLayout.getChildCount(); i++) {
			mSelectedSeatInfo.add((ViewGroup) mSelectedLayout.getChildAt(i));
		}
	}

	/**
	 * 移除选中的座位
	 * 
	 * @param seat
	 */
	private void removeSeat(Seat seat) {
		if (seat != null) {
			try {
				// Any exception from the seat view is logged and swallowed, leaving the slots as
				// they were.
				mSeatView.removeSeat(seat);
				updateChooseSeatInfo();
			} catch (Exception e) {
				Log.e("test", "remove seat exception: " + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	private View.OnClickListener mCloseListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the Seat that generateSeatInfoView set on this close button.
			Seat seat = (Seat) v.getTag();
			removeSeat(seat);
		}
	};

	/**
	 * Rebuilds every slot and the order text from the seat view's current selection. Slots are
	 * cleared first, then filled in order; slots past the selection count stay empty, and seats
	 * past the slot count are neither shown nor included in the text. With two selected seats
	 * whose info is A and B, the first two slots get a view each and the stored text is "A B "
	 * with a trailing space.
	 */
	public void updateChooseSeatInfo() {
		if (mSeatView != null) {
			List<Seat> selectedSeats = mSeatView.getSelectedSeat();
			String seatInfos = "";
			for (int i = 0; i < mSelectedSeatInfo.size(); i++) {
				ViewGroup seatInfo = mSelectedSeatInfo.get(i);
				seatInfo.removeAllViews();
				if (i < selectedSeats.size()) {
					seatInfo.addView(generateSeatInfoView(selectedSeats.get(i)));
					seatInfos = seatInfos + selectedSeats.get(i).getSeatInfo()
							+ " ";
				}
			}
			// Runs even with no selection, storing an empty string.
			mData.setSeatinfos(seatInfos);
		}
	}

	private View generateSeatInfoView(Seat seat) {
		// Inflated without a parent; updateChooseSeatInfo adds it to a slot.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.widget_seat_info, null);

		TextView tvSeatInfo = (TextView) view.findViewById(R.id.tv_seat_info);
		String seatInfo = seat.getSeatInfo();
		tvSeatInfo.setText(seatInfo);

		Button btnClose = (Button) view.findViewById(R.id.btn_close);
		btnClose.setTag(seat);
		btnClose.setOnClickListener(mCloseListener);

		return view;
	}

	/**
	 * 查询座位
	 */

	private void sendQuerySeat() {
		Request.SeatQuery.seats(mContext, mData.getPlanId(),
				new SimpleOnRespondListener<List<Seat>>() {
					@Override
					public void onSuccess(List<Seat> data) {
						// Counts through CollectionUtil rather than data.size(), so a null list
						// takes the empty branch.
						int size = CollectionUtil.size(data);
						if (size == 0) {
							showNoDataTip();
						} else {
							hideNoDataTip();

							// 找出最大行数和最大列数
							int maxCol = 0, maxRow = 0;
							for (int i = 0; i < size; i++) {
								Seat seat = data.get(i);
								if (seat.getGraphCol() > maxCol) {
									maxCol = seat.getGraphCol();
								}
								if (seat.getGraphRow() > maxRow) {
									maxRow = seat.getGraphRow();
								}
							}

							mSeatView.setData(data);
							mSeatView.setMaxRow(maxRow);
							mSeatView.setMaxCol(maxCol);
							mSeatView.invalidate();

							// The empty and error branches rely on showNoDataTip to hide the
							// progress layout instead.
							dismissProgress();
						}
					}

					@Override
					public void onError(int code, String msg) {
						showNoDataTip();
						dismissProgress();
					}
				});
	}

	/* ------------------------------ 下单 ---------------------------------------- */

	private String getInputPhone() {
		return edtPhone.getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_buy:
			// The seat check runs first, so the phone message appears only once seats are valid;
			// if the user is not logged in, the click does nothing here.
			if (checkSelectedSeatAvailable() && checkPhoneAvailable()) {
				if (MovieApp.isLogin(mContext)) {
					Progress.showProgress(mContext);
					sendOrderAdd();
				}
			}
			break;
		// Tapping the no-data tip retries the seat query.
		case R.id.tv_no_data_tip:
			showProgress();
			sendQuerySeat();
			break;
		}
	}

	private void sendOrderAdd() {
		// Both seat strings are built from the same selection list, so their entries line up by
		// index.
		String seatInfo = getSeatInfo();

		String callbackUrl = "";
		Request.OrderQuery.addTicketOrder(mContext, getInputPhone(),
				getSeatNo(), seatInfo, mData.getPlanId(),
				mData.getActivityId(), callbackUrl, null,
				new SimpleOnRespondListener<TicketOrder>() {
					@Override
					public void onSuccess(TicketOrder data) {
						Progress.dismissProgress();
						toastShort(R.string.status_lock_seat_success);
						// Flag read elsewhere to reload the order list.
						MovieApp.sRefreshOrderList = true;

						gotoPayOrder(data);
					}

					@Override
					public void onError(int code, String msg) {
						Progress.dismissProgress();
						// The server message is dropped, and the user must choose seats again.
						clearSelectedSeat();
					}
				});
	}

	private void clearSelectedSeat() {
		if (mSeatView != null) {
			mSeatView.clearSelectedSeats();
		}
		// Empties the slots, which stay for the next choice.
		updateChooseSeatInfo();
	}

	private boolean checkSelectedSeatAvailable() {
		// With no seat data loaded the check fails silently, without a toast.
		if (mSeatView.getData() == null || mSeatView.getData().size() == 0) {
			return false;
		}

		if (mSeatView.getSelectSeatCount() == 0) {
			toastShort(R.string.msg_need_choose_seat);
			return false;
		}

		return true;
	}

	private boolean checkPhoneAvailable() {
		// Only the character count is checked, so any 11 characters pass.
		if (edtPhone.getText() == null || edtPhone.getText().length() != 11) {
			toastShort(R.string.msg_phone_number_wrong);
			return false;
		}
		return true;
	}

	/**
	 * @return 1,2,3,4,5,6
	 */
	private String getSeatNo() {
		// Joins seat numbers in selection order with commas and no trailing separator: seats 5 and
		// 6 give "5,6", and no selection gives "".
		StringBuilder seatNo = new StringBuilder();

		List<Seat> selects = mSeatView.getSelectedSeat();

		int size = selects.size();
		for (int i = 0; i < size; i++) {
			Seat seat = selects.get(i);
			seatNo.append(seat.getSeatNo());
			if (i != size - 1) {
				seatNo.append(",");
			}
		}

		return seatNo.toString();
	}

	/**
	 * @return 1_1_1,1_2_2,11_2_3,11_2_4
	 */
	private String getSeatInfo() {
		// Each seat becomes piece_row_col, so piece 2, row 4, column 9 gives "2_4_9"; entries are
		// joined by commas.
		StringBuilder seatInfo = new StringBuilder();

		List<Seat> selects = mSeatView.getSelectedSeat();

		int size = selects.size();
		for (int i = 0; i < size; i++) {
			Seat seat = selects.get(i);
			seatInfo.append(seat.getSeatPieceNo());
			seatInfo.append("_");
			seatInfo.append(seat.getSeatRow());
			seatInfo.append("_");
			seatInfo.append(seat.getSeatCol());

			if (i != size - 1) {
				seatInfo.append(",");
			}
		}

		return seatInfo.toString();
	}

	private void gotoPayOrder(TicketOrder ticketOrder) {
		// The phone is saved only once an order succeeds, so the next visit prefills the number
		// that worked.
		savePhone();
		// Order values overwrite the showing data before it goes to the payment screen under the
		// same key.
		mData.setOrderMoney(ticketOrder.getMoney());
		mData.setOrderId(ticketOrder.getOrderId());
		mData.setCount(ticketOrder.getCount());
		mData.setOrderPrice(ticketOrder.getUnitPrice());
		mData.setActivityId(ticketOrder.getActivityId());
		mData.setMovieType(ticketOrder.getFeature().getScreenType());

		Intent intent = new Intent(mContext, ActivityPayTicketOrder.class);
		intent.putExtra(EXTRA_DATA, mData);
		ActivityController.startActivity(this, intent);
	}

	/**
	 * Seat view callback after the selection changes.
	 */
	@Override
	public void updateSelectedSeatInfo() {
		updateChooseSeatInfo();
	}

	private void showProgress() {
		layProgress.setVisibility(View.VISIBLE);
		tvNoDataTip.setVisibility(View.GONE);
	}

	private void dismissProgress() {
		layProgress.setVisibility(View.GONE);
	}

	private void showNoDataTip() {
		tvNoDataTip.setVisibility(View.VISIBLE);
		layProgress.setVisibility(View.GONE);
	}

	private void hideNoDataTip() {
		tvNoDataTip.setVisibility(View.GONE);
	}

	/* -------------------------- Preference ----------------------------- */
	private String getLastestSavePhone() {
		String defaultPhone = "";

		if (MovieApp.sUserName != null
				&& MovieApp.sUserName.matches("\\d{11}")) {
			// 如果是登录了, 并且username为手机的话
			defaultPhone = MovieApp.sUserName;
		}

		// Uses per-activity preferences; a saved number overrides the username default whenever
		// one is present.
		return getPreferences(MODE_PRIVATE).getString(
				KEY_LASTEST_PHONE, defaultPhone);
	}

	private void savePhone() {
		SharedPreferences preference = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString(KEY_LASTEST_PHONE, getInputPhone());
		// commit writes synchronously, before the payment screen starts.
		editor.commit();
	}
}
