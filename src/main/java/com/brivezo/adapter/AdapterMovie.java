/*
 * Binds movies to rows showing poster, name, director, cast, genre and running time, and hides the
 * divider under the last row. The poster and a separate area of the row each hold the movie in a
 * tag and send clicks to the adapter. A poster tap opens the movie detail screen; a tap on the
 * other area opens the ticket plans screen. Both screens get the movie under the same extra key.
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

import com.brivezo.activity.ActivityMovieDetail;
import com.brivezo.activity.ActivityTicketPlans;
import com.brivezo.bingo.R;
import com.brivezo.movie.module.Movie;
import com.brivezo.widget.adapter.AdapterBase;

/**
 * 影片适配器
 */
public class AdapterMovie extends AdapterBase<Movie> implements View.OnClickListener{

    /**
     * <p>创建影片适配器</p>
     */
    public AdapterMovie(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder  holder;
        if(convertView == null){
            // Inflated without a parent, so the root's layout attributes from the XML are not
            // applied, and the list supplies default layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_movie, null);
            holder = initViewHolder(convertView);
            convertView.setTag(R.id.adapter_view_holder, holder);
        }else{
            holder = (ViewHolder) convertView.getTag(R.id.adapter_view_holder);
        }

        // Binding runs on every call, so a recycled row has its text, poster, tags and divider
        // state overwritten for the new position.
        setupData(holder, getItem(position), position);
        return convertView;
    }

    /**
     * <p>加载Holder</p>
     */
    private ViewHolder initViewHolder(View convertView){
        ViewHolder holder = new ViewHolder();

        holder.ivPoster   = (ImageView)  convertView.findViewById(R.id.iv_poster);
        holder.tvActor    = (TextView)   convertView.findViewById(R.id.tv_actor);
        holder.tvDirector = (TextView)   convertView.findViewById(R.id.tv_director);
        holder.tvFilmName = (TextView)   convertView.findViewById(R.id.tv_film_name);
        holder.tvFilmType = (TextView)   convertView.findViewById(R.id.tv_film_type);
        holder.tvFilmTime = (TextView)   convertView.findViewById(R.id.tv_film_time);
        holder.relFuture  = (RelativeLayout) convertView.findViewById(R.id.rel_future);
        holder.viewDivider = convertView.findViewById(R.id.view_divider);

        return holder;
    }

    /**
     * <p>加载数据</p>
     */
    private void setupData(ViewHolder holder, Movie movie, int position){
        holder.tvFilmName.setText(movie.getMovieName());
        holder.tvDirector.setText("导演：" + movie.getDirector());
        holder.tvActor.setText("主演：" + movie.getActor());
        holder.tvFilmType.setText("类型：" + movie.getMovieType());
        // The length is concatenated as given, for example 120 shows as 时长：120分钟.
        holder.tvFilmTime.setText("时长：" + movie.getMovieLength() + "分钟");

        // Uses the small vertical poster path; setupImageView is inherited from AdapterBase.
        setupImageView(holder.ivPoster, movie.getPathVerticalS());

        // The tags go on the two clickable child views rather than on the row, because onClick
        // receives the child view and reads the movie from it.
        holder.relFuture.setTag(R.id.first, movie);
        holder.relFuture.setOnClickListener(this);

        holder.ivPoster.setTag(R.id.first, movie);
        holder.ivPoster.setOnClickListener(this);


        // 最后一个条目不显示分割线
        if(position == getCount() - 1){
            holder.viewDivider.setVisibility(View.INVISIBLE);
        }else{
            holder.viewDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so only these two ids start a screen; a click from any other
        // view does nothing.
        switch (view.getId()) {
            case R.id.rel_future:
                Intent itPlan = new Intent(mContext, ActivityTicketPlans.class);
                Movie moviePlan = (Movie) view.getTag(R.id.first);
                itPlan.putExtra("extra_movie", moviePlan);
                mContext.startActivity(itPlan);
                break;
            case R.id.iv_poster:
                Intent itDetail = new Intent(mContext, ActivityMovieDetail.class);
                Movie movieDetail = (Movie) view.getTag(R.id.first);
                itDetail.putExtra("extra_movie", movieDetail);
                mContext.startActivity(itDetail);
                break;
        }
    }

    /**
     * <p>类说明：影片Holder</p>
     */
    private static class ViewHolder{
        private ImageView ivPoster;
        private TextView tvActor;
        private TextView tvDirector;
        private TextView tvFilmName;
        private TextView tvFilmType;
        private TextView tvFilmTime;
        private View     viewDivider;
        private RelativeLayout relFuture;
    }
}
