package com.brivezo.widget.improve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;

import com.brivezo.framework.R;
import com.brivezo.log.Log;
import com.brivezo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Headers passed to addHeaderView before setAdapter first runs are only recorded, and are attached
 * then; later ones are attached at once, ahead of the tip. The pull header added in init therefore
 * always comes first, then the recorded headers in insertion order, then the no-data tip header.
 */
public class PullRefreshListView extends ListViewImprove {
	private static final int HEADER_HEIGHT_RES = R.dimen.lib_core_pull_refresh_header_height;
	/** The alias string to tag log message from this controller. */
	private static final String TAG = "widget.PullRefreshLV";
	
	// pull states
	protected static final int DONE = 0;
	protected static final int REFRESHING = 1;
	protected static final int LOADING_MORE = 2;
	protected static final int RELEASE_TO_REFRESH = 3;
	protected static final int PULL_TO_REFRESH = 4;
	
	/**
	 * Finger travel is divided by this before it moves the header. With a 60px header, the finger
	 * must move 120px to reach the release state.
	 */
	protected static final int RATIO = 2;
	protected boolean isLoadingShowing;	// whether loading progress showing up
	protected IOnRefreshListener mOnRefreshListener;// callback while the list has been pulled down
	protected int mHeaderHeight;
	protected boolean mIsPullRefreshable;	// Whether the list is pull refreshable.
	protected HeaderPullLayout mPullHeaderView;
	protected HeaderNoDataTipLayout mNoDataTipView;
	
	protected int startY;
	protected boolean isBack;
	protected int state;
	private boolean isRecored;
	private boolean isAddedHeaderView;
	
	private List<FixedView> mHeaderViews = new ArrayList<FixedView>();
	
	private boolean invokedOnGlobalLayout;
	private boolean needShowLoading;
	private boolean needShowNoDataTip;
	
