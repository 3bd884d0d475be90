/*
 * Binds promotions to rows showing a start time, a title and a small picture, with background
 * colors alternating by position. Each row holds its promotion as the plain view tag and sends
 * clicks to the adapter. The adapter opens the promotion detail screen only when that promotion
 * has a non-empty activity URL.
 */
package com.brivezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivezo.activity.ActivityPrivilegeDetail;
import com.brivezo.bingo.R;
import com.brivezo.movie.module.Promotion;
import com.brivezo.util.TextUtil;
import com.brivezo.util.TimeUtil;
import com.brivezo.widget.adapter.AdapterBase;

public class AdapterPrivilege extends AdapterBase<Promotion> implements View.OnClickListener{
	
	public AdapterPrivilege(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_privilege, null);
			holder = initViewHolder(convertView);
			convertView.setTag(R.id.adapter_view_holder, holder);
		}else{
			holder = (ViewHolder) convertView.getTag(R.id.adapter_view_holder);
		}
		
		Promotion promotion = getItem(position);
		setupData(holder, promotion, position);

		// The plain tag holds the promotion while the holder sits under an id tag, so the two do
		// not overwrite each other.
		convertView.setTag(promotion);
		convertView.setOnClickListener(this);

		return convertView;
	}

	/**
	 * 加载数据
	 */
	private void setupData(ViewHolder holder, Promotion promotion, int position){
		// The pattern gives an unpadded month and day but a two-digit hour and minute; for
		// example, month 3, day 5 at 9:07 renders as the year followed by -3-5 09:07.
		String startTime = TimeUtil.formatTime(promotion.getStartTimeLong(), "yyyy-M-d HH:mm");
		holder.tvTime.setText(startTime);
		holder.tvTitle.setText(promotion.getActivityTitle());
		setupImageView(holder.ivPrivilege, promotion.getPicSmall());
		
		// Even positions (0, 2, 4, ...) get the light color and odd positions get white. Both
		// branches set a color because a recycled row keeps its old background.
		if(position % 2 == 0){
			holder.layRoot.setBackgroundResource(R.color.minor_light);
		}else{
			holder.layRoot.setBackgroundResource(R.color.white);
		}
	}
	
	/**
	 * 加载ViewHolder
	 */
	private ViewHolder initViewHolder(View convertView){
		ViewHolder holder = new ViewHolder();
		
		holder.layRoot = (RelativeLayout) convertView.findViewById(R.id.lay_root);
		holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
		holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
		holder.ivPrivilege = (ImageView) convertView.findViewById(R.id.iv_privilege);
		
		return holder;
	}

	@Override
	public void onClick(View v) {
		Promotion promotion = (Promotion) v.getTag();
		
		// When the activity URL is empty, the tap is swallowed and no screen opens.
		if(!TextUtil.isEmpty(promotion.getActivityUrl())){
			Intent intent = new Intent(mContext, ActivityPrivilegeDetail.class);
			intent.putExtra("extra_privilege", promotion);
			mContext.startActivity(intent);
		}
	}

	/**
	 * <p>类说明：Holder</p>
	 */
	private static class ViewHolder{
		private RelativeLayout layRoot;
		private ImageView ivPrivilege;
		private TextView tvTime;
		private TextView tvTitle;
	}
}
