/*
 * Extends the pull-to-refresh list so that dragging up past the last row pulls out an
 * XListViewFooter and, once released far enough, calls the listener's loadMore. Touch handling
 * records in mPullState which edge a drag belongs to (5 for top, -5 for bottom, 0 after release),
 * then moves the inherited state field through header or footer states. Footer states are negative
 * so they never equal the header states sharing that field.
 */
package com.brivezo.widget.improve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brivezo.log.Log;
import com.brivezo.util.ResourceUtil;

public class PullRefreshPullLoadMoreListView extends PullRefreshListView {
	
	// footer pull states
	private static final int FOOTER_RELEASE_TO_LOAD_MORE = -3;
	private static final int FOOTER_PULL_TO_LOAD_MORE = -4;
	
    private XListViewFooter mFooter;
    private boolean mHasMore;
    /**
     * Drag distance, after division by RATIO, that the footer must reach before release loads
     * more.
     */
    private int mFooterHeight;
    private int mPullState;
	public PullRefreshPullLoadMoreListView(Context context) {
		super(context);
	}
	
	public PullRefreshPullLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void init(Context context, AttributeSet attrs) {
		super.init(context, attrs);
		// init runs from the superclass constructor; the fields set here have no initializers, so
		// nothing resets them afterwards.
		addLoadMoreFooterView(context);
	}
	
