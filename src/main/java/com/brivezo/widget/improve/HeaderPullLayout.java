/*
 * Builds the pull-to-refresh header: a state text, a progress bar and an arrow that turns half a
 * circle. Callers step it through states. Each state method sets the visibility of the arrow, the
 * progress bar and the text, and sets the text itself. The release and pull-back states use paired
 * rotations that hold their end angle.
 */
package com.brivezo.widget.improve;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivezo.framework.R;

/**
 * <code>HeaderPullLayout</code>
 * 下拉时布局
 */
public class HeaderPullLayout extends LinearLayout {

    private View mPullHeaderView;
    private RelativeLayout mPullHeaderLayout;
    private TextView mPullStateTextView;
    private ProgressBar mPullProgressBar;

    private ImageView mPullArrowImageView;
    /**
     * Half turn from 0 to -180 degrees around the arrow's center over 250 ms; fillAfter keeps the
     * arrow at -180 after it ends.
     */
    private RotateAnimation animation;
    /**
     * Turns the arrow back from -180 to 0 over 200 ms, so it pairs with the forward rotation.
     */
    private RotateAnimation reverseAnimation;

    public HeaderPullLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        mPullHeaderView = inflater.inflate(R.layout.lib_core_pull_refresh_header, null);
        mPullHeaderLayout = (RelativeLayout)mPullHeaderView.findViewById(R.id.lay_pull_header);
        mPullStateTextView = (TextView)mPullHeaderView.findViewById(R.id.tv_pull_state);
        mPullProgressBar = (ProgressBar)mPullHeaderView.findViewById(R.id.pull_progress_bar);
        mPullArrowImageView = (ImageView)mPullHeaderView.findViewById(R.id.iv_pull_arrow);
        // 初始化箭头动画
        animation = new RotateAnimation(0, -180,	RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(250);
        animation.setFillAfter(true);

        reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f,	RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);


        addView(mPullHeaderView);
    }


    public void setHeight(int height){
        // New params replace any existing ones, keeping full width and setting only the height;
        // requestLayout makes the new height take effect.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        mPullHeaderLayout.setLayoutParams(lp);
        requestLayout();
        invalidate();
    }

    /**
     * 设置下拉刷新头背景
     * @param resId 资源id
     */
    public void setHeaderBackground(int resId){
        mPullHeaderLayout.setBackgroundResource(resId);
    }

    /**
     * The value goes straight to setTextColor, so it is a color value rather than a resource id.
     */
    public void setHeaderTextColor(int colorId){
        mPullStateTextView.setTextColor(colorId);
    }

    /**
     * 重置到准备刷新状态
     */
    public void setReleaseToRefreshState(){
        mPullArrowImageView.setVisibility(View.VISIBLE);
        mPullProgressBar.setVisibility(View.GONE);
        mPullStateTextView.setVisibility(View.VISIBLE);
        // Clearing first restarts the rotation from 0, even if a previous one is still running.
        mPullArrowImageView.clearAnimation();
        mPullArrowImageView.startAnimation(animation);
        mPullStateTextView.setText(R.string.pull_refresh_release_to_refresh);
    }


    /**
     * 重置到下拉刷新状态
     * @param isBack
     */
    public void setPullToRefreshState(boolean isBack){
        mPullProgressBar.setVisibility(View.GONE);
        mPullStateTextView.setVisibility(View.VISIBLE);
        // clearAnimation also drops the held -180 rotation, so without isBack the arrow snaps
        // straight back to its resting angle.
        mPullArrowImageView.clearAnimation();
        mPullArrowImageView.setVisibility(View.VISIBLE);
        if(isBack){
            mPullArrowImageView.clearAnimation();
            // Instead of the snap, the reverse rotation animates the arrow from -180 back to 0.
            mPullArrowImageView.startAnimation(reverseAnimation);
            mPullStateTextView.setText(R.string.pull_refresh_pull_label);
        }else{
            mPullStateTextView.setText(R.string.pull_refresh_pull_label);
        }
    }

    /**
     * 正在刷新状态
     */
    public void setRefreshingState(){
        mPullProgressBar.setVisibility(View.VISIBLE);
        mPullArrowImageView.clearAnimation();
        // The arrow is hidden while refreshing; the text keeps whatever visibility the earlier
        // state set.
        mPullArrowImageView.setVisibility(View.GONE);
        mPullStateTextView.setText(R.string.pull_refresh_refreshing);
    }
    /**
     * 刷新完成
     */
    public void setDoneState(){
        mPullProgressBar.setVisibility(View.GONE);
        // Arrow visibility is left unchanged here, so after setRefreshingState the arrow stays
        // hidden until a pull state shows it again.
        mPullArrowImageView.clearAnimation();
        mPullStateTextView.setText(R.string.pull_refresh_pull_label);
    }
    public void setTextSize(int textSize){
        mPullStateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
