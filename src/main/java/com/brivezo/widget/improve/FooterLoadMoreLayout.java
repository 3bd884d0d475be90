/*
 * Shows a tappable load-more footer that switches between a prompt text, a progress row and a
 * no-more-data text. Two flags drive it. A tap on the prompt starts a load only when more data
 * exists and no load is running; it then sets the loading flag, shows progress and calls the
 * listener. The owner calls onLoadingComplete to bring the prompt back, and setHasMore to switch
 * between the prompt and the no-more-data text.
 */
package com.brivezo.widget.improve;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivezo.framework.R;

/**
 * <code>FooterLoadMoreLayout</code>
 * 底部加载更多,提示与加载进度圈布局
 */
public class FooterLoadMoreLayout extends FrameLayout {
    /**加载更多*/
    private View mLoadMoreFooterView;
    /**正在加载更多时的提示view*/
    private LinearLayout mLoadingMoreProgress;
    /**正在加载更多时的提示text*/
    private TextView mLoadingMoreTextView;
    /**加载更多提示text*/
    private TextView mLoadMoreTextView;
    /** 上拉刷新加载更多回调*/
    private IOnLoadMoreListener mOnLoadMoreListener;
    /**是否正在加载更多*/
    private boolean isLoadingMore;
    /**是否有跟多数据*/
    private boolean isHasMore;

    /**
     * Fired by the footer tap that starts a load; later taps are ignored until onLoadingComplete
     * clears the loading flag.
     */
    public interface IOnLoadMoreListener {
        public void onLoadMore();
    }

    public FooterLoadMoreLayout(Context context) {
        super(context);
        init(context);
    }

    public FooterLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context){
        // Inflating with a null parent drops the root's XML layout params, so addView below gives
        // the footer FrameLayout's default params.
        mLoadMoreFooterView = LayoutInflater.from(context).inflate(R.layout.lib_core_pull_refresh_footer_load_more, null);
        mLoadingMoreProgress = (LinearLayout)mLoadMoreFooterView.findViewById(R.id.progress_loading_more);
        mLoadingMoreTextView = (TextView)mLoadMoreFooterView.findViewById(R.id.tv_loading_more);
        mLoadMoreTextView = (TextView) mLoadMoreFooterView.findViewById(R.id.tv_load_more);
        mLoadMoreTextView.setText(R.string.pull_refresh_press_to_load_more);
        mLoadMoreTextView.setVisibility(View.VISIBLE);
        mLoadMoreTextView.setOnClickListener(mFooterLoadMoreListener);
        addView(mLoadMoreFooterView);
        // Starts in the has-more state, with the press-to-load prompt visible and the progress
        // hidden.
        showHasMoreData();
        isHasMore = true;
    }


    void setFooterBackground(Drawable drawable){
        mLoadMoreFooterView.setBackgroundDrawable(drawable);
    }

    /**
     * 隐藏加载进度,显示加载更多text
     */
    private void showHasMoreData(){
        mLoadingMoreProgress.setVisibility(View.GONE);
        mLoadMoreTextView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示没有更多数据text
     */
    private void showNoMoreData(){
        mLoadingMoreProgress.setVisibility(View.GONE);
        mLoadMoreTextView.setVisibility(View.VISIBLE);
        mLoadMoreTextView.setText(R.string.pull_refresh_no_more_data);
    }

    /**
     * 隐藏加载更多
     */
    void hideLoadMoreFooter(){
        mLoadingMoreProgress.setVisibility(View.GONE);
        mLoadMoreTextView.setVisibility(View.GONE);
    }

    /**
     * 显示正在加载更多
     */
    private void showLoadingMoreProgress(){
        mLoadingMoreProgress.setVisibility(View.VISIBLE);
        mLoadMoreTextView.setVisibility(View.GONE);
    }

    /**
     * 设置是否有更多数据
     */
    public void setHasMore(boolean hasMore){
        isHasMore = hasMore;
        // The prompt text is set again here because showNoMoreData overwrites it; for example,
        // false then true goes from the no-more text back to the prompt.
        if(isHasMore){
            showHasMoreData();
            mLoadMoreTextView.setText(R.string.pull_refresh_press_to_load_more);
        }else{
            showNoMoreData();
        }
    }

    /**
     * 停止加载更多
     */
    private void dismissLoadingMoreProgress(){
        // Hides only the progress row; the caller decides whether the prompt text comes back.
        mLoadingMoreProgress.setVisibility(View.GONE);
    }

    /**
     * 加载更多完毕
     */
    public void onLoadingComplete(){
        // Does nothing unless a load started by a tap is still marked as running, so extra calls
        // leave the footer unchanged.
        if(isLoadingMore){
            isLoadingMore = false;
            dismissLoadingMoreProgress();
            // The text hidden by the click comes back, so the footer can be tapped again.
            mLoadMoreTextView.setVisibility(View.VISIBLE);
        }
    }

    boolean isHasMore(){
        return isHasMore;
    }


    void setLoadMoreTextColor(int colorId){
        // The value goes straight to setTextColor, so it is a color value and not a resource id;
        // both texts share it.
        mLoadingMoreTextView.setTextColor(colorId);
        mLoadMoreTextView.setTextColor(colorId);
    }
    void setTextSize(int textSize){
        // Sizes are in pixels for both the loading text and the prompt text.
        mLoadingMoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mLoadMoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
    /**
     * 底部加载更多监听
     */
    private OnClickListener mFooterLoadMoreListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // All three checks must pass: with no more data, a load already running, or no
            // listener set, the tap does nothing. The flag is set before the callback, so a second
            // tap during onLoadMore is ignored.
            if(isHasMore && !isLoadingMore && mOnLoadMoreListener != null){
                isLoadingMore = true;
                showLoadingMoreProgress();
                mOnLoadMoreListener.onLoadMore();
            }
        }
    };

    public void setIOnLoadMoreListener(IOnLoadMoreListener listener){
        mOnLoadMoreListener = listener;
    }
}
