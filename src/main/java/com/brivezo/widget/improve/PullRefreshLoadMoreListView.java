package com.brivezo.widget.improve;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.brivezo.framework.R;

/**
 * A ListView which has two functions: pull to refresh and load more while list view scrolling to bottom.
 *
 */
public class PullRefreshLoadMoreListView extends PullRefreshListView implements FooterLoadMoreLayout.IOnLoadMoreListener {
	private static final int DEFAULT_INITIAL_PAGE_NO = 1;
	private FooterLoadMoreLayout mLoadMoreLayout;
	/** Initial value for page number.
	 * The data returned by current request will be added to list view first, if it load more data from net next time, the page number will increase one unit. */
	private int initialPageNo = DEFAULT_INITIAL_PAGE_NO;
	private int pageNo = initialPageNo;

	private Drawable footerBackground;

	public PullRefreshLoadMoreListView(Context context) {
		super(context);
	}

	public PullRefreshLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init(Context context, AttributeSet attrs) {
		super.init(context, attrs);
		addLoadMoreFooterView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullRefreshListView);
        footerBackground = a.getDrawable(R.styleable.PullRefreshListView_footerBackground);
        a.recycle();
        mLoadMoreLayout.setBackgroundDrawable(footerBackground);
	}

	/**
	 * Set the initial value for page number.
	 * The data returned by current request will be added to list view first, if it load more data from net next time, the page number will increase one unit.
	 * @param initPageNo initial page number.
	 */
	public void setInitialPageNo(int initPageNo){
		// For example, with initial 1 and page 1, setting 0 also moves the page to 0. If the page
		// is already 3, it stays 3 until resetPageNo.
		if(pageNo == initialPageNo){
			pageNo = initPageNo; // keep the current page in step while it is still at the initial value
		}
		initialPageNo = initPageNo;
	}
	/**
	 * Get initial value for page number.
	 * The data returned by current request will be added to list view first, if it load more data from net next time, the page number will increase one unit.
	 * @return initial page number.
	 */
	public int getInitialPageNo(){
		return initialPageNo;
	}
	/**
	 * Get the current page number which is using to send to server.
	 * @return The current page number.
	 */
	public int getPageNo(){
		return pageNo;
	}
	/**
	 * Reset the current page number to the initial page number.
	 */
	public void resetPageNo(){
		pageNo = initialPageNo;
	}
	/**
	 * Add page number by one unit.
	 */
	public void addPageNo(){
		pageNo += 1;
	}

	/** Add load more footer view while list view initializing. */
	private void addLoadMoreFooterView(Context context){
		mLoadMoreLayout = new FooterLoadMoreLayout(context);
		// This view receives the footer's load-more event and forwards it as loadMore on the
		// refresh listener.
		mLoadMoreLayout.setIOnLoadMoreListener(this);
		addFooterView(mLoadMoreLayout);
	}

	@Override
	public void onLoadMore() {
		if(mOnRefreshListener != null){
			mOnRefreshListener.loadMore();
		}
	}

	@Override
	public void onRefreshComplete() {
		// Ends both a pull refresh and a footer load through one call.
		mLoadMoreLayout.onLoadingComplete();
		super.onRefreshComplete();
	}

	/**
	 * Mark the list view whether has more data or not, this will influent appearance of footer load more layout by calling this method.
	 */
	public void setHasMore(boolean hasMore){
		mLoadMoreLayout.setHasMore(hasMore);
		// With nothing loaded, the footer is hidden even when hasMore is true.
		if(mAdapterLoadCache == null || mAdapterLoadCache.isEmpty()){
			mLoadMoreLayout.hideLoadMoreFooter();
		}
	}

	/**
	 * Check the list view whether has more data or not.
	 */
	public boolean isHasMore(){
		return mLoadMoreLayout.isHasMore();
	}

	@Override
	public void showHeaderNoDataTip() {
		super.showHeaderNoDataTip();
		mLoadMoreLayout.hideLoadMoreFooter(); // hide footer load more view when the list shows the no data tip.
	}

	@Override
	public void showLoadingProgress() {
		super.showLoadingProgress();
		mLoadMoreLayout.hideLoadMoreFooter();
	}

	public void hideLoadMoreFooter(){
		mLoadMoreLayout.hideLoadMoreFooter();
	}

	/** Set the text color of the headers/footers.
	 * @see #setPullHeaderTextColor(int)
	 * @see #setLoadingTextColor(int)
	 * @see #setNoDataTextColor(int)
	 * @see #setFooterTextColor(int)*/
	@Override
	public void setHeaderFooterTextColor(int colorId) {
		super.setHeaderFooterTextColor(colorId);
		mLoadMoreLayout.setLoadMoreTextColor(colorId);
	}
	/**
	 * Set the text size of pull header view and show loading tip default layout and footer load more view.
	 * @param textSize the unit of this parameter is pixel.
	 * @see HeaderPullLayout#setTextSize(int)
	 * @see HeaderNoDataTipLayout#setTextSize(int)
	 * @see FooterLoadMoreLayout#setTextSize(int)
	 * */
	@Override
	public void setHeaderFooterTextSize(int textSize) {
		super.setHeaderFooterTextSize(textSize);
		mLoadMoreLayout.setTextSize(textSize);
	}

	public void setFooterTextColor(int colorId){
		mLoadMoreLayout.setLoadMoreTextColor(colorId);
	}

}
