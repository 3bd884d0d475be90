/*
 * Draws a cinema seat grid that can be dragged and pinch-zoomed, and lets the user pick seats by
 * tapping. setData indexes the seats by key and setMaxRow/setMaxCol size the grid. initData must
 * run before drawing because it builds the text paint, the scaled seat bitmaps and the header
 * sizes that onDraw relies on. onTouchEvent turns drags into offsets, two-finger spreads into a
 * scale, and taps into a row-col lookup that toggles a seat in mSelectedSeat.
 * checkSeatChooseAvailable then applies gap rules to each row's runs of selected seats.
 */
package com.brivezo.movie.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.FloatMath;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.brivezo.core.Configurators;
import com.brivezo.library.movie.v4.R;
import com.brivezo.log.Log;
import com.brivezo.util.CollectionUtil;
import com.brivezo.util.NumberUtil;
import com.brivezo.util.TextUtil;
import com.brivezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One offset (mCurrentX/Y) and one scale apply to the whole grid; seat positions, hit tests and
 * header labels all derive from them plus the fixed 44x32 cell.
 */
public class SeatView extends View {
	private static final String TAG = "widget.SeatView";

	private PaintFlagsDrawFilter mDrawFilter;

	// seat data
	private Map<String, Seat> mSeatData;
	private Context mContext;
	/**
	 * Called after every tap that lands on an existing seat, whether or not the selection changed.
	 */
	private IOnChooseSeatListener mChooseSeatListener;

	/** 最大可选座位数 */
	private int mMaxSeatNum;
	/**
	 * onDraw draws nothing while mMaxRow is 0, and taps outside 1..mMaxRow or 1..mMaxCol are
	 * ignored.
	 */
	private int mMaxRow; // 总行数
	private int mMaxCol; // 总列数
	private static final int DEFAULT_MAX_SEAT_NUM = 4;// 默认最大选座数量

	// 图片
	private Bitmap mSeatEachOrigin; // 可选座位(普通)
	private Bitmap mSeatSelectedOrigin;// 已选座位(普通)
	private Bitmap mSeatLockedOrigin;// 已出售座位(普通)
	private Bitmap mSeatKotaOrigin; // 可选座位(庭院)

	/**
	 * Copies of the originals resized to the current scale by generateSeatDrawable; onDraw draws
	 * these, and they are rebuilt on every zoom step.
	 */
	private Bitmap mSeatEachDraw; // 可选座位(普通)
	private Bitmap mSeatSelectedDraw;// 已选座位(普通)
	private Bitmap mSeatLockedDraw;// 已经销售座位(普通)
	private Bitmap mSeatKotaDraw; // 可选座位(庭院)

	// seat boundary
	private int mSeatNumHeight;// 座位列号区域高度（px）
	/**
	 * Both strips are sized in initData from the measured digit; seats are clipped so they never
	 * paint over them.
	 */
	private int mSeatNumWidth;// 座位行号区域宽度（px）

	private int mBaselineColNumY;
	private int mBaselineRowNumX;
	private static final int DRAW_TEXT_MARGIN = 4;// 绘制文字与行(列)号区域边界的距离
	// 绘制座位距离左上为10，右下为4的预留空间
	private static final float DRAW_SEAT_MARGIN_LEFT_TOP = 10.0f;
	private static final float DRAW_SEAT_MARGIN_RIGHT_BOTTOM = 4.0f;

	private Paint mTextPaint;
	private int mFontWidth;// 最大字符宽度
	private int mFontHeight;// 最大字符高度

	/**
	 * mOldScale is the scale committed when the last gesture ended; each zoom move multiplies it
	 * by mNewDist / mOldDist.
	 */
	private float mNewDist = 1.0f;
	private float mOldScale = 1.0f;// 上次倍率
	private float mNewScale = 1.0f;// 当前倍率(最大不超过2)

