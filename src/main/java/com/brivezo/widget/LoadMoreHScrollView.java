/*
 * A horizontal scroll view that amplifies flings and, after the user lifts a finger and scrolling
 * comes to rest, asks a listener to load more content when the view is near its right end and
 * reports the final scroll offset. Rest is detected by polling scrollX every 100 ms after
 * ACTION_UP until two readings match, then handleStop runs. hasMore is set by the caller, and
 * isLoadingMore blocks repeat requests until onRefreshComplete is called.
 */
package com.brivezo.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 【名称】横向滑动加载更多ScrollView
 * 【功能】滑动到最右端时加载更多
 */
public class LoadMoreHScrollView extends HorizontalScrollView {
    /**
     * Delay in milliseconds between scroll position checks.
     */
    private final static long INTERVAL_CHECK_SCROLL = 100;
    private final static int MSG_HANDLE_STOP = 100;

    /** 是否有更多页面 */
    private boolean hasMore;
    /** 是否正在加载更多页面 */
    private boolean isLoadingMore;

    private IOnScrollListener mOnScrollListener;

    public LoadMoreHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public LoadMoreHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadMoreHScrollView(Context context) {
        super(context);
        initView();
    }

    @Override
    public void fling(int velocityX) {
        // The sign of velocityX is kept; e.g. 500 becomes 1000 (x2), 1500 becomes 2400 (x1.6), and
        // 3000 becomes 3900 (x1.3).
        int speed = Math.abs(velocityX);
        double times = 2;
        if(speed < 1000){
            times = 2;
        } else if(speed < 2000){
            times = 1.6;
        } else {
            times = 1.3;
        }
        super.fling((int)(velocityX*times));
    }

    /**
     * Expects an Integer scroll offset in msg.obj and calls handleStop only if scrollX still
     * equals it.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MSG_HANDLE_STOP){
                int lastScrollViewX = (Integer) msg.obj;
                int scrollViewX = getScrollX();
                if(lastScrollViewX == scrollViewX){
                    handleStop(LoadMoreHScrollView.this);
                }
            }
        }
    };

    private void handleStop(Object object) {
        LoadMoreHScrollView scrollView = (LoadMoreHScrollView)object;
        // isLoadingMore is set before the callback, so a stop detected while loading does not
        // request another page.
        if(isLoadMore() && mOnScrollListener != null && !isLoadingMore && hasMore){
            isLoadingMore = true;
            mOnScrollListener.loadMore(scrollView);
        }
        int scrollX = scrollView.getScrollX();
        if (mOnScrollListener != null) {
            mOnScrollListener.updateVisibleItem(scrollX);
        }
    }

    private void  initView(){
        // Returns false from onTouch, so the scroll view's own touch handling and scrolling still
        // take place.
        this.setOnTouchListener(new OnTouchListener(){
            private int lastX = 0;
            private int touchEventId = -9983761;
            Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scroller = (View) msg.obj;
                    // lastX carries over between gestures and starts at 0, so the first check
                    // after ACTION_UP compares against the last recorded reading.
                    if (msg.what == touchEventId) {
                        if (lastX == scroller.getScrollX()) {
                            handleStop(scroller);
                        } else {
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), INTERVAL_CHECK_SCROLL);
                            lastX = scroller.getScrollX();
                        }
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new press cancels pending checks, so a stop is not reported in the
                        // middle of a drag.
                        mHandler.removeMessages(MSG_HANDLE_STOP);
                        handler.removeMessages(touchEventId);
                        break;
                    case MotionEvent.ACTION_UP:
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), INTERVAL_CHECK_SCROLL);
                        break;
                    default:
                        break;
                }
                return false;
            }

        });
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 刷新完成
     */
    public void onRefreshComplete() {
        // Must be called once loading ends; until then handleStop never calls loadMore again.
        isLoadingMore = false;
    }

    /**
     * 是否滑动到最右端，加载更多
     */
    public boolean isLoadMore() {
        // Tolerance in pixels; e.g. width 720, scrollX 1500 and range 2240 give 2220 >= 2210, so
        // this is true.
        int offset = 30;
        int scrollViewWidth = getWidth();
        // 获得横向滑动的位置和可滑动的长度
        int scrollViewX = getScrollX();
        int scrollRangeX = computeHorizontalScrollRange();
        // 是否滑到最右端
        if (scrollViewWidth + scrollViewX >= scrollRangeX - offset){
            return true;
        }
        return false;
    }

    public void setIOnScrollListener(IOnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    public interface IOnScrollListener {
        void loadMore(LoadMoreHScrollView scrollView);
        void updateVisibleItem(int scrollX);
    }
}
