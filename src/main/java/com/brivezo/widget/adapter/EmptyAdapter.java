/*
 * Reports zero rows, so the list never asks it for a row view, while header and footer views still
 * show.
 */
package com.brivezo.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter with no rows, for lists that show only their headers.
 */
public class EmptyAdapter extends AdapterBase<Object> {

	public EmptyAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Not reached through the list while getCount is 0; it just hands back the recycled view.
		return convertView;
	}
}
