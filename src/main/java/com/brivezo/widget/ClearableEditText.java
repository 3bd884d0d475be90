/*
 * An EditText that draws a clear button inside its right edge while it holds text, empties the
 * field when that button is tapped, and reports every text change as a String to an optional
 * listener. Each constructor picks the drawable and registers the internal TextWatcher. The first
 * draw after layout sizes the button, sets its touch area and reserves right padding. A touch that
 * goes down inside that area and is then released calls setText(""), which reaches the listener
 * through the same watcher.
 */
package com.brivezo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.brivezo.framework.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 带有清除功能的EditText
 */
public class ClearableEditText extends EditText {
    /** 清除按钮 */
    private Drawable mClearButton;
    /** 是否点击了清除按钮 */
    private AtomicBoolean clickedClear = new AtomicBoolean();
    /** 绘制清除按钮的矩形区域 */
    private Rect drawRect = new Rect();
    /** 可点击清除的矩形区域 */
    private Rect clearRect = new Rect();
    /**
     * Optional and may be null, in which case text changes are simply not reported.
     */
    private IOnTextChangeListener mTextChangeListener;

    /**
     * A simple TextChanged implementation.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including the setText("") from a clear tap, so the listener
            // receives "" then too; a null Editable is also reported as "".
            if(mTextChangeListener != null) {
                if(s == null) {
                    mTextChangeListener.onChanged("");
                } else {
                    mTextChangeListener.onChanged(s.toString());
                }
            }
        }
    };

    public interface IOnTextChangeListener {
        public void onChanged(String text);
    }

    public ClearableEditText(Context context) {
        super(context);
        mClearButton = getResources().getDrawable(R.drawable.lib_core_edit_text_clear_button);

        init();
    }

    /**
     * (自定义属性)
     */
    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearableEditText);
        mClearButton = a.getDrawable(R.styleable.ClearableEditText_clearButton);
        // Falls back to the library default when the layout gives no clearButton attribute, so the
        // drawable is not null right after construction.
        if (mClearButton == null) {
            mClearButton = getResources().getDrawable(R.drawable.lib_core_edit_text_clear_button);
        }
        // The drawable has already been read out, so the TypedArray can be released here.
        a.recycle();

        init();
    }

    private void init() {
        // Called once from each constructor, so the watcher is registered only once per instance.
        addTextChangedListener(mTextWatcher);
    }

    public void setClearButton(int id) {
        setClearButton(getResources().getDrawable(id));
    }

    public void setClearButton(Drawable drawable) {
        mClearButton = drawable;
        if (mClearButton != null) {
            // Once drawn, onDraw no longer sets bounds, so the new button takes the current ones.
            mClearButton.setBounds(drawRect);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(mClearButton != null ){
            // drawRect stays empty until the first draw, because getWidth and getHeight are only
            // meaningful after layout; once it is set, the button layout is not computed again.
            if(drawRect.width() <= 0 || drawRect.height() <= 0){
                initClearButton();
            }
        }
        super.onDraw(canvas);

        // Drawn after super so it sits above the text, and only while the field is non-empty.
        if(mClearButton != null && getText().length() > 0){
            mClearButton.draw(canvas);
        }
    }

    /**
     * 设置清除按钮Drawable的显示范围，并根据按钮的大小动态设置Padding<br>
     * Padding默认左Padding保持不变，右Padding预留出Drawable的宽度
     */
    private void initClearButton() {
        // Example at density 2 with a 48x48 drawable in a 600x60 view and no right padding:
        // dp6=12, the height cap is 60-24=36, so the button is 36x36, drawRect=(552,12,588,48),
        // clearRect=(540,0,600,60), and the right padding becomes 12+36+12=60.
        int dp6 = dp2px(6);
        // 上下各预留6dp空间
        int buttonHeightPadding = dp6<<1;

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        int btnWidth = mClearButton.getIntrinsicWidth();
        int btnHeight = mClearButton.getIntrinsicHeight();
        int showWidth = btnWidth;
        // Keeps the drawable's aspect ratio, using its intrinsic width as the starting display
        // width.
        int showHeight = showWidth*btnHeight/btnWidth;
        if(showHeight > viewHeight - buttonHeightPadding){
            // 限制按钮的显示大小
            showHeight = viewHeight - buttonHeightPadding;
            showWidth = showHeight*btnWidth/btnHeight;
        }

        // 计算按钮的显示区域，保留右6dp作为显示间距
        int buttonPaddingWidth = getPaddingRight()<dp6? dp6:getPaddingRight();
        int left = viewWidth - buttonPaddingWidth - showWidth;
        int top = (viewHeight - showHeight)/2;
        drawRect.set(left, top, left+showWidth, top+showHeight);
        // 点击区域扩大"左右"，便于更易点击，上下不加以扩大
        clearRect.set(left-dp6, 0, viewWidth, viewHeight);
        // 设置按钮重新显示
        mClearButton.setBounds(drawRect.left, drawRect.top, drawRect.right, drawRect.bottom);
        // 设置Padding，尽量避免内容展示在按钮下面
        setPadding(getPaddingLeft(), getPaddingTop(), buttonPaddingWidth+showWidth+dp6, getPaddingBottom());
    }

    private int dp2px(int dp){
        float scale = getResources().getDisplayMetrics().density;
        // Rounds half up, e.g. 6dp at density 2.75 gives 16.5+0.5, which truncates to 17px.
        return (int)(dp *scale + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mClearButton != null) {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                int xPosition = (int)event.getX();
                int yPosition = (int)event.getY();

                // Consuming this DOWN keeps it from reaching super.onTouchEvent, so the press does
                // not act on the text.
                if(clearRect.contains(xPosition, yPosition)){
                    clickedClear.set(true);
                    return true;
                }
            } else if(event.getAction() == MotionEvent.ACTION_UP){
                // Only the position of the DOWN is checked; a press that began inside clearRect
                // clears the field wherever it is released.
                if (clickedClear.get()) {
                    performClickedClear();
                    clickedClear.set(false);
                    // 清除内容操作屏蔽掉UP事件，防止Parent处理
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private void performClickedClear() {
        // Goes through the TextWatcher, so the listener is told the text is now "".
        setText("");
    }

    public void setIOnTextChangeListener(IOnTextChangeListener listener) {
        this.mTextChangeListener = listener;
    }
}