	private static final int NONE = 0;// 初始状态
	private static final int DRAG = 1; // 拖动状态
	private static final int ZOOM = 2;// 缩放状态

	/**
	 * Lower bound for the scale, chosen from screen width in initData; it is zero until then.
	 */
	private float mMinScale;

	/**
	 * mEventPt follows each drag step, so offsets add only the delta since the last move, while
	 * mStartPt keeps the down point for tap detection.
	 */
	private PointF mEventPt = new PointF();// 手指点击位置坐标

	private int mode = NONE; // 记录是拖动座位图模式还是缩放座位图模式

	private PointF mStartPt = new PointF();// 点击时，初始坐标
	private float mOldDist = 1.0f;// 两手指之间的间距
	private float mCurrentX;// 座位图当前X偏移
	private float mCurrentY;// 座位图当前Y偏移
	private long mCurrentTime;// 当前时间

	// 座位数据
	private List<Seat> mSelectedSeat = new ArrayList<Seat>();
	/**
	 * setData stores the caller's list reference here.
	 */
	private List<Seat> mSeats = new ArrayList<Seat>();

	private int mTextColor;// 绘制的字符颜色

	public interface IOnChooseSeatListener {

		/**
		 * 选座工作结束，更新选座信息
		 */
		public void updateSelectedSeatInfo();
	}

	/**
	 * onDraw re-clamps the offsets against the new size when it redraws.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		invalidate();
		requestLayout();
	}

	/**
	 * Only the original bitmaps and defaults are set here; initData must still run before seats
	 * can be drawn.
	 */
	public SeatView(Context context) {
		super(context);
		mContext = context;
		Resources r = context.getResources();
		mSeatEachOrigin = BitmapFactory.decodeResource(r,
				R.drawable.ic_seat_available);
		mSeatLockedOrigin = BitmapFactory.decodeResource(r,
				R.drawable.ic_seat_booked);
		mSeatSelectedOrigin = BitmapFactory.decodeResource(r,
				R.drawable.ic_seat_selected);
		mSeatKotaOrigin = BitmapFactory.decodeResource(r,
				R.drawable.ic_seat_kota);
		mMaxSeatNum = DEFAULT_MAX_SEAT_NUM;
		// 设置抗锯齿和位图过滤
		mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);

