/*
 * Binds showings (Feature) to list rows that show a relative date with an HH:mm time, a line of
 * hall, screen type and language, and a divider that is hidden on the last row. A tap on a row's
 * root layout passes the showing stored in that layout's tag to the click-item listener, when one
 * is set.
 */
package com.brivezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivezo.bingo.R;
import com.brivezo.movie.module.Feature;
import com.brivezo.util.TextUtil;
import com.brivezo.util.TimeUtil;
import com.brivezo.widget.adapter.AdapterBase;

public class AdapterTicketPlan extends AdapterBase<Feature> implements
		View.OnClickListener {

	public AdapterTicketPlan(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_list_ticket_plan, null);
			holder = initViewHolder(convertView);
			convertView.setTag(R.id.adapter_view_holder, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.adapter_view_holder);
		}

		Feature feature = getItem(position);
		setupData(holder, feature, position);
		return convertView;
	}

	private ViewHolder initViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.layRoot = (RelativeLayout) convertView
				.findViewById(R.id.lay_root);
		holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
		holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
		holder.viewDivider = convertView.findViewById(R.id.view_divider);
		return holder;
	}

	private void setupData(ViewHolder holder, Feature feature, int position) {
		long time = feature.getFeatureTimeLong();
		String timeDate = TimeUtil.getDateRelativeToday(time);
		String timeText = TimeUtil.formatTime(time, "HH:mm");
		holder.tvTime.setText(timeDate + "  " + timeText);

		String hall = feature.getHallName();
		String type = feature.getScreenType();
		String language = feature.getLanguage();
		// Each part is added only when it is not empty, so a missing field leaves no gap. Hall
		// "3", type "IMAX" and an empty language give "3  IMAX  ".
		StringBuilder textInfo = new StringBuilder();
		if (!TextUtil.isEmpty(hall)) {
			textInfo.append(hall).append("  ");
		}
		if (!TextUtil.isEmpty(type)) {
			textInfo.append(type).append("  ");
		}
		if (!TextUtil.isEmpty(language)) {
			textInfo.append(language);
		}
		holder.tvInfo.setText(textInfo.toString());

		// Both branches are needed because a recycled row keeps the divider visibility of the
		// position it showed last.
		if (position == getCount() - 1) {
			holder.viewDivider.setVisibility(View.INVISIBLE);
		} else {
			holder.viewDivider.setVisibility(View.VISIBLE);
		}

		// The tag and the listener go on the root layout, not on convertView. They are set again
		// on every bind so a recycled row reports the showing it now displays.
		holder.layRoot.setTag(R.id.first, feature);
		holder.layRoot.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only clicks from the root layout id are handled, and with no listener set the tap does
		// nothing.
		switch (v.getId()) {
		case R.id.lay_root:
			Feature feature = (Feature) v.getTag(R.id.first);
			if (null != mOnClickItemListener) {
				mOnClickItemListener.onClickItem(feature);
			}
			break;
		}
	}

	private static class ViewHolder {
		private RelativeLayout layRoot;
		private TextView tvTime;
		private TextView tvInfo;
		private View viewDivider;
	}

}
