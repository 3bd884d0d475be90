/*
 * Base list adapter for ListView and GridView that holds a list of items and gives subclasses
 * shared helpers. The list may stay null: counts and lookups treat null as empty, and setData,
 * addData and getData create an empty ArrayList when needed. setData, addData and clearData call
 * notifyDataSetChanged after each change. Image binding in setupImageView follows mLoadFromCache:
 * when it is off, the view is tagged and a load starts through ImageManager; when it is on, the
 * view shows only what the cache returns. loadImage or setLoadFromCache(false) then refreshes
 * every row so the full loads run.
 */
package com.brivezo.widget.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivezo.core.ImageManager;
import com.brivezo.framework.R;
import com.brivezo.util.CollectionUtil;
import com.brivezo.util.ResourceUtil;
import com.brivezo.util.TextUtil;
import com.brivezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link android.widget.ListView}、{@link android.widget.GridView}对应的Adapter基类
 *
 */
public abstract class AdapterBase<T> extends BaseAdapter {
	
	/**
	 * Click callback for one item; the base class only stores it and leaves calling it to
	 * subclasses.
	 */
	public interface IOnClickItemListener<T> {
		void onClickItem(T item);
	}
	
	protected Context mContext;
	
	protected List<T> data;
	
	protected IOnClickItemListener<T> mOnClickItemListener;
	
	/**
	 * 标志图片是否只从缓存载入，为true时仅从缓存读取图片
	 */
	protected boolean mLoadFromCache;

	/**
	 * 是否仅从缓存载入图片
	 */
	public boolean isLoadFormCatch() {
		return mLoadFromCache;
	}

	/**
	 * 设置是否仅从缓存载入图片（true：仅从缓存；false：正常加载并刷新）
	 */
	public void setLoadFromCache(boolean loadFromCache) {
		this.mLoadFromCache = loadFromCache;
		// Switching back to normal loading refreshes all rows so they fetch their images;
		// switching to cache-only does not redraw.
		if(!mLoadFromCache){
			notifyDataSetChanged();
		}
	}
	
	public AdapterBase(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows before setData.
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		// Null list or out-of-range positions return null instead of throwing.
		return data == null || position >= data.size() || position < 0 ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when items are inserted or removed.
		return position;
	}
	
	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}
	
	/**
	 * Keeps the caller's list itself, so later changes to that list and clearData act on the same
	 * object.
	 */
	public void setData(List<T> data) {
		if (data == null) {
			this.data = new ArrayList<T>();
		} else {
			this.data = data;
		}
		notifyDataSetChanged();
	}
	
	public void addData(List<T> data) {
		if (this.data == null) {
			this.data = new ArrayList<T>();
		}
		CollectionUtil.addAll(this.data, data);
		notifyDataSetChanged();
	}
	
	public List<T> getData() {
		// Callers may change the returned list directly, but those changes are not shown until
		// notifyDataSetChanged is called.
		if (data == null) {
			data = new ArrayList<T>();
		}
		return data;
	}
	
	public void clearData() {
		if (data != null) {
			data.clear();
		}
		notifyDataSetChanged();
	}
	
	protected void setupImageView(ImageView iv, String url) {
		// Passes a compressSize of 1 as the default.
		setupImageView(iv, url, 1);
	}
	
	protected void setupImageView(ImageView iv, String url, int compressSize) {
		if (iv != null) {
			if (!mLoadFromCache) {	// 非仅缓存模式，加载图片
				// The adapter tag is set only once, so a view keeps the first adapter that bound
				// it.
				if (iv.getTag(R.id.adapter_image_view) == null) {
					iv.setTag(R.id.adapter_image_view, this);
				}
				// The url tag is rewritten on every bind, so a recycled row carries the url it was
				// last asked to show.
				iv.setTag(R.id.adapter_image_view_url, url);
				ImageManager.loadImage(url, iv, compressSize);
			}
			else {
				// In cache-only mode no load starts, and the view shows whatever
				// loadImageFromCache returns.
				iv.setImageBitmap(ImageManager.loadImageFromCache(url));
			}
		}
	}
	
	protected void setupImageView(ImageView iv, String url, int width, int height) {
		if (iv != null) {
			if (!mLoadFromCache) {	// 非仅缓存模式，加载图片
				if (iv.getTag(R.id.adapter_image_view) == null) {
					iv.setTag(R.id.adapter_image_view, this);
				}
				iv.setTag(R.id.adapter_image_view_url, url);
				ImageManager.loadImage(url, iv, width, height);
			}
			else {
				iv.setImageBitmap(ImageManager.loadImageFromCache(url));
			}
		}
	}
	
	protected void setupImageView(ImageView iv, String url, boolean isForceUpdate) {
		if (iv != null) {
			if (!mLoadFromCache) {	// 非仅缓存模式，加载图片
				if (iv.getTag(R.id.adapter_image_view) == null) {
					iv.setTag(R.id.adapter_image_view, this);
				}
				iv.setTag(R.id.adapter_image_view_url, url);
				ImageManager.loadImage(url, iv, isForceUpdate);
			}
			else {
				iv.setImageBitmap(ImageManager.loadImageFromCache(url));
			}
		}
	}
	
	/**
	 * 刷新图片
	 * 使用 notifyDataSetChanged 方式更新全部图片
	 */
	public void loadImage(){
		mLoadFromCache = false;
		notifyDataSetChanged();
	}
	
	/**
	 * 返回给定资源ID的字符串值
	 */
	protected String getString(int resId) {
		return TextUtil.getString(mContext, resId);
	}
	
	/**
	 * 根据format类型，对给定资源ID的字符串值进行格式化操作
	 */
	protected String formatString(int resId, Object arg) {
		return TextUtil.formatString(mContext, resId, arg);
	}
	
	/**
	 * 根据format类型，对给定资源ID的字符串值进行格式化操作
	 */
	protected String formatStrings(int resId, Object... args) {
		return TextUtil.formatStrings(mContext, resId, args);
	}
	
	/**
	 * 返回给定资源ID的颜色值
	 */
	protected int getColor(int resId) {
		return ResourceUtil.getColor(mContext, resId);
	}
	
	protected void toastShort(int resId) {
		ToastUtil.showShort(mContext, resId);
	}
	
	protected void toastShort(String message) {
		ToastUtil.showShort(mContext, message);
	}
	
	protected void toastLong(int resId) {
		ToastUtil.showLong(mContext, resId);
	}
	
	protected void toastLong(String message) {
		ToastUtil.showLong(mContext, message);
	}
	
	/**
	 * 将dp单位的值转换为px单位
	 */
	protected int dp2px(int dpValue) {
		return ResourceUtil.dp2px(mContext, dpValue);
	}

	/**
	 * 返回给定dimen资源ID的像素值（px）
	 */
	protected int dimen2px(int resId) {
		return ResourceUtil.dimen2px(mContext, resId);
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver obs) {
	    // Null observers are skipped, since the base unregister rejects null.
	    if (obs != null) {
	        super.unregisterDataSetObserver(obs);
	    }
	}
	
	public void setIOnClickItemListener(IOnClickItemListener<T> l) {
		this.mOnClickItemListener = l;
	}
}
