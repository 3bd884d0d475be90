/*
 * Binds movies to rows showing poster, name, director, cast, genre, running time and release time,
 * and hides the divider under the last row. Unlike the other movie adapters, it attaches no click
 * handling to rows. getView caches a view holder in a tag so that recycled rows are only rebound,
 * not looked up again.
 */
package com.brivezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivezo.bingo.R;
import com.brivezo.movie.module.Movie;
import com.brivezo.widget.adapter.AdapterBase;

public class AdapterPrepare extends AdapterBase<Movie> {

	public AdapterPrepare(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The holder is cached under a fixed id tag, so a recycled row skips the findViewById
			// lookups.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_prepare, null);
			holder = initViewHolder(convertView);
			convertView.setTag(R.id.adapter_view_holder, holder);
		}else{
			holder = (ViewHolder) convertView.getTag(R.id.adapter_view_holder);
		}

		setupData(holder, getItem(position), position);
		return convertView;
	}

	/**
	 * <p>加载Holder</p>
	 */
	private ViewHolder initViewHolder(View convertView){
		ViewHolder holder = new ViewHolder();

		holder.layRoot      = (RelativeLayout) convertView.findViewById(R.id.lay_root);
		holder.ivPoster     = (ImageView)  convertView.findViewById(R.id.iv_poster);
		holder.tvActor      = (TextView)   convertView.findViewById(R.id.tv_actor);
		holder.tvFilmName   = (TextView)   convertView.findViewById(R.id.tv_film_name);
		holder.tvDirector   = (TextView)   convertView.findViewById(R.id.tv_director);
		holder.tvFilmType   = (TextView)   convertView.findViewById(R.id.tv_film_type);
		holder.tvFilmTime   = (TextView)   convertView.findViewById(R.id.tv_film_time);
		holder.tvComingTime = (TextView)   convertView.findViewById(R.id.tv_coming_time);
		holder.viewDivider  = convertView.findViewById(R.id.view_divider);

		return holder;
	}

	/**
	 * <p>加载数据</p>
	 */
	private void setupData(ViewHolder holder, Movie movie, int position){
		holder.tvActor.setText("主演：" + movie.getActor());
		// The publish time is shown exactly as the model returns it; this adapter does no
		// formatting.
		holder.tvComingTime.setText("上映时间：" + movie.getPublishTime());
		holder.tvDirector.setText("导演：" + movie.getDirector());
		holder.tvFilmTime.setText("时长：" + movie.getMovieLength() + "分钟");
		holder.tvFilmType.setText("类型：" + movie.getMovieType());
		holder.tvFilmName.setText(movie.getMovieName());

		setupImageView(holder.ivPoster, movie.getPathVerticalS());

		// 最后一个条目不显示分割线
		if(position == getCount() - 1){
			holder.viewDivider.setVisibility(View.INVISIBLE);
		}else{
			holder.viewDivider.setVisibility(View.VISIBLE);
		}
	}
		
	/**
	 * <p>类说明：Holder</p>
	 */
	private static class ViewHolder{
		private ImageView   ivPoster;
		private TextView    tvActor;
		private TextView    tvComingTime;
		private TextView    tvDirector;
		private TextView    tvFilmTime;
		private TextView    tvFilmType;
		private TextView    tvFilmName;
		private RelativeLayout layRoot;
		
		private View        viewDivider;
	}
}
