/*
 * Adds nothing to RadioButton; its only constructor takes XML attributes, so it is built from
 * layouts.
 */
package com.brivezo.widget.compoundbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 以图片为按钮的单选项，图片由android:button或setButtonDrawable给出，互斥由所在的RadioGroup管理
 */
public class ImageRadioButton extends RadioButton {

	public ImageRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
