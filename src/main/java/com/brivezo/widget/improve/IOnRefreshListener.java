package com.brivezo.widget.improve;

/**
 * 下拉刷新与加载更多的回调
 */
public interface IOnRefreshListener {
	/** 下拉刷新 */
	void onRefresh();

	/** 加载更多 */
	void loadMore();
}
