/*
 * Title bar view built entirely in code: a back image button on the left, an action image button
 * aligned right that starts invisible, and a replaceable title TextView spanning the bar. The bar
 * background and back icon are found by drawable name in the app package, and the text size,
 * color, padding and button width come from dimen and color resources. ActivityBaseCommonTitle
 * supplies the title view through setTitleTextView and drives the package-private show, hide and
 * listener methods; setTitleText does nothing until a title view has been set.
 */
package com.brivezo.movie.app;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivezo.library.movie.v4.R;
import com.brivezo.log.Log;
import com.brivezo.util.ResourceUtil;

/**
 * 公共的标题
 * <pre>1. 需要在drawable文件夹下添加btn_common_title_back和bg_common_title_bar两个图片资源.
 * <br> 2. 标题文字色彩由color资源common_title_bar_text_color决定.
 * <br> 3. 标题文字尺寸由dimen资源common_title_bar_text_size决定.
 * </pre>
 */
public class CommonTitle extends RelativeLayout {
    private static final String TAG = "brivezo.CommonTitle";

    private static final String ID_TITLE_BAR_BACK_IBUTTON = "btn_common_title_back";
    private static final String ID_TITLE_BAR_BACKGROUND = "bg_common_title_bar";

    private static final int DIMEN_BUTTON_WIDTH = R.dimen.common_title_bar_button_width;
    private static final int DIMEN_TEXT_SIZE = R.dimen.common_title_bar_text_size;
    private static final int DIMEN_TEXT_PADDING = R.dimen.common_title_bar_text_padding;
    private static final int COLOR_TITLE_TEXT = R.color.common_title_bar_text_color;

    private TextView titleTextView;
    private ImageButton ibtnBack;
    private ImageButton ibtnAction;

    public CommonTitle(Context context) {
		super(context);
		initView(context);
	}

	public CommonTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
        // 1.创建并添加返回ImageButton
		ibtnBack = new ImageButton(context);
		ibtnBack.setId(R.id.ibtn_back);
		ibtnBack.setBackgroundResource(R.color.transparent);
		// Fixed button width from a dimen resource and the bar's full height; with no alignment
		// rule it sits at the left edge.
		LayoutParams layBack = new LayoutParams(dimen2px(DIMEN_BUTTON_WIDTH), LayoutParams.MATCH_PARENT);
		ibtnBack.setLayoutParams(layBack);
		addView(ibtnBack);

        // 2.创建并添加Action ImageButton, 放置于标题栏的右侧, 背景色透明
		ibtnAction = new ImageButton(context);
		ibtnAction.setId(R.id.ibtn_action);
		ibtnAction.setBackgroundResource(R.color.transparent);
		LayoutParams layAction = new LayoutParams(dimen2px(DIMEN_BUTTON_WIDTH), LayoutParams.MATCH_PARENT);
		layAction.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		ibtnAction.setLayoutParams(layAction);
		// INVISIBLE, unlike GONE, keeps the button's space in the layout.
		ibtnAction.setVisibility(View.INVISIBLE);
		addView(ibtnAction);

        // 3.设置标题栏背景
		int titleBarBgResId = getResources().getIdentifier(ID_TITLE_BAR_BACKGROUND, "drawable", context.getPackageName());
		// A missing drawable is only logged; the bar is built without a background.
		if(titleBarBgResId > 0) {
			setBackgroundResource(titleBarBgResId);
		} else {
			Log.e(TAG, "You must add drawable resource which name is \"" + ID_TITLE_BAR_BACKGROUND + "\" for the common title bar background.");
		}

        // 4.设置返回背景
		int titleBackResId = getResources().getIdentifier(ID_TITLE_BAR_BACK_IBUTTON, "drawable", context.getPackageName());
		if(titleBackResId > 0) {
			ibtnBack.setImageResource(titleBackResId);
		} else {
			Log.e(TAG, "You can add drawable resource which name is \"" + ID_TITLE_BAR_BACK_IBUTTON + "\" for the common title bar back button.");
		}
	}

	void setTitleTextView(TextView textView) {
		// Removing the previous view lets the title view be swapped, for example to a marquee
		// view, without stacking two titles.
		if(titleTextView != null) {
			removeView(titleTextView);
		}
		titleTextView = textView;

        // 初始化label属性
		titleTextView.setPadding(dimen2px(DIMEN_TEXT_PADDING), 0, dimen2px(DIMEN_TEXT_PADDING), 0);
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setSingleLine(true);
		titleTextView.setTextColor(getResources().getColor(COLOR_TITLE_TEXT));
		// The unit is pixels, so the value from dimen2px is used as is, not scaled again as sp.
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen2px(DIMEN_TEXT_SIZE));

        // 创建layoutParams并添加
		LayoutParams lay = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		titleTextView.setLayoutParams(lay);
		addView(titleTextView);
	}

	/**
	 * 单位转换：将dimens的资源id转为px.
	 */
	private int dimen2px(int dimensId) {
		return ResourceUtil.dimen2px(getContext(), dimensId);
	}

	void showBackButton() {
		ibtnBack.setVisibility(View.VISIBLE);
	}

	void hideBackButton() {
		// INVISIBLE keeps the back button's width reserved so the layout does not shift.
		ibtnBack.setVisibility(View.INVISIBLE);
	}

	void setBackButtonListener(View.OnClickListener l) {
		ibtnBack.setOnClickListener(l);
	}

	void setBackButton(int resId, View.OnClickListener l) {
		// Only positive ids replace the icon; -1 or 0 keep the current one while the listener is
		// still replaced, and a null listener clears it.
		if(resId > 0) {
			ibtnBack.setImageResource(resId);
		}
		ibtnBack.setOnClickListener(l);
	}

	void displayActionButton(int iconResId, View.OnClickListener l) {
		ibtnAction.setImageResource(iconResId);
		ibtnAction.setOnClickListener(l);
		ibtnAction.setVisibility(View.VISIBLE);
	}

	void showActionButton() {
		ibtnAction.setVisibility(View.VISIBLE);
	}

	void hideActionButton() {
		ibtnAction.setVisibility(View.INVISIBLE);
	}

	void setTitleText(CharSequence title) {
		if(titleTextView != null) {
			titleTextView.setText(title);
		}
	}

}
