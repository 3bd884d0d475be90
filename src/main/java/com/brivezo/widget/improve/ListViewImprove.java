/*
 * Records the raw adapter on every setAdapter call and otherwise behaves exactly like ListView,
 * with all three constructors passing straight through.
 */
package com.brivezo.widget.improve;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the adapter last passed to setAdapter, unwrapped by any header/footer
 * wrapper, so subclasses can check whether it holds data.
 */
public class ListViewImprove extends ListView {

	/** The adapter given to the last setAdapter call; null before any. */
	protected ListAdapter mAdapterLoadCache;

	public ListViewImprove(Context context) {
		super(context);
	}

	public ListViewImprove(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewImprove(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Passing null clears the record as well, matching a list with no adapter.
		mAdapterLoadCache = adapter;
		super.setAdapter(adapter);
	}
}
