/*
 * Inflates one content view into this layout and renders a single int state as text, a spinner and
 * a bottom margin. Callers drive it through setState while pulling and loading. setHasMore(false)
 * overrides everything with the no-more-data text.
 */
package com.brivezo.widget.improve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivezo.framework.R;

/**
 * <code>XListViewFooter</code>
 * 上拉加载更多的底部布局. 状态值与{@link PullRefreshPullLoadMoreListView}共用的state相同.
 */
public class XListViewFooter extends LinearLayout {
	// states, same numbers as the list's
	public static final int STATE_DONE = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_RELEASE_TO_LOAD_MORE = -3;
	public static final int STATE_PULL_TO_LOAD_MORE = -4;

	private View mContentView;
	private TextView mStateTextView;
	private ProgressBar mProgressBar;
	private boolean mHasMore = true;

	public XListViewFooter(Context context) {
		super(context);
		// The layout is inflated without a parent, so the XML root's layout params are dropped and
		// replaced by the ones passed to addView below.
		mContentView = LayoutInflater.from(context).inflate(R.layout.lib_core_pull_refresh_footer, null);
		mStateTextView = (TextView) mContentView.findViewById(R.id.footer_state_text_view);
		mProgressBar = (ProgressBar) mContentView.findViewById(R.id.footer_progress_bar);
		addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Starting in STATE_DONE sets the hint text before the footer is first shown.
		setState(STATE_DONE);
	}

	/** With no more data the footer only says so, whatever the state. */
	public void setHasMore(boolean hasMore) {
		mHasMore = hasMore;
		setState(STATE_DONE);
	}

	public void setState(int state) {
		mContentView.setVisibility(View.VISIBLE);
		// The spinner shows only while loading with more data, so setState(STATE_LOADING) after
		// setHasMore(false) keeps it hidden.
		mProgressBar.setVisibility(mHasMore && state == STATE_LOADING ? View.VISIBLE : View.GONE);
		if (!mHasMore) {
			mStateTextView.setText(R.string.pull_refresh_no_more_data);
		} else if (state == STATE_PULL_TO_LOAD_MORE) {
			mStateTextView.setText(R.string.pull_refresh_pull_to_load_more);
		} else if (state == STATE_RELEASE_TO_LOAD_MORE) {
			mStateTextView.setText(R.string.pull_refresh_release_load_more);
		} else if (state == STATE_LOADING) {
			mStateTextView.setText(R.string.pull_refresh_footer_refreshing);
		} else {
			// STATE_DONE and any unknown number land here with the load-more hint.
			mStateTextView.setText(R.string.pull_refresh_footer_hint_load_more);
		}
		// The pull offset ends once the footer leaves the pull states.
		if (state != STATE_PULL_TO_LOAD_MORE && state != STATE_RELEASE_TO_LOAD_MORE) {
			setBottomMargin(0);
		}
	}

	/** Space below the content, in px, growing while the list is pulled up. */
	public void setBottomMargin(int height) {
		// The cast holds because addView gave the content LinearLayout params; a negative height
		// is clamped to 0.
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.bottomMargin = Math.max(height, 0);
		mContentView.setLayoutParams(lp);
	}

	/** Hides the footer content until the next setState or setHasMore. */
	public void hide() {
		mContentView.setVisibility(View.GONE);
	}
}
