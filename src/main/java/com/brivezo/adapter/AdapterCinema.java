/*
 * Binds cinemas to rows that show a name and a check mark, and tracks one selected row by its
 * position. Each row sends its clicks to the adapter, which reads the row's position and cinema
 * back from view tags. A click on a different row moves the selection, redraws the list so only
 * that row shows the mark, and notifies the registered listener.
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
import com.brivezo.movie.module.Cinema;
import com.brivezo.widget.adapter.AdapterBase;

/**
 * 选择影院适配器
 */
public class AdapterCinema extends AdapterBase<Cinema> implements View.OnClickListener{
    /**选中序号*/
    private int checkedIndex = -1;
    /**监听器*/
    private IOnCinemaCheckChangedListener mOnCinemaChangedListener;

    /**
     * <p>构造影院适配器</p>
     */
    public AdapterCinema(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_cinema, null);
            holder = initViewHolder(convertView);

            // The holder goes under its own id tag, which leaves R.id.first and R.id.second free
            // for the position and the cinema.
            convertView.setTag(R.id.adapter_view_holder, holder);
        }else{
            holder = (ViewHolder) convertView.getTag(R.id.adapter_view_holder);
        }

        Cinema cinema = getItem(position);

        setupData(holder, cinema, position);

        // These tags are rewritten on every bind because a recycled view may now show a different
        // position and cinema.
        convertView.setTag(R.id.first, position);
        convertView.setTag(R.id.second, cinema);
        convertView.setOnClickListener(this);

        return convertView;
    }

    /**
     * <p>加载Holder</p>
     */
    private ViewHolder initViewHolder(View convertView){
        ViewHolder holder = new ViewHolder();

        holder.layRoot     = (RelativeLayout) convertView.findViewById(R.id.lay_root);
        holder.tvCinemaName = (TextView) convertView.findViewById(R.id.tv_cinema_name);
        holder.ivChecked   = (ImageView) convertView.findViewById(R.id.iv_checked);
        return holder;
    }

    /**
     * <p>加载数据</p>
     */
    private void setupData(ViewHolder holder, Cinema cinema, int position){
        holder.tvCinemaName.setText(cinema.getCinemaName());
        // INVISIBLE rather than GONE keeps the mark's space, so checked and unchecked rows keep
        // the same layout.
        if(checkedIndex == position){
            holder.ivChecked.setVisibility(View.VISIBLE);
        }else{
            holder.ivChecked.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag(R.id.first);
        Cinema cinema = (Cinema) v.getTag(R.id.second);
        // Tapping the row that is already selected does nothing: no redraw and no callback, so a
        // tap can never clear the selection.
        if(checkedIndex != index){
            checkedIndex = index;
            notifyDataSetChanged();

            if(mOnCinemaChangedListener != null){
                mOnCinemaChangedListener.onChanged(cinema);
            }
        }
    }

    /**
     * <p>设置影院选中改变监听</p>
     */
    public void setIOnCinemaChangedListener(IOnCinemaCheckChangedListener l){
        this.mOnCinemaChangedListener = l;
    }

    /**
     * <p>类说明：影院选中改变监听器</p>
     */
    public interface IOnCinemaCheckChangedListener{
        /**
         * Receives the newly selected cinema, and is called only when the selected position
         * actually changes.
         */
        void onChanged(Cinema cinema);
    }

    /**
     * <p>类说明：选择影院Holder</p>
     */
    private static class ViewHolder{
        private ImageView       ivChecked;
        private RelativeLayout  layRoot;
        private TextView        tvCinemaName;
    }
}
