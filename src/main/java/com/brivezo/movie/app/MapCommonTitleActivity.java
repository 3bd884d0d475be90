/*
 * Wraps the map activity in a layout with a title bar, an extra button and a content frame.
 * onCreate installs that frame through the superclass setContentView. The overridden
 * setContentView methods then add the subclass's views into layContent and call onContentChanged,
 * which in MapActivity binds the map. addView puts views into the root layout instead, above the
 * frame. The title text and marquee choice are kept in fields and reapplied after onCreate and on
 * resume.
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
 * <p>
 * addView：向Activity追加控件；setContentView：设置Activity的内容完整视图<br>
 * 使用<code>addView</code>方法，新view会被追加到根布局layRoot中；<br>
 * 使用<code>setContentView</code>方法，view只会被添加到layContent，并不会追加到根布局layRoot中.
 * </p>
 */
public class MapCommonTitleActivity extends MapActivity {
	private static final String TAG = "brivezo.MapCommonTitleActivity";
	private static final String ID_BACKGROUND_ACTIVITY = "bg_common_title_activity";
	
	private CommonTitle commonTitle;
	private ImageButton ibtnExtra;
	
	private RelativeLayout layRoot;
	private FrameLayout layContent;

	private CharSequence title;
	private boolean invokedOnCreate;

	private boolean isMarquee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The superclass version is called because this class's override adds into layContent,
		// which is only found after this layout is set.
		super.setContentView(R.layout.activity_base_common_title);
		
		layRoot = (RelativeLayout) findViewById(R.id.lay_root);
		//设置背景,需在结构布局中预留id
		int bg = getResources().getIdentifier(ID_BACKGROUND_ACTIVITY, "drawable", getPackageName());
		if(bg > 0){
			layRoot.setBackgroundResource(bg);
		}else{
			Log.w(TAG, "You can add drawable resource which name is \""+ ID_BACKGROUND_ACTIVITY +"\" for the common title activity background.");
		}
		
		commonTitle = (CommonTitle) findViewById(R.id.lay_title_bar);
		commonTitle.setBackButtonListener(mDefaultBackListener);
		
		ibtnExtra = (ImageButton) findViewById(R.id.ibtn_extra);
		// Stays hidden until displayExtraButton or showExtraButton is called.
		ibtnExtra.setVisibility(View.GONE);
		
		layContent = (FrameLayout) findViewById(R.id.lay_content);

		initTitleTextView();

		// Marks that commonTitle exists, so setTitleMarquee can rebuild the title view at once.
		invokedOnCreate = true;
	}
	
	private void initTitleTextView() {
		TextView title;
		// A marquee choice made before onCreate is applied here when the title view is first
		// built.
		if (isMarquee) {
			title = new MarqueeTextView(mContext);
		} else {
			title = new TextView(mContext);
		}

		commonTitle.setTitleTextView(title);
	}

	protected void setTitleMarquee() {
		isMarquee = true;

		// Before onCreate commonTitle is still null, so only the flag is set and onCreate builds
		// the marquee view.
		if (invokedOnCreate) {
			initTitleTextView();
		}
	}

	/**
	 * 默认点击返回按钮的监听器
	 */
	private View.OnClickListener mDefaultBackListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActivityController.finishActivity(MapCommonTitleActivity.this);
		}
	};

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent drops the layout root's own layout parameters; the view
		// then gets the frame's defaults.
		View content = LayoutInflater.from(mContext).inflate(layoutResID, null);

		// Views are appended, and earlier content in layContent stays.
		layContent.addView(content);

		// Called directly because adding to layContent doesn't pass through the activity's
		// setContentView, and MapActivity needs the call to find the map fragment.
		onContentChanged();
	}

	@Override
	public void setContentView(View view) {
		layContent.addView(view);

		onContentChanged();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// Converts the given params into FrameLayout params to match layContent.
		FrameLayout.LayoutParams flparams = new FrameLayout.LayoutParams(
				params);

		layContent.addView(view, flparams);

		onContentChanged();
	}

	/**
	 * 引入XML中的Layout，并将其包含在Activity布局的Root中
	 * 
	 * @param layoutId
	 */
	protected void addView(int layoutId) {
		View view = LayoutInflater.from(mContext).inflate(layoutId, null);

		addView(view);
	}

	/**
	 * 将view追加入Activity布局的Root中
	 * 
	 * @param view
	 */
	protected void addView(View view) {
		// The view spans the whole root and, being added last, is drawn above the title bar and
		// content.
		layRoot.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	protected void addView(View view, int width, int height) {
		layRoot.addView(view, width, height);
	}

	protected void setBackButtonListener(View.OnClickListener listener) {
		setBackButtonListener(-1, listener);
	}

	protected void setBackButtonListener(int resId, View.OnClickListener listener) {
		commonTitle.setBackButton(resId, listener);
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

		// A title set through setTitleText is reapplied on each resume; otherwise the activity's
		// own title is shown.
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
		// Stored so onResume shows this title instead of replacing it with the activity title.
		this.title = title;
		
		commonTitle.setTitleText(title);
	}
	
	
}
