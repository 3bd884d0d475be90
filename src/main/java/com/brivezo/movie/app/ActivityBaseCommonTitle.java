/*
 * Base activity that wraps every screen in a common layout: a root RelativeLayout holding a
 * CommonTitle bar, an optional extra image button and a FrameLayout content area. onCreate
 * installs that layout through the superclass, and the overridden setContentView methods then
 * insert the subclass's own views into the content area, so subclasses must call super.onCreate
 * before setContentView. The title text comes from setTitleText or, if none was set, from the
 * activity title on each resume. Protected helpers let subclasses toggle the title bar buttons and
 * add views over the whole screen.
 */
package com.brivezo.movie.app;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivezo.library.movie.v4.R;
import com.brivezo.widget.MarqueeTextView;

/**
 * 带有common_title的基类activity
 */
public class ActivityBaseCommonTitle extends ActivityBase {
    private static final String TAG = "brivezo.ActivityBaseCommonTitle";
    /**
     * Drawable name looked up at runtime in the app package; if it is absent, getIdentifier
     * returns 0 and the root keeps the layout's own background.
     */
    private static final String ID_BACKGROUND_ACTIVITY = "bg_common_title_activity";

    // 标题
    private CharSequence title;
    /**
     * Read when the title view is built: true gives a scrolling MarqueeTextView, false a plain
     * TextView.
     */
    private boolean isMarquee;

    private RelativeLayout layRoot;
    private CommonTitle commonTitle;
    private ImageButton ibtnExtra;
    private FrameLayout layContent;

    /**
     * Set at the end of onCreate; tells setTitleMarquee whether the title view already exists and
     * must be rebuilt.
     */
    private boolean invokedOnCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calls the superclass directly, because this class's own setContentView overrides add
        // into layContent, which is not assigned yet.
        super.setContentView(R.layout.activity_base_common_title);
        layRoot = (RelativeLayout) findViewById(R.id.lay_root);
        int bgResId = getResources().getIdentifier(ID_BACKGROUND_ACTIVITY, "drawable", getPackageName());
        if (bgResId > 0) {
            layRoot.setBackgroundResource(bgResId);
        } else {
            Log.w(TAG, "You can add drawable resource which name is \"" + ID_BACKGROUND_ACTIVITY + "\" for the common title activity background.");
        }

        commonTitle = (CommonTitle) findViewById(R.id.lay_title_bar);
        commonTitle.setBackButtonListener(mDefaultBackListener);

        ibtnExtra = (ImageButton) findViewById(R.id.ibtn_extra);
        ibtnExtra.setVisibility(View.GONE);

        layContent = (FrameLayout) findViewById(R.id.lay_content);

        initTitleTextView();

        invokedOnCreate = true;
    }

    private void initTitleTextView() {
        TextView title;
        if (isMarquee) {
            title = new MarqueeTextView(mContext);
        } else {
            title = new TextView(mContext);
        }
        commonTitle.setTitleTextView(title);
    }

    /**
     * Before onCreate only the flag is stored and onCreate builds the marquee view; afterwards the
     * title view is replaced at once, and the new view shows no text until the next setTitleText
     * or onResume.
     */
    protected void setTitleMarquee() {
        isMarquee = true;
        if (invokedOnCreate) {
            initTitleTextView();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with a null parent, so layout_ attributes on the layout's root element are not
        // applied; the view is added to the content frame with default params.
        View contentView = LayoutInflater.from(mContext).inflate(layoutResID, null);
        layContent.addView(contentView);
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        layContent.addView(view);
        onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Copies the width and height into FrameLayout params because the view is added to a
        // FrameLayout.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(params);
        layContent.addView(view, lp);
        onContentChanged();
    }

    /**
     * 自定义添加view到整个activity上
     */
    protected void addView(int resId) {
        addView(LayoutInflater.from(mContext).inflate(resId, null));
    }

    protected void addView(View child) {
        layRoot.addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected void addView(View child, int width, int height) {
        layRoot.addView(child, width, height);
    }

    protected void setBackground(int resId) {
        layRoot.setBackgroundResource(resId);
    }

    protected void setBackButtonListener(View.OnClickListener listener) {
        // -1 is not a valid resource id, so CommonTitle.setBackButton keeps the current icon and
        // only replaces the listener.
        setBackButtonListener(-1, listener);
    }

    protected void setBackButtonListener(int resId, View.OnClickListener listener) {
        commonTitle.setBackButton(resId, listener);
    }

    protected void hideBackButton() {
        commonTitle.hideBackButton();
    }

    protected void showBackButton() {
        commonTitle.showBackButton();
    }

    protected void displayActionButton(int resId, View.OnClickListener listener) {
        commonTitle.displayActionButton(resId, listener);
    }

    protected void displayExtraButton(int resId, View.OnClickListener listener) {
        ibtnExtra.setImageResource(resId);
        ibtnExtra.setOnClickListener(listener);
        ibtnExtra.setVisibility(View.VISIBLE);
    }

    protected void showActionButton() {
        commonTitle.showActionButton();
    }

    protected void hideActionButton() {
        commonTitle.hideActionButton();
    }

    protected void showTitleBar() {
        commonTitle.setVisibility(View.VISIBLE);
    }

    protected void hideTitleBar() {
        commonTitle.setVisibility(View.GONE);
    }

    protected void showExtraButton() {
        ibtnExtra.setVisibility(View.VISIBLE);
    }

    protected void hideExtraButton() {
        ibtnExtra.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so a title set with setTitleText persists; otherwise the activity
        // title from getTitle is shown, for example the manifest label.
        if (title == null) {
            commonTitle.setTitleText(getTitle());
        } else {
            commonTitle.setTitleText(title);
        }
    }


    protected void setTitleText(int resId) {
        setTitleText(getText(resId));
    }

    protected void setTitleText(CharSequence title) {
        this.title = title;
        commonTitle.setTitleText(title);
    }

    /**
     * Default back button action, the same animated finish as the back key.
     */
    private View.OnClickListener mDefaultBackListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ActivityController.finishActivity(ActivityBaseCommonTitle.this);
        }
    };

}
