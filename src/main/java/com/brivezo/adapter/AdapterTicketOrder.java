/*
 * Binds a list of ticket orders to rows that show the movie, the cinema, a line with date, time,
 * hall and ticket count, and a status label. getView reuses rows through a holder kept in a view
 * tag and fills them with setupData. It also tags each row with its order so the shared onClick
 * can read the order back. getOrderStatus sorts the numeric status into paid or unpaid, and that
 * one result chooses both the label and where a tap leads: the order detail screen or the payment
 * screen.
 */
package com.brivezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivezo.activity.ActivityPayTicketOrder;
import com.brivezo.activity.ActivityTicketOrderDetail;
import com.brivezo.bingo.R;
import com.brivezo.movie.module.Feature;
import com.brivezo.movie.module.data.ExtraData;
import com.brivezo.movie.module.order.TicketOrder;
import com.brivezo.util.NumberUtil;
import com.brivezo.util.TimeUtil;
import com.brivezo.widget.adapter.AdapterBase;

public class AdapterTicketOrder extends AdapterBase<TicketOrder> implements
		View.OnClickListener {

	public AdapterTicketOrder(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated without a parent and given a holder. A recycled row already
		// carries its holder under the same tag key.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_list_ticket_order, null);
			holder = initViewHolder(convertView);
			convertView.setTag(R.id.adapter_view_holder, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.adapter_view_holder);
		}

		TicketOrder order = getItem(position);
		setupData(holder, order, position);

		// The row is tagged again on every bind, so a recycled row reports the order it now shows
		// rather than the one it showed before.
		convertView.setTag(R.id.first, order);
		convertView.setOnClickListener(this);

		return convertView;
	}

	private ViewHolder initViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.tvMovieName = (TextView) convertView
				.findViewById(R.id.tv_movie_name);
		holder.tvCinemaName = (TextView) convertView
				.findViewById(R.id.tv_cinema_name);
		holder.tvOrderInfo = (TextView) convertView
				.findViewById(R.id.tv_order_info);
		holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
		holder.viewDivider = convertView.findViewById(R.id.view_divider);
		return holder;
	}

	private void setupData(ViewHolder holder, TicketOrder order, int position) {
		Feature feature = order.getFeature();

		holder.tvMovieName.setText(feature.getMovie().getMovieName());
		holder.tvCinemaName.setText(feature.getCinema().getCinemaName());

		long featureTime = feature.getFeatureTimeLong();
		String dateString = TimeUtil.getDateRelativeToday(featureTime);
		String timeString = TimeUtil.formatTime(featureTime, "HH:mm");
		String hallName = feature.getHallName();
		// The date and the HH:mm time are joined with no separator, and the hall and the count
		// each follow two spaces. A count of 2 ends the line with "  2张".
		String orderInfo = dateString + timeString
				+ "  " + hallName + "  "
				+ order.getCount() + "张";
		holder.tvOrderInfo.setText(orderInfo);

		// Both branches set visibility because a recycled row may keep the state of its previous
		// position. Only the last row hides its divider, and INVISIBLE keeps the divider's space.
		if (position == getCount() - 1) {
			holder.viewDivider.setVisibility(View.INVISIBLE);
		} else {
			holder.viewDivider.setVisibility(View.VISIBLE);
		}

		updateOrderStatus(holder, order);
	}

	private void updateOrderStatus(ViewHolder holder, TicketOrder order) {
		if (getOrderStatus(order) == 1) { // 已支付. 查看详情
			holder.tvStatus.setText("查看详情");
		} else { // 未支付. 支付订单
			holder.tvStatus.setText("支付订单");
		}
	}

	/**
	 * 订单是否已支付
	 * 
	 * @return 1:已支付 -1:未支付
	 */
	private int getOrderStatus(TicketOrder order) {
		// Status 1, 2 or 5 counts as unpaid and 3, 4, 6 or 7 as paid, and any other value falls
		// through to unpaid. For example, "4" gives 1 and "9" gives -1.
		int orderState = NumberUtil.parseInt(order.getOrderStatus());
		if (1 == orderState
				|| 2 == orderState
				|| 5 == orderState) {
			return -1;
		} else if (3 == orderState
				|| 4 == orderState
				|| 6 == orderState
				|| 7 == orderState) {
			return 1;
		}
		return -1;
	}

	@Override
	public void onClick(View v) {
		TicketOrder order = (TicketOrder) v.getTag(R.id.first);
		// A paid order opens the detail screen with the whole order as an extra. An unpaid one
		// opens the payment screen with only the movie id and the order id, packed in an
		// ExtraData.
		if (getOrderStatus(order) == 1) {
			Intent intent = new Intent(mContext, ActivityTicketOrderDetail.class);
			intent.putExtra("extra_order", order);
			mContext.startActivity(intent);
		} else {
			ExtraData data = new ExtraData();
			data.setMovieId(order.getFeature().getMovie().getMovieId());
			data.setOrderId(order.getOrderId());
			Intent intent = new Intent(mContext, ActivityPayTicketOrder.class);
			intent.putExtra("extra_data", data);
			mContext.startActivity(intent);
		}
	}

	private static class ViewHolder {
		private TextView tvMovieName;
		private TextView tvCinemaName;
		private TextView tvOrderInfo;
		private TextView tvStatus;
		private View viewDivider;
	}

}
