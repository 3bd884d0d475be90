/*
 * Wraps an inflated search layout that holds an optional icon and a ClearableEditText, styled from
 * XML attributes. The constructors that take attributes read them first through initTypedArray,
 * because initView applies those fields while building the views. The one-argument constructor
 * leaves the fields at their Java defaults. Text changes from the field reach onChanged and editor
 * actions reach onEditorAction, and both go to the IOnSearchChangeListener when one is set.
 */
package com.brivezo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivezo.framework.R;
import com.brivezo.util.TextUtil;

/**
 * 搜索框
 */
public class SearchBar extends FrameLayout implements ClearableEditText.IOnTextChangeListener,TextView.OnEditorActionListener{

	/**
	 * Icon shown beside the text; when it is null, the icon view is hidden.
	 */
	private Drawable searchDrawable;
	/**
	 * Icon size in pixels, -1 when the attribute is not given.
	 */
	private int searchDrawableWidth;
	private int searchDrawableHeight;
	private String hint;

	/**
	 * 提示字体的颜色
	 */
	private int hintColor;
	/**
	 * 字体颜色
	 */
	private int textColor;
	/**
	 * 字体大小
	 */
	private float textSize;
	/**
	 * 清除按钮图片
	 */
	private Drawable clearButton;

	/**
	 * Receives both live text changes and submits; it may be null.
	 */
	private IOnSearchChangeListener mSearchChangeListener;

	private ImageView ivSearch;
	private ClearableEditText edtSearch;

	/**
	 * Callback for the text as it changes and for the text at submit time.
	 */
	public interface IOnSearchChangeListener{
		void onSearchChanged(String txt);
		void onSearchSubmit(String txt);
	}

	public SearchBar(Context context) {
		super(context);
		initView();
	}

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTypedArray(context, attrs);
		initView();
	}

	public SearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTypedArray(context, attrs);
		initView();
	}

	private void initTypedArray(Context context, AttributeSet attrs){
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SearchBar);
		// -1 marks an unset size; initView applies only positive sizes, so otherwise the field
		// keeps the layout's text size.
		this.textSize = arr.getDimension(R.styleable.SearchBar_searchTextSize,-1);
		this.hint = arr.getString(R.styleable.SearchBar_searchHint);
		this.hintColor = arr.getColor(R.styleable.SearchBar_searchHintColor,context.getResources().getColor(R.color.gray));
		this.textColor = arr.getColor(R.styleable.SearchBar_searchTextColor,context.getResources().getColor(R.color.black));
		this.searchDrawable = arr.getDrawable(R.styleable.SearchBar_searchDrawable);
		this.searchDrawableWidth = arr.getDimensionPixelSize(R.styleable.SearchBar_searchDrawableWidth,-1);
		this.searchDrawableHeight = arr.getDimensionPixelSize(R.styleable.SearchBar_searchDrawableHeight,-1);
		this.clearButton = arr.getDrawable(R.styleable.SearchBar_searchClearButton);
		arr.recycle();
	}

	private void initView(){
		// Inflated without a parent, then added as this frame's child at the end.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.lib_core_search_bar, null);

		ivSearch = (ImageView) v.findViewById(R.id.iv_search);
		if(searchDrawable != null){
			ivSearch.setImageDrawable(searchDrawable);
			// The icon's layout params are replaced only when both sizes are positive.
			if(searchDrawableWidth > 0 && searchDrawableHeight >0){
				ivSearch.setLayoutParams(new LinearLayout.LayoutParams(searchDrawableWidth, searchDrawableHeight));
			}
		}else{
			ivSearch.setVisibility(View.GONE);
		}
		edtSearch = (ClearableEditText)v.findViewById(R.id.edt_search);
		edtSearch.setIOnTextChangeListener(this);
		edtSearch.setHintTextColor(hintColor);
		edtSearch.setTextColor(textColor);

		if(textSize >0){
			edtSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		// An empty or missing hint falls back to the default search hint string.
		if(TextUtils.isEmpty(hint)){
			edtSearch.setHint(R.string.hint_search_bar);
		}else{
			edtSearch.setHint(hint);
		}

		if(clearButton!=null){
			edtSearch.setClearButton(clearButton);
		}

		addView(v);
	}

	/**
	 * Stores the hint and applies it at once, since every constructor sets edtSearch through
	 * initView.
	 */
	public void setHintText(String hint){
		this.hint = hint;
		if(edtSearch != null){
			edtSearch.setHint(hint);
		}
	}

	public void setHintText(int strId){
		this.hint = TextUtil.getString(getContext(),strId);
		if(edtSearch != null){
			edtSearch.setHint(hint);
		}
	}

	/**
	 * Focus is passed on to the inner text field, and the frame's own focusable state is left as
	 * it is.
	 */
	@Override
	public void setFocusable(boolean focusable) {
		edtSearch.setFocusable(focusable);
		edtSearch.setFocusableInTouchMode(focusable);
	}

	/**
	 * Gives callers the inner field, e.g. to read its text or request focus.
	 */
	public EditText getSearchEditText(){
		return this.edtSearch;
	}

	@Override
	public void onChanged(String txt) {
		if(mSearchChangeListener != null){
			mSearchChangeListener.onSearchChanged(txt.toString());
		}
	}

	public void setIOnSearchChangeListener(IOnSearchChangeListener onSearchChangeListener) {
		this.mSearchChangeListener = onSearchChangeListener;
		//输入法动作键触发搜索提交
		edtSearch.setOnEditorActionListener(this);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(mSearchChangeListener != null){
			mSearchChangeListener.onSearchSubmit(edtSearch.getText().toString());
		}

		// Returning true consumes every editor action, whatever its id, after reporting the
		// current text as a submit.
		return true;
	}

}
