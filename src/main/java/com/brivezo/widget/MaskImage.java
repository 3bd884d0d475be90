/*
 * A full-size overlay that pages through one or more images. Each image is shown in a zoomable
 * view that starts with a placeholder bitmap while ImageManager loads the URL. The overlay hides
 * on a tap, on BACK, or through setVisibility. showImage makes the overlay visible, replaces the
 * URL list, installs a fresh adapter and jumps to a page. The adapter reads mImageUrls on every
 * call, so the list is state shared between them. Page selections are reported to the listener as
 * moves forward or back, and any hiding of the view is reported as onDismiss.
 */
package com.brivezo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivezo.core.ImageManager;
import com.brivezo.framework.R;
import com.brivezo.util.CollectionUtil;
import com.brivezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 【名称】图片遮罩
 * 【功能】显示图片，并支持缩放
 */
public class MaskImage extends FrameLayout implements ViewPager.OnPageChangeListener {
    private static final String TAG = "widget.MaskImage";

    private Context mContext;
    private ViewPager mViewPager;
    private MaskImageAdapter mAdapter;

    /**
     * Read directly by the adapter's getCount and instantiateItem, so replacing it changes what
     * the pager shows.
     */
    private List<String> mImageUrls = new ArrayList<String>();

    /**
     * Decoded once per instance and shown on each page until its real image loads.
     */
    private Bitmap mDefaultBitmap;
    private IOnImageChangeListener mImageChangeListener;

    /** 当前页面index */
    private int mCurrentIndex = -1;

    public MaskImage(Context context) {
        super(context);
        mContext = context;
        mDefaultBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.lib_core_loading_default);
        initView();
    }

    public MaskImage(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        mDefaultBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.lib_core_loading_default);

        initView();
    }

    private void initView() {
        // Inflated without a parent and then added, so the inflated root becomes this layout's
        // only child.
        View v = LayoutInflater.from(mContext).inflate(R.layout.lib_core_widget_mask_image, null);
        mViewPager = (ViewPager) v.findViewById(R.id.view_pager);
        mViewPager.setOnPageChangeListener(this);

        // A tap on the background outside the image pages hides the overlay.
        v.setOnClickListener(mClickDismissListener);

        addView(v);
    }

    public void showImage(String imageUrl) {
        if (this.getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
        }

        // Reset so that the first page selection after a new list is only recorded, without a
        // moveNext or movePrevious.
        mCurrentIndex = -1;
        // A new list, as the current one may be the caller's own from setImageUrl.
        mImageUrls = new ArrayList<String>();
        // An empty URL leaves the list empty and installs no new adapter.
        if (!TextUtils.isEmpty(imageUrl)) {
            mImageUrls.add(imageUrl);
            mAdapter = new MaskImageAdapter();
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(0);
        }
    }

    public void showImage(List<String> imageUrls, int position) {
        if (this.getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
        }

        mCurrentIndex = -1;
        mImageUrls = new ArrayList<String>();
        // An empty or null list leaves the overlay visible with an empty list.
        if (CollectionUtil.isEmpty(imageUrls))
            return;

        // The elements are copied, so later changes to the caller's list do not reach the pager.
        for (String imageUrl : imageUrls) {
            mImageUrls.add(imageUrl);
        }

        mAdapter = new MaskImageAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(position);
    }

    public void setImageUrl(List<String> imageUrls) {
        // The caller's list itself is kept; because getItemPosition returns POSITION_NONE, the
        // notify call rebuilds every page.
        this.mImageUrls = imageUrls;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public int getImageSize() {
        return CollectionUtil.size(this.mImageUrls);
    }

    public void setIOnImageChangeListener(IOnImageChangeListener listener) {
        this.mImageChangeListener = listener;
    }

    /**
     * Shared by the background and by each page, so a tap on either hides the overlay.
     */
    private OnClickListener mClickDismissListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setVisibility(View.GONE);
        }
    };

    /**
     * 子VIew
     */
    private class InternalScaleView extends ScaleView {

        public InternalScaleView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Masking removes the pointer index bits, so the check works on the action alone.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                boolean interceptTouch = false;
                // 判断是否拦截滚动事件
                RectF rect = this.getDstRect();
                // When the drawn image is larger than the view in either direction, the pager is
                // kept from taking the gesture, so a drag pans the zoomed image instead of turning
                // the page. This choice is made on DOWN and holds for the whole gesture.
                if (rect.width() > width || rect.height() > height) {
                    interceptTouch = true;
                }
                if (interceptTouch) {
                    mViewPager.requestDisallowInterceptTouchEvent(true);
                } else {
                    mViewPager.requestDisallowInterceptTouchEvent(false);
                }
            }
            return super.onTouchEvent(event);
        }
    }

    /**
     * Adapter类
     */
    private class MaskImageAdapter extends PagerAdapter {

        /**
         * Pages keyed by position, so destroyItem can find the view it created.
         */
        private SparseArray<InternalScaleView> mChildren = new SparseArray<InternalScaleView>();

        @Override
        public int getItemPosition(Object object) {
            // Forces the pager to drop and recreate every page after notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mImageUrls == null ? 0 : mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // Returns null when there are no URLs or when building the page throws.
                if (getCount() > 0) {
                    InternalScaleView view = new InternalScaleView(mContext);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    view.setIOnClickViewListener(mClickDismissListener);
                    mChildren.put(position, view);

                    String imgUrl = mImageUrls.get(position);
                    // The placeholder is set first, so something is visible while the load is in
                    // progress.
                    view.setImageBitmap(mDefaultBitmap, false);
                    ImageManager.loadImage(imgUrl, view, false);

                    container.addView(view);
                    return view;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // 移除View
                View child = mChildren.get(position);
                // Nothing is removed when no view was stored for this position.
                if (child != null) {
                    ((InternalScaleView) child).setImageBitmap(null);
                    container.removeView(child);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int currentIndex) {
        Log.e("test", "onPageSelected" + currentIndex);
        // 控制翻页
        if (mCurrentIndex != -1 && mCurrentIndex != currentIndex
                && mImageChangeListener != null) {
            // Reached only when a page had already been recorded and this one differs from it;
            // e.g. going from 2 to 3 calls moveNext, and from 2 to 1 calls movePrevious.
            if (mCurrentIndex < currentIndex) {
                // 下一张
                mImageChangeListener.moveNext();
            } else if (mCurrentIndex > currentIndex) {
                // 上一张
                mImageChangeListener.movePrevious();
            }
        }
        mCurrentIndex = currentIndex;
        // With a single image only the first-image toast appears, since index 0 is checked first.
        if (currentIndex == 0) {
            ToastUtil.showShort(mContext, R.string.mask_image_first_image);
        } else if (currentIndex == getImageSize() - 1) {
            ToastUtil.showShort(mContext, R.string.mask_image_final_image);
        }

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Any call with GONE or INVISIBLE reports onDismiss, even if the overlay was already
        // hidden.
        if (mImageChangeListener != null && visibility != View.VISIBLE) {
            mImageChangeListener.onDismiss();
        }
    }

    /**
     * 可见时按BACK键隐藏遮罩
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is consumed only while the overlay is visible; otherwise the key passes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && this.getVisibility() == VISIBLE) {
            Log.i(TAG, "MaskImage onKeyDown KEYCODE_BACK, is visible.");
            setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 图片改变的监听
     */
    public interface IOnImageChangeListener {
        /**
         * 下一张
         */
        void moveNext();

        /**
         * 上一张
         */
        void movePrevious();

        /**
         * 消失
         */
        void onDismiss();
    }
}
