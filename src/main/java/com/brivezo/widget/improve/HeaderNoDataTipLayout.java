/*
 * Stacks a no-data tip and an initial loading view in one frame, with both hidden at first.
 * showNoDataTip and showLoadingProgress each show one view and hide the other, while each hide
 * method touches only its own view. The remaining methods restyle or resize these views, or attach
 * a click listener to the tip text.
 */
package com.brivezo.widget.improve;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivezo.framework.R;

/**
 * <code>HeaderNoDataTipLayout</code>
 * 无数据提示与初始加载时loading共用布局
 */
public class HeaderNoDataTipLayout extends FrameLayout {
    /**
     * Root of the no-data tip, holding the tip text.
     */
    private LinearLayout mNoDataTipLayout;
    /**显示的提示text*/
    private TextView mNoDataTipTextView;
    /**初始使加载时loading布局*/
    private LinearLayout mLoadingLayout;
    /**初始使加载时loadingtext*/
    private TextView mLoadingTextView;

    public HeaderNoDataTipLayout(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context){
        // Both views are inflated with a null parent, so addView later gives each one
        // FrameLayout's default match-parent params; the loading view is added second and is
        // therefore drawn above the tip.
        mNoDataTipLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.lib_core_pull_refresh_no_data_tips, null);
        mNoDataTipTextView = (TextView)mNoDataTipLayout.findViewById(R.id.tv_no_data_tip);
        mNoDataTipTextView.setText(R.string.pull_refresh_no_data_tip);
        mLoadingLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.lib_core_pull_refresh_loading, null);
        mLoadingTextView = (TextView)mLoadingLayout.findViewById(R.id.tv_loading);
        addView(mNoDataTipLayout);
        addView(mLoadingLayout);
        // Both start hidden, so nothing shows until a show method is called.
        mNoDataTipLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * 显示无数据提示
     */
    public void showNoDataTip(){
        mNoDataTipLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
    }
    /**
     * 设置无数据提示布局高度
     * @param height 高度
     */
    public void setNoDataTipHeight(int height){
        // The cast holds because addView assigned FrameLayout params; the null branch builds
        // full-width, wrap-content params as a fallback before the height is applied.
        LayoutParams lp = (LayoutParams)mNoDataTipLayout.getLayoutParams();
        if(lp == null){
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        lp.height = height;
        mNoDataTipLayout.setLayoutParams(lp);
    }

    /**
     * 隐藏无数据提示
     */
    public void hideNoDataTip(){
        mNoDataTipLayout.setVisibility(View.GONE);
    }

    /**
     * 设置loadingText颜色
     * @param colorId 颜色id
     */
    public void setLoadingTextColor(int colorId){
        mLoadingTextView.setTextColor(colorId);
    }

    /**
     * 设置无数据提示text颜色
     * @param colorId 颜色id
     */
    public void setNoDataTextColor(int colorId){
        mNoDataTipTextView.setTextColor(colorId);
    }

    /**
     * 显示初始加载时loading
     */
    public void showLoadingProgress(){
        mNoDataTipLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置loading布局高度
     * @param height 高度
     */
    public void setLoadingHeight(int height){
        // Unlike the tip height setter, this has no null fallback and relies on the params
        // assigned by addView in init.
        LayoutParams lp = (LayoutParams)mLoadingLayout.getLayoutParams();
        lp.height = height;
        mLoadingLayout.setLayoutParams(lp);
        mLoadingLayout.invalidate();
    }

    /**
     * 隐藏初始加载loading
     */
    public void dismissLoadingProgress(){
        mLoadingLayout.setVisibility(View.GONE);
    }
    /**
     * 设置提示text
     * @param resId text资源id
     */
    public void setNoDataTip(int resId){
        mNoDataTipTextView.setText(resId);
    }
    /**
     * 设置提示text
     * @param tip 提示text
     */
    public void setNoDataTip(String tip){
        mNoDataTipTextView.setText(tip);
    }
    /**
     * 设置提示text的背景
     */
    public void setNoDataTipBackground(int resId){
        // Resolves the resource to a drawable and defers to the drawable overload, so padding is
        // kept here too.
        setNoDataTipBackground(getResources().getDrawable(resId));
    }
    /**
     * 设置提示text的背景
     */
    public void setNoDataTipBackground(Drawable drawable){
        // Padding is read before the background change and restored after it, because a new
        // background can replace the view's padding with the drawable's own, such as a
        // nine-patch's padding.
        int paddingLeft = mNoDataTipTextView.getPaddingLeft();
        int paddingTop = mNoDataTipTextView.getPaddingTop();
        int paddingRight = mNoDataTipTextView.getPaddingRight();
        int paddingBottom = mNoDataTipTextView.getPaddingBottom();
        mNoDataTipTextView.setBackgroundDrawable(drawable);
        mNoDataTipTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
    /**
     * 设置无数据提示监听
     * @param listener
     */
    public void setNoDataTipOnClickListener(OnClickListener listener){
        mNoDataTipTextView.setOnClickListener(listener);
    }

    public void setTextSize(int textSize){
        // Both the tip text and the loading text are sized in pixels.
        mNoDataTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mLoadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