	private void addLoadMoreFooterView(Context context) {
		mFooter = new XListViewFooter(context);
		addFooterView(mFooter);
		
		mFooterHeight = ResourceUtil.dp2px(context, 70);
		mHasMore = true;
		mFooter.setHasMore(mHasMore);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Any of these conditions skips the edge logic below and leaves the event to
		// PullRefreshListView.onTouchEvent.
		if (isLoadingShowing || !mIsPullRefreshable || !mHasMore) {
			return super.onTouchEvent(ev);
		}
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only the press point is kept; which edge the drag pulls is decided during the moves.
			startY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int tempY = (int) ev.getY();
			int detY = tempY - startY;
			// A positive detY means the finger moved down from startY, which can only pull the
			// header.
			if (detY > 0) {// down
				View v0 = getChildAt(0);
				int first = getFirstVisiblePosition();
				if (first == 0 && v0 != null && v0.getTop() == 0) {
					Log.e("test", "第一个----------");
					// The pull is measured from where the list reached its top, not from the press.
					if (mPullState != 5) {
						startY = tempY;
					}
					mPullState = 5;
				}
				
				// These steps mirror PullRefreshListView: the drag divided by RATIO is compared
				// with mHeaderHeight and drives the header's top padding, e.g. with mHeaderHeight
				// 100 a 150 px drag gives padding -100 + 75 = -25.
				if(mPullState == 5 && state != REFRESHING && state != LOADING_MORE){
					if (state == RELEASE_TO_REFRESH) {
						setSelection(0);
						if(((tempY - startY)/RATIO < mHeaderHeight)
								&&(tempY - startY)>0){
							state = PULL_TO_REFRESH;
							changeHeaderViewByState();
							Log.e("test", "state: " + state);
						}else if(tempY - startY<=0){
							state = DONE;
							changeHeaderViewByState();
							Log.e("test", "state: " + state);
						}
					}
					// 下拉刷新状态,尚未到达可以刷新状态
					if(state ==PULL_TO_REFRESH){
						Log.e("test", "state: " + state);
						setSelection(0);
						if((tempY - startY)/RATIO >= mHeaderHeight){
							state = RELEASE_TO_REFRESH;
							isBack = true;
							changeHeaderViewByState();
							Log.e("test", "state: " + state);
						}else if(tempY - startY<=0){
							state = DONE;
							changeHeaderViewByState();
							Log.e("test", "state: " + state);

						}
					}
					// 完成状态
					if(state == DONE){
						Log.e("test", "state: " + state);
						if(tempY - startY>0){
							state = PULL_TO_REFRESH;
							Log.e("test", "state: " + state);
							changeHeaderViewByState();
						}
					}
					
					// 尚未到达可以刷新状态，更新paddingTop
					if(state == PULL_TO_REFRESH){
						int topPadding = (-1) * mHeaderHeight + (tempY - startY)/RATIO;
						mPullHeaderView.setPadding(0, topPadding, 0, 0);
					}
					// 可以松手刷新状态
					if(state == RELEASE_TO_REFRESH){
						mPullHeaderView.setPadding(0, (tempY - startY)/RATIO-mHeaderHeight, 0, 0);
					}
				}
			} else { // up
				// On first reaching the bottom, startY and detY restart from the current point, so
				// the footer distance counts from there.
				View lastChild = getChildAt(getChildCount() - 1);
				if (lastChild != null && lastChild.getBottom() <= getHeight()) {
					if (getLastVisiblePosition() == getCount() - 1) {
						if (mPullState != -5) {
							startY = tempY;
							detY = 0;
						}
						mPullState = -5;
					}
				}
				// With startY 800, tempY 600 and mFooterHeight 140, (800 - 600) / 2 = 100 leaves
				// DONE for FOOTER_PULL_TO_LOAD_MORE; a later move to 500 gives 150 and switches to
				// FOOTER_RELEASE_TO_LOAD_MORE.
				if(mPullState == -5 && state != REFRESHING && state != LOADING_MORE){
					if(state == FOOTER_RELEASE_TO_LOAD_MORE){
						if ((startY - tempY)/RATIO < mFooterHeight) {
							state = FOOTER_PULL_TO_LOAD_MORE;
							changeFooterViewByState();
						}
						else if(tempY - startY>=0){
							state = DONE;
							changeFooterViewByState();
						}
						Log.e("test", "--------- startY: " + startY + ", tempY: " + tempY + ", mFooterHeight: " + mFooterHeight +
								", (startY - tempY) / RATIO:" + (startY - tempY)/RATIO);
					}
					if(state == FOOTER_PULL_TO_LOAD_MORE){
						if((startY - tempY)/RATIO >= mFooterHeight){
							state = FOOTER_RELEASE_TO_LOAD_MORE;
							changeFooterViewByState();
						}
						else if(tempY - startY>=0){
							state = DONE;
							changeFooterViewByState();
						}
						Log.e("test", "startY: " + startY + ", tempY: " + tempY + ", mFooterHeight: " + mFooterHeight +
								", (startY - tempY) / RATIO:" + (startY - tempY) / RATIO);
					}
					if(state == DONE && tempY - startY < 0){
						state = FOOTER_PULL_TO_LOAD_MORE;
						changeFooterViewByState();
					}
					
					if(state == FOOTER_PULL_TO_LOAD_MORE){
						// detY is negative while dragging up, so the margin grows by half the
						// drag: detY -200 gives 100.
						mFooter.setBottomMargin((-detY)/RATIO);
					}
					if(state == FOOTER_RELEASE_TO_LOAD_MORE){
						mFooter.setBottomMargin((-detY)/RATIO);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mPullState == 5) {// Down
				if(state != REFRESHING && state != LOADING_MORE){
					if(state == PULL_TO_REFRESH){
						state = DONE;
						changeHeaderViewByState();
					}
					if(state == RELEASE_TO_REFRESH){
						state = REFRESHING;
						changeHeaderViewByState();
						onRefresh();
					}
				}
				isBack = false;
				mPullState = 0;
			} else if (mPullState == -5) {// Up
				if(state != REFRESHING && state != LOADING_MORE){
					if(state == FOOTER_PULL_TO_LOAD_MORE){
						state = DONE;
						changeFooterViewByState();
					}
					if(state == FOOTER_RELEASE_TO_LOAD_MORE){
						// The footer reuses REFRESHING as its loading state, which also blocks
						// further pulls until onRefreshComplete sets DONE.
						state = REFRESHING;
						changeFooterViewByState();
						onLoadMore();
					}
				}
				mPullState = 0;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
	
	private void changeFooterViewByState() {
		mFooter.setState(state);
	}
	
	private void onLoadMore() {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.loadMore();
		}
	}
	
	@Override
	public void onRefreshComplete() {
		super.onRefreshComplete();
		// super has already set state to DONE, so the footer receives DONE as well.
		changeFooterViewByState();
	}
	
	public void setHasMore(boolean hasMore) {
		// False makes onTouchEvent skip its own edge handling entirely.
		this.mHasMore = hasMore;
		mFooter.setHasMore(hasMore);
	}
	
	@Override
	public void showHeaderNoDataTip() {
		super.showHeaderNoDataTip();
		// The footer stays hidden while the tip or loading progress occupies the list.
		mFooter.hide();
	}

	@Override
	public void showLoadingProgress() {
		super.showLoadingProgress();
		mFooter.hide();
	}

}