	public PullRefreshListView(Context context) {
		super(context);
		init(context, null);
	}
	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	public PullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, null);
	}
	
	/**
	 * Runs from the constructor, so a subclass override runs before that subclass's field
	 * initializers. Fields it sets must not also be given initializers, or those would overwrite
	 * them.
	 */
	protected void init(Context context, AttributeSet attrs){
		// create the header view
		mHeaderHeight = ResourceUtil.dimen2px(context, HEADER_HEIGHT_RES);
		mPullHeaderView = new HeaderPullLayout(context);
		mPullHeaderView.setHeight(mHeaderHeight);
		// transfer the header view to the top of the screen
		mPullHeaderView.setPadding(0, mHeaderHeight * (-1), 0, 0);
		mPullHeaderView.invalidate();
		// Goes straight to the ListView, bypassing the recorded list, so it is the first header
		// and cannot be selected.
		super.addHeaderView(mPullHeaderView, null, false);
		
		// header no data tip view
		mNoDataTipView = new HeaderNoDataTipLayout(context);
		
		state = DONE;
		isAddedHeaderView = false;
		mIsPullRefreshable = true;
		invokedOnGlobalLayout = false;
		if(getViewTreeObserver().isAlive()){
			getViewTreeObserver().addOnGlobalLayoutListener(mMeasureViewListener);
		}
	}
	
	private ViewTreeObserver.OnGlobalLayoutListener mMeasureViewListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// Layout passes that report zero height are ignored, so the listener stays registered
			// until a real height exists. It then applies any loading height that
			// showLoadingProgress had to defer.
			if(getHeight() != 0){
				if(getViewTreeObserver().isAlive()){
					getViewTreeObserver().removeGlobalOnLayoutListener(mMeasureViewListener);
				}
				Log.i(TAG, "onGlobalLayout --> MeasuredHeight: "+getMeasuredHeight()+", Height: "+getHeight());
				invokedOnGlobalLayout = true;
				if(needShowLoading){
					mNoDataTipView.setLoadingHeight(calculateHeightParams());
					needShowLoading = false;
				}
				if(needShowNoDataTip){
					mNoDataTipView.setNoDataTipHeight(calculateHeightParams());
					needShowNoDataTip = false;
				}
			}
		}
	};
	
	
	@Override
	public void addHeaderView(View v) {
		addViewIntoHeaders(v, null, true);
	}

	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		addViewIntoHeaders(v, data, isSelectable);
	}
	
	/**
	 * Records the view, which calculateHeightParams counts. addHeaderViewInOrder attaches it later,
	 * or, once it has run, it is attached here and the tip is moved back behind it.
	 */
	private void addViewIntoHeaders(View v, Object data, boolean isSelectable){
		if(mHeaderViews == null){
			mHeaderViews = new ArrayList<FixedView>();
		}
		FixedView fv = new FixedView();
		fv.view = v;
		fv.data = data;
		fv.isSelectable = isSelectable;
		mHeaderViews.add(fv);
		if(isAddedHeaderView){
			removeHeaderView(mNoDataTipView);
			super.addHeaderView(v, data, isSelectable);
			super.addHeaderView(mNoDataTipView, null, true);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// add the no data tip view as a header to the list view
		if(!isAddedHeaderView) {
			addHeaderViewInOrder();
		}
		super.setAdapter(adapter);
	}
    
    protected void addHeaderViewInOrder(){
        if(mHeaderViews != null && mHeaderViews.size() > 0){
            for (int i = 0; i < mHeaderViews.size(); i ++){
                FixedView fv = mHeaderViews.get(i);
                if(fv != null){
                    super.addHeaderView(fv.view, fv.data, fv.isSelectable);
                }
            }
        }
        // Added after the caller's headers so the tip sits directly above the adapter rows.
        super.addHeaderView(mNoDataTipView, null, true);

        isAddedHeaderView = true;
    }
	
	/** Show no data tip layout as the first header of list. */
	public void showHeaderNoDataTip(){
		mNoDataTipView.showNoDataTip();
		int layoutHeight = calculateHeightParams();
		// As for the loading progress: an answer before the first real layout is sized from the
		// global layout listener, else the tip would keep a height of 0.
		needShowNoDataTip = layoutHeight == 0 && !invokedOnGlobalLayout;
		mNoDataTipView.setNoDataTipHeight(layoutHeight);
	}
	
	public void hideHeaderNoDataTip(){
		mNoDataTipView.hideNoDataTip();
	}
	
	public void setLoadingTextColor(int colorId){
		mNoDataTipView.setLoadingTextColor(colorId);
	}
	
	/** Show loading progress indicator as the first header of list. */
	public void showLoadingProgress(){
		isLoadingShowing = true;
		mNoDataTipView.showLoadingProgress();
		int layoutHeight = calculateHeightParams();
		// Before the first real layout there is no height to use, so the size is applied later
		// from the global layout listener.
		if(layoutHeight == 0 && !invokedOnGlobalLayout){
			needShowLoading = true;
		} else {
			needShowLoading = false;
			mNoDataTipView.setLoadingHeight(layoutHeight);
		}
	}
	
	/** Dismiss the loading progress indicator from first header of list. */
	private void hideLoadingProgress(){
		isLoadingShowing = false;
		mNoDataTipView.dismissLoadingProgress();
	}
	
	/** Calculate the height parameter for HeaderNoDataTipLayout. */
	private int calculateHeightParams(){
		int layoutHeight = 0;
		int headerCount = mHeaderViews.size();
		if(headerCount > 0){
			for (int i = 0; i < headerCount ; i++) {
				FixedView fv = mHeaderViews.get(i);
				if(fv != null && fv.view != null){
					if(fv.view.getVisibility() != View.VISIBLE){
						continue;
					}
					int height = fv.view.getMeasuredHeight();
					layoutHeight += height;
				}
			}
		}
		int groupHeight = getHeight();
		final int MIN_LIST_HEIGHT = 300;
		if(groupHeight > 0){
			int height = groupHeight - layoutHeight-20;
			if(height >= MIN_LIST_HEIGHT){
				layoutHeight = height;
			} else {
				layoutHeight = MIN_LIST_HEIGHT;
			}
		} else {
			Log.w(TAG, "no measure height value.");
			return 0;
		}
		return layoutHeight;
	}
	
	/**
	 * Set the background of the header which will show while pull the list to refresh.
	 * @see HeaderPullLayout#setHeaderBackground(int)
	 * */
	public void setPullHeaderBackground(int resId){
		mPullHeaderView.setHeaderBackground(resId);
	}
	
	public void setPullHeaderTextColor(int colorId){
		mPullHeaderView.setHeaderTextColor(colorId);
	}
	public void setNoDataTextColor(int colorId){
		mNoDataTipView.setNoDataTextColor(colorId);
	}
	
	public void setNoDataTip(int resId){
		mNoDataTipView.setNoDataTip(resId);
	}
	public void setNoDataTip(String tip){
		mNoDataTipView.setNoDataTip(tip);
	}
	public void setNoDataTipTextBackground(int resId){
		mNoDataTipView.setNoDataTipBackground(resId);
	}
	
	/** Set the text color of the headers/footers. 
	 * @see #setPullHeaderTextColor(int)
	 * @see #setLoadingTextColor(int)
	 * @see #setNoDataTextColor(int)*/
	public void setHeaderFooterTextColor(int colorId){
		setPullHeaderTextColor(colorId);
		setLoadingTextColor(colorId);
		setNoDataTextColor(colorId);
	}
	
	/** 
	 * Set the text size of pull header view and show loading tip default layout.
	 * @param textSize the unit of this parameter is pixel.
	 * @see HeaderPullLayout#setTextSize(int)
	 * @see HeaderNoDataTipLayout#setTextSize(int)
	 * */
	public void setHeaderFooterTextSize(int textSize){
		setPullHeaderTextSize(textSize);
		setLoadingTextSize(textSize);
	}
	private void setPullHeaderTextSize(int textSize){
		mPullHeaderView.setTextSize(textSize);
	}
	private void setLoadingTextSize(int textSize){
		mNoDataTipView.setTextSize(textSize);
	}
	
	public void setPullRefreshable(boolean isPullRefreshable){
		mIsPullRefreshable = isPullRefreshable;
	}
	
	public void setNoDataTipOnClickListener(OnClickListener listener){
		mNoDataTipView.setNoDataTipOnClickListener(listener);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While the loading progress shows, or pulling is disabled, no pull state is tracked.
		if (isLoadingShowing || !mIsPullRefreshable) {
			return super.onTouchEvent(ev);
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			View v0 = getChildAt(0);
			int first = getFirstVisiblePosition();
			// The start point is recorded only when the list is at its very top, meaning the first
			// row is at position 0 and its top edge is at 0.
			if (first == 0 && v0 != null && v0.getTop() == 0) {
				// 一旦第一个item滚到了头部，头部的内容才显示
				if (!isRecored) {
					isRecored = true;
					startY = (int) ev.getY();
					Log.v(TAG, "ACTION_DOWN, record MotionEvent press position...");
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			// 如果在刷新中，不判断
			if (state != REFRESHING && state != LOADING_MORE) {
				if (state == PULL_TO_REFRESH) {
					state = DONE;
					changeHeaderViewByState();

					Log.v(TAG, "pull to done state...");
				}
				// Checked after the PULL_TO_REFRESH branch, which moves the state to DONE, so at
				// most one of the two fires.
				if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					changeHeaderViewByState();
					onRefresh();

					Log.v(TAG, "release to done state...");
				}
			}
			isRecored = false;
			isBack = false;

			break;
		case MotionEvent.ACTION_MOVE:
			int tempY = (int) ev.getY();
			// A gesture that began mid-list records its start once the list reaches the top, so
			// the pull distance is measured from there.
			if(!isRecored){
				View firstChild = getChildAt(0);
				int firstVisible = getFirstVisiblePosition();
				if (firstVisible == 0 && firstChild != null && firstChild.getTop() == 0) {
					isRecored = true;
					startY = tempY;
					Log.v(TAG, "record position when ACTION_MOVE...");
				}
			}
		
			// 刷新过程不处理
			if(state != REFRESHING && isRecored && state != LOADING_MORE){// 可以松手刷新状态,还没有执行刷新的状态
				if(state ==RELEASE_TO_REFRESH){
					// Keeps the list pinned to its top while the header is being pulled.
					setSelection(0);
					// Offset is (tempY - startY) / RATIO. With a 60px header, a 130px drag gives
					// 65, which stays in the release state, while 100px gives 50 and falls back to
					// pull.
					if(((tempY - startY)/RATIO < mHeaderHeight)
							&&(tempY - startY)>0){
						state = PULL_TO_REFRESH;
						changeHeaderViewByState();
						Log.v(TAG, "Pull state: ReleaseToRefresh -> PullToRefresh");
					}else if(tempY - startY<=0){
						state = DONE;
						changeHeaderViewByState();
						Log.v(TAG, "Pull state: ReleaseToRefresh -> Done");
					}
				}
				// 下拉刷新状态,尚未到达可以刷新状态
				if(state ==PULL_TO_REFRESH){
					setSelection(0);
					if((tempY - startY)/RATIO >= mHeaderHeight){
						state = RELEASE_TO_REFRESH;
						// Tells the header on its next pull-state change that it is coming back
						// from the release state. changeHeaderViewByState clears the flag.
						isBack = true;
						changeHeaderViewByState();
						Log.v(TAG, "Pull state: Done/PullToRefresh -> ReleaseToRefresh");
					}else if(tempY - startY<=0){
						state = DONE;
						changeHeaderViewByState();
						Log.v(TAG, "Pull state: Done/PullToRefresh -> Done");
					}
				}
				// 完成状态
				if(state == DONE){
					if(tempY - startY>0){
						state = PULL_TO_REFRESH;
						changeHeaderViewByState();
					}
				}

				// 尚未到达可以刷新状态，更新paddingTop
				if(state == PULL_TO_REFRESH){
					// For example, with a 60px header and an 80px drag, this gives -60 + 40 = -20,
					// leaving 40px of the header visible.
					int topPadding = (-1) * mHeaderHeight + (tempY - startY)/RATIO;
					mPullHeaderView.setPadding(0, topPadding, 0, 0);
					Log.v(TAG, "pull header view padding: "+(topPadding));
				}
				// 可以松手刷新状态
				if(state == RELEASE_TO_REFRESH){
					mPullHeaderView.setPadding(0, (tempY - startY)/RATIO-mHeaderHeight, 0, 0);
				}

			}

			break;
		}
		// Always forwarded, so normal scrolling still happens during a pull.
		return super.onTouchEvent(ev);
	}
	
	// 当状态改变时候，调用该方法，以更新界面
	protected void changeHeaderViewByState() {
		if (state == RELEASE_TO_REFRESH) {
			mPullHeaderView.setReleaseToRefreshState();
			Log.v(TAG, "Pull state: release to refresh~!");
		} else if (state == PULL_TO_REFRESH) {
			mPullHeaderView.setPullToRefreshState(isBack);
			isBack = false;
			Log.v(TAG, "Pull state: pull to refresh~");
		} else if (state == REFRESHING) {
			mPullHeaderView.setPadding(0, 0, 0, 0);
			mPullHeaderView.setRefreshingState();
			if(isLoadingShowing){
				hideLoadingProgress();
			}
			Log.v(TAG, "Pull state: refreshing...");
		} else if (state == DONE) {
			mPullHeaderView.setPadding(0, mHeaderHeight * (-1), 0, 0);
			mPullHeaderView.setDoneState();
			hideLoadingProgress();
			Log.v(TAG, "Pull state: done!");
		}
	}
	
	public void setIOnRefreshListener(IOnRefreshListener onRefreshListener){
		mOnRefreshListener = onRefreshListener;
	}
	
	/**
	 * refresh complete.
	 */
	public void onRefreshComplete(){
		state = DONE;
		changeHeaderViewByState();
	}
	
	protected void onRefresh(){
		if(mOnRefreshListener != null){
			mOnRefreshListener.onRefresh();
		}
	}
	
	/** Check whether loading progress is showing after pull the list to refresh. */
	public boolean isShowingLoadingProgress(){
		return isLoadingShowing;
	}
}