		mTextColor = r.getColor(R.color.white);
	}

	/**
	 * The value goes straight to Paint.setColor as a color. Before initData it is only stored, and
	 * it is applied when initData creates the paint.
	 */
	public void setTextColor(int colorId) {
		mTextColor = colorId;
		if (mTextPaint != null) {
			mTextPaint.setColor(colorId);
			invalidate();
		}
	}

	/**
	 * Resets the selection and scale, then derives every size-dependent value. For a 360 px wide
	 * screen, the 320-480 branch gives a minimum scale of 0.5 and a text size of 14.
	 */
	public void initData() {
		if (mSelectedSeat != null)
			mSelectedSeat.clear();
		mNewScale = 1.0f;
		generateSeatDrawable();
		mTextPaint = new Paint();
		mTextPaint.setColor(mTextColor);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextAlign(Paint.Align.CENTER);

		int screenWidth = Configurators.getScreenWidth(mContext);
		if (screenWidth <= 240) {
			mMinScale = 0.2f;
			mTextPaint.setTextSize(8);
		} else if (240 < screenWidth && screenWidth <= 320) {
			mMinScale = 0.3f;
			mTextPaint.setTextSize(11);
		} else if (320 < screenWidth && screenWidth <= 480) {
			mMinScale = 0.5f;
			mTextPaint.setTextSize(14);
		} else if (screenWidth > 480) {
			mMinScale = 0.7f;
			mTextPaint.setTextSize(15);
		}
		generateFontSize(mTextPaint);
		// The top strip is one digit high plus a margin on each side, and the left strip fits two
		// digits. A digit 8 px wide and 10 px high gives 18 px and 24 px.
		mSeatNumHeight = mFontHeight + DRAW_TEXT_MARGIN * 2;
		mSeatNumWidth = mFontWidth * 2 + DRAW_TEXT_MARGIN * 2;
		// The first seat starts just past the headers, which is also the largest offset onDraw
		// allows.
		mCurrentX = mSeatNumWidth;
		mCurrentY = mSeatNumHeight;
		mBaselineRowNumX = mSeatNumWidth / 2;
		// In integer arithmetic this puts the column baseline at mFontHeight + 2.
		mBaselineColNumY = mFontHeight + DRAW_TEXT_MARGIN
				- DRAW_TEXT_MARGIN / 2;
	}

	private void generateFontSize(Paint tp) {
		String maxText = "8";// 理论上座位列号不会超过两位数
		Rect bounds = new Rect();
		tp.getTextBounds(maxText, 0, maxText.length(), bounds);
		mFontWidth = bounds.width();
		mFontHeight = bounds.height();
	}

	/**
	 * Recreates the list because onDraw nulls it while there are no rows. It returns the live
	 * list, so changes a caller makes affect the view's selection.
	 */
	public List<Seat> getSelectedSeat() {
		if (mSelectedSeat == null)
			mSelectedSeat = new ArrayList<Seat>();
		return mSelectedSeat;
	}

	public int getSelectSeatCount() {
		return mSelectedSeat == null ? 0 : mSelectedSeat.size();
	}

	/**
	 * 开始绘制画面
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no rows, nothing is drawn and the selection list is dropped; the getters later
		// recreate it empty.
		if (mMaxRow == 0) {
			mSelectedSeat = null;
			return;
		}
		canvas.setDrawFilter(mDrawFilter);
		if (mSelectedSeat == null)
			mSelectedSeat = new ArrayList<Seat>();

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		// Clamps the scale to [mMinScale, 2], the same bounds generateSeatDrawable uses, so bitmap
		// sizes match the spacing.
		if (mNewScale > 2.0f) {
			mNewScale = 2.0f;
		}

		if (mNewScale < mMinScale) {
			mNewScale = mMinScale;
		}
		// 计算放大后左侧坐标值
		float tempX = width - 44.0f * mNewScale * mMaxCol
				- DRAW_SEAT_MARGIN_LEFT_TOP - DRAW_SEAT_MARGIN_RIGHT_BOTTOM;
		// tempX is the offset at which the last column's right margin meets the view edge. With a
		// width of 480 and 12 columns at scale 1, tempX = 480 - 528 - 14 = -62, so mCurrentX is
		// held in [-62, mSeatNumWidth]. When the grid is narrower than the view, the second check
		// wins and pins it to the header.
		if (mCurrentX < tempX) {
			mCurrentX = tempX;
		}
		if (mCurrentX > mSeatNumWidth) {
			mCurrentX = mSeatNumWidth;
		}

		// 计算放大后上侧坐标值
		float tempY = height - 32.0f * mNewScale * mMaxRow
				- DRAW_SEAT_MARGIN_LEFT_TOP - DRAW_SEAT_MARGIN_RIGHT_BOTTOM;
		// The same limits apply vertically, using 32 px rows.
		if (mCurrentY < tempY) {
			mCurrentY = tempY;
		}
		if (mCurrentY > mSeatNumHeight) {
			mCurrentY = mSeatNumHeight;
		}
		Log.e("test", "currentX: " + mCurrentX + ", currentY: " + mCurrentY);
		// 绘制座位，除行列号区域外
		canvas.save();
		canvas.clipRect(mSeatNumWidth, mSeatNumHeight, width, height,
				Region.Op.INTERSECT);
		int size = mSeats.size();
		if (size > 0) {
			Seat seat;
			float tmpCurrentX, tmpCurrentY;
			for (int i = 0; i < size; i++) {
				seat = mSeats.get(i);
				// A seat's top-left corner is the offset plus the scaled cell size times its
				// zero-based column or row, plus the margin. This is the inverse of the tap
				// mapping in onTouchEvent.
				tmpCurrentX = mCurrentX + 44.0f * mNewScale
						* (seat.getGraphCol() - 1) + DRAW_SEAT_MARGIN_LEFT_TOP;
				tmpCurrentY = mCurrentY + 32.0f * mNewScale
						* (seat.getGraphRow() - 1) + DRAW_SEAT_MARGIN_LEFT_TOP;
				// Any state other than 0, 1, 200 and 2 draws nothing and leaves the cell blank.
				if (seat.getSeatState() == 0) {// 可选
					canvas.drawBitmap(mSeatEachDraw, tmpCurrentX, tmpCurrentY,
							null);
				} else if (seat.getSeatState() == 1) {// 已出售
					canvas.drawBitmap(mSeatLockedDraw, tmpCurrentX,
							tmpCurrentY, null);
				} else if (seat.getSeatState() == 200) {// 已选座
					canvas.drawBitmap(mSeatSelectedDraw, tmpCurrentX,
							tmpCurrentY, null);
				} else if (seat.getSeatState() == 2) {// 庭院
					canvas.drawBitmap(mSeatKotaDraw, tmpCurrentX, tmpCurrentY,
							null);
				}
			}
		}
		canvas.restore();

		// 绘制行列号
		canvas.clipRect(mSeatNumWidth, mSeatNumHeight, width, height,
				Region.Op.DIFFERENCE);
		// Each column label is centred half a scaled cell past the margin and is skipped once its
		// centre scrolls left of the row header.
		tempX = mCurrentX + 44.0f * mNewScale * 0.5f
				+ DRAW_SEAT_MARGIN_LEFT_TOP;
		for (int i = 1; i <= mMaxCol; i++) {
			float centerX = 44.0f * mNewScale * (i - 1) + tempX;
			if (centerX > mSeatNumWidth) {
				canvas.drawText(String.valueOf(i), centerX, mBaselineColNumY,
						mTextPaint);
			}
		}
		// The row baseline is the cell centre plus half the digit height, less the text margin,
		// using integer halves. A label is skipped once its top passes above the column header.
		tempY = mCurrentY + 32.0f * mNewScale * 0.5f
				+ DRAW_SEAT_MARGIN_LEFT_TOP + mFontHeight / 2
				- DRAW_TEXT_MARGIN;
		for (int i = 1; i <= mMaxRow; i++) {
			float y = 32.0f * mNewScale * (i - 1) + tempY;
			if (y - mFontHeight / 2 > mSeatNumHeight) {
				canvas.drawText(String.valueOf(i), mBaselineRowNumX, y,
						mTextPaint);
			}
		}
	}

	/**
	 * These overrides only add logging after the default behaviour.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Log.d(TAG, "onMeasure");
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Log.d(TAG, "onLayout");
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
		Log.d(TAG, "requestLayout");
	}

	@Override
	public void invalidate() {
		super.invalidate();
		Log.d(TAG, "invalidate");
	}

	/**
	 * 当屏幕上有触控事件时调用此方法
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int col, row;// 行列号
		Seat currentSeat;
		String key;
		String seatAmount;
		// ACTION_MASK removes the pointer index, so second-finger presses and lifts arrive as
		// POINTER_DOWN and POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mCurrentTime = System.currentTimeMillis();
			mStartPt.set(event.getX(), event.getY());
			mEventPt.set(event.getX(), event.getY());
			mode = DRAG;
			Log.i(TAG, "action down mode = " + mode);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mOldDist = spacing(event);
			// Fingers closer than 10 px do not start a zoom, so mOldDist used as a divisor is
			// always above 10.
			if (mOldDist > 10f) {
				mode = ZOOM;
				Log.i(TAG, "action down mode = " + mode);
			}
			break;
		// A lift counts as a tap when the squared distance from the down point is under 200, about
		// 14.1 px. This case has no break, so every lift also runs the POINTER_UP reset and
		// commits the scale.
		case MotionEvent.ACTION_UP:
			// 判断是否是触控点击（省略多次细微移动位置）
			if (Math.pow((mStartPt.x - event.getX()), 2)
					+ Math.pow((mStartPt.y - event.getY()), 2) < 200) {
				// This maps the touch to a 1-based cell of 44x32 px scaled by mNewScale, past the
				// margin onDraw leaves before the first seat. For example, x=200, mCurrentX=50 and
				// scale 1.5 give 140/66 = 2.12, which truncates to column 3.
				col = (int) ((event.getX() - mCurrentX - DRAW_SEAT_MARGIN_LEFT_TOP)
						/ 44.0f / mNewScale) + 1;
				row = (int) ((event.getY() - mCurrentY - DRAW_SEAT_MARGIN_LEFT_TOP)
						/ 32.0f / mNewScale) + 1;

				// Truncation toward zero maps a tap up to one cell left of or above the grid to 1;
				// taps farther out give 0 or less and are dropped here.
				if (col <= mMaxCol && col > 0 && row <= mMaxRow && row > 0) {
					Log.i(TAG, "ACTION_UP, row: " + row + " ,col: " + col);
					// Lookups use "row-col", so getSeatKey must produce the same form for taps to
					// find seats.
					key = row + "-" + col;
					currentSeat = mSeatData.get(key);
					if (currentSeat != null) {
						// A selected seat is deselected. A selectable one is added only while
						// fewer than mMaxSeatNum seats are chosen; otherwise a toast shows the
						// limit.
						if (currentSeat.isSelected()) {
							Log.i(TAG, "booked seat, call cancelbook");
							// 清除预订
							currentSeat.cancelSelected();
							mSelectedSeat.remove(currentSeat);
						} else if (currentSeat.isSelectable()) {
							if (mSelectedSeat.size() < mMaxSeatNum) {
								// 预订座位
								currentSeat.selectSeat();
								mSelectedSeat.add(currentSeat);
								Log.i("book new seat, key: " + key);
							} else {
								seatAmount = String.valueOf(mMaxSeatNum);
								String msg = TextUtil.formatString(mContext,
										R.string.msg_seat_view_max_count,
										seatAmount);
								ToastUtil.showShort(mContext, msg);
							}
						}

						if (mChooseSeatListener != null)
							mChooseSeatListener.updateSelectedSeatInfo();
					}
				}
				// Redraws after every tap, including misses.
				postInvalidate();
			}
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			mOldScale = mNewScale;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves within 50 ms of ACTION_DOWN are dropped, so a quick tap does not nudge the
			// grid.
			if (System.currentTimeMillis() - mCurrentTime > 50) {
				if (mode == DRAG) {
					Log.i(TAG, "mode:" + mode + " currentX=" + mCurrentX
							+ " currentY=" + mCurrentY);
					mCurrentX += (event.getX() - mEventPt.x);
					mCurrentY += (event.getY() - mEventPt.y);
					mEventPt.set(event.getX(), event.getY());
					postInvalidate();
				} else if (mode == ZOOM) {
					mNewDist = spacing(event);
					Log.d(TAG, "newDist=" + mNewDist);
					if (mNewDist > 10f) {
						// Spreading the fingers from 100 px to 150 px with mOldScale 1 gives 1.5.
						// Values outside [mMinScale, 2] are clamped later, not here.
						mNewScale = mNewDist / mOldDist * mOldScale;
						Log.i(TAG, "mode:" + mode + " scale=" + mNewScale);
						generateSeatDrawable();
						postInvalidate();
					}
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	// 计算两点之间的距离
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so it is only valid while two fingers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 根据scale生成座位图片
	 */
	private void generateSeatDrawable() {
		float scale = mNewScale;
		if (scale >= 2.0f) {
			scale = 2.0f;
		}
		if (scale <= mMinScale) {
			scale = mMinScale;
		}

		// The cell size is truncated to whole pixels: scale 1.5 gives 66x48, while scale 0.7 gives
		// a 30 px bitmap on 30.8 px spacing.
		int seatWidth = (int) (44.0f * scale);
		int seatHeight = (int) (32.0f * scale);
		mSeatEachDraw = Bitmap.createScaledBitmap(mSeatEachOrigin, seatWidth, seatHeight,
				false);
		mSeatLockedDraw = Bitmap.createScaledBitmap(mSeatLockedOrigin, seatWidth,
				seatHeight, false);
		mSeatSelectedDraw = Bitmap.createScaledBitmap(mSeatSelectedOrigin,
				seatWidth, seatHeight, false);
		mSeatKotaDraw = Bitmap.createScaledBitmap(mSeatKotaOrigin, seatWidth, seatHeight,
				false);
	}

	/**
	 * 设置座位图数据源
	 * 
	 * @param seats
	 */
	public void setData(List<Seat> seats) {
		// A null list becomes an empty one. The selection list is cleared, but the seat objects'
		// own selected flags are not reset here.
		if (seats == null) {
			mSeats = new ArrayList<Seat>();
		} else {
			mSeats = seats;
		}
		if (mSelectedSeat != null)
			mSelectedSeat.clear();
		mSeatData = generateSeatData();
	}

	/**
	 * A later seat with a duplicate key replaces the earlier one in the map, while mSeats still
	 * holds both.
	 */
	private Map<String, Seat> generateSeatData() {
		Map<String, Seat> data = new HashMap<String, Seat>();
		int size = mSeats.size();
		if (size > 0) {
			Seat seat;
			for (int i = 0; i < size; i++) {
				seat = mSeats.get(i);
				data.put(seat.getSeatKey(), seat);
			}
		}
		return data;
	}

	public List<Seat> getData() {
		return mSeats;
	}

	/**
	 * 设置最大行数
	 * 
	 * @param maxRow
	 */
	public void setMaxRow(int maxRow) {
		this.mMaxRow = maxRow;
	}

	/**
	 * 设置最大列数
	 * 
	 * @param maxCol
	 */
	public void setMaxCol(int maxCol) {
		this.mMaxCol = maxCol;
	}

	/**
	 * 设置最大可选座位数
	 * 
	 * @param maxSeatNum
	 */
	public void setMaxSeatNum(int maxSeatNum) {
		this.mMaxSeatNum = maxSeatNum;
	}

	/**
	 * 座位选择是否合理
	 * 
	 * @return true 可进入下一步，false 不可进入下一步
	 */
	public boolean checkSeatChooseAvailable() {
		// An empty selection always passes.
		if (mSelectedSeat == null || mSelectedSeat.size() <= 0)
			return true;

		// 按行组织座位
		SparseArray<int[]> arr = new SparseArray<int[]>();
		// Each row that contains a seat gets a 100-slot array filled for columns 0..98; slot 99
		// stays 0.
		int maxCol = 100;
		int[] cols;
		for (Seat seat : mSeats) {
			int row = seat.getGraphRow();
			cols = arr.get(row);
			if (cols == null) {
				cols = new int[maxCol];
				for (int col = 0; col < maxCol - 1; col++) {
					cols[col] = getSeatStateByKey(row + "-" + col);
				}
				arr.put(row, cols);
			}
		}

		for (int i = 0; i < arr.size(); i++) {
			int row = arr.keyAt(i);
			// Returns false at the first row that breaks the gap rules.
			if (!checkSeatRowAvaliable(row, arr.get(row))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 获取指定座位状态
	 * 
	 * @param key
	 *            行-列
	 * @return 座位状态，无座位时为-1
	 */
	private int getSeatStateByKey(String key) {
		// Column 0, negative columns and columns past the grid have no seat and read as -1, which
		// the gap rules treat like a sold seat.
		Seat seat = mSeatData.get(key);
		if (seat == null)
			return -1;
		return seat.getSeatState();
	}

	/**
	 * 检查该行每段连续已选座位两侧是否留下不合理的空座
	 * 
	 * @param row
	 * @param cols
	 * @return
	 */
	private boolean checkSeatRowAvaliable(int row, int[] cols) {
		// The scan bound comes from cols.length, and the states are looked up again by key.
		boolean isChoosed;
		int preCol;
		int preState;
		int postCol;
		String postKey;

		for (int col = 0; col < cols.length - 1; col++) {
			isChoosed = getSeatStateByKey(row + "-" + col) == 200;
			if (isChoosed) {
				// 检查连续选座的结束列
				postCol = col + 1;
				postKey = row + "-" + postCol;
				while (postCol < 99
						&& getSeatStateByKey(postKey) == 200) {
					postCol++;
					postKey = row + "-" + postCol;
				}
				preCol = col - 1;
				preState = getSeatStateByKey(row + "-" + preCol);
				// If either neighbour of the run is sold or absent, the run fails only when its
				// open side has exactly one seat separating it from another selected seat.
				if (preState == 1
						|| preState == -1 // 忽略过道
						|| getSeatStateByKey(row + "-" + postCol) == 1
						|| getSeatStateByKey(row + "-" + postCol) == -1) {
					if (getSeatStateByKey(row + "-" + (preCol - 1)) == 200
							&& preState != -1 && preState != 1) {
						return false;
					} else if (getSeatStateByKey(row + "-" + (postCol + 1)) == 200
							&& getSeatStateByKey(row + "-" + postCol) != -1
							&& getSeatStateByKey(row + "-" + postCol) != 1) {
						return false;
					}
				} else {
					// With both neighbours open, both seats two away must be available (state 0).
					// Columns 1..5 as 0,0,200,0,0 pass; selecting column 2 instead fails because
					// column 0 reads -1.
					if (getSeatStateByKey(row + "-" + (preCol - 1)) != 0
							|| getSeatStateByKey(row + "-" + (postCol + 1)) != 0) {
						return false;
					}
				}
				// Jumps to the run's end; the loop increment then skips postCol, which is known to
				// be unselected.
				col = postCol;
			}
		}

		return true;
	}

	/**
	 * "3-12" gives 12. A key without '-' makes indexOf return -1, so the whole string is parsed.
	 */
	public int getColumnFromKey(String key) {
		int i = key.indexOf("-");
		String col = key.substring(i + 1, key.length());
		return NumberUtil.parseInt(col);
	}

	/**
	 * 清除所有已选座位
	 */
	public void clearSelectedSeats() {
		// Each seat's flag is cleared before the list is emptied, so the seats and the list agree.
		int size = CollectionUtil.size(mSelectedSeat);
		Seat seat;
		for (int i = 0; i < size; i++) {
			seat = mSelectedSeat.get(i);
			seat.cancelSelected();
		}
		if (mSelectedSeat != null)
			mSelectedSeat.clear();
		postInvalidate();
	}

	/**
	 * 移除座位
	 * 
	 * @param seat
	 */
	public void removeSeat(Seat seat) {
		// The seat's flag is cleared even if it is not in the list.
		seat.cancelSelected();
		if (mSelectedSeat != null)
			mSelectedSeat.remove(seat);
		postInvalidate();
	}

	/**
	 * With zero rows, onDraw returns early and nulls the selection list; the seat data and bitmaps
	 * are kept.
	 */
	public void clearSeatData() {
		mMaxRow = 0;
		mMaxCol = 0;
		if (mSelectedSeat != null)
			mSelectedSeat.clear();
		invalidate();
	}

	public void setOnChooseSeatListener(IOnChooseSeatListener l) {
		this.mChooseSeatListener = l;
	}
}
