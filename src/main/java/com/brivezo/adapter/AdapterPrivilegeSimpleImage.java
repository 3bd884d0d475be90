/*
 * Shows each promotion as one large picture whose height is derived from the screen width. A tap
 * opens the promotion detail screen when the promotion has an activity URL. The constructor builds
 * a single layout-params object, which is applied to each row's image when that row's holder is
 * created.
 */
package com.brivezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivezo.activity.ActivityPrivilegeDetail;
import com.brivezo.bingo.R;
import com.brivezo.core.Configurators;
import com.brivezo.movie.module.Promotion;
import com.brivezo.util.TextUtil;
import com.brivezo.widget.adapter.AdapterBase;

@SuppressWarnings("deprecation")
public class AdapterPrivilegeSimpleImage extends AdapterBase<Promotion> implements View.OnClickListener{
	/**
	 * One instance is shared by the image views of all rows; its width fills the parent.
	 */
	private RelativeLayout.LayoutParams mParams;

	@SuppressWarnings("deprecation")
	public AdapterPrivilegeSimpleImage(Context context) {
		super(context);

		// The height keeps a 960:300 width-to-height ratio. On a 1080-pixel-wide screen the image
		// is 1080 * 300 / 960 = 337 pixels tall, since integer division drops the .5. Multiplying
		// before dividing avoids losing precision earlier.
		mParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				Configurators.getScreenWidth(context) * 300 / 960);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_privilege_simple_image, null);
			holder = initViewHolder(convertView);
			convertView.setTag(R.id.adapter_view_holder, holder);
		}else{
			holder = (ViewHolder) convertView.getTag(R.id.adapter_view_holder);
		}

		Promotion promotion = getItem(position);
		setupData(holder, promotion, position);

		convertView.setTag(promotion);
		convertView.setOnClickListener(this);

		return convertView;
	}

	/**
	 * 加载数据
	 */
	private void setupData(ViewHolder holder, Promotion promotion, int position){
		setupImageView(holder.ivPrivilege, promotion.getPicBig());

		// 最后一个条目不显示分割线
		if(position == getCount() - 1){
			holder.viewDivider.setVisibility(View.INVISIBLE);
		}else{
			holder.viewDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载ViewHolder
	 */
	private ViewHolder initViewHolder(View convertView){
		ViewHolder holder = new ViewHolder();

		holder.layRoot = (RelativeLayout) convertView.findViewById(R.id.lay_root);
		holder.ivPrivilege = (ImageView) convertView.findViewById(R.id.iv_privilege);
		// Applied only when a row is first inflated; recycled rows keep these params through their
		// cached holder.
		holder.ivPrivilege.setLayoutParams(mParams);
		holder.viewDivider = convertView.findViewById(R.id.view_divider);

		return holder;
	}

	@Override
	public void onClick(View v) {
		Promotion promotion = (Promotion) v.getTag();

		// A promotion without an activity URL opens nothing when tapped.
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
		private View viewDivider;
	}
}
