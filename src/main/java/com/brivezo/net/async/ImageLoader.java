/*
 * Loads a bitmap for a URL on a background task. It first tries the SD card under the URL as
 * given, then falls back to an HTTP GET of the URL with its compress or dimension tags removed,
 * and saves the downloaded stream to the SD card. On completion a usable bitmap goes into
 * ImageManager's memory cache and is handed either to the listener together with the token, or to
 * the ImageView, its adapter, or other ImageViews waiting on the same URL. Failure, view updates
 * and cancellation mark the URL's task finished in ImageManager, and a socket timeout sets a flag
 * that onCancelled uses to restart the load.
 */
package com.brivezo.net.async;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.brivezo.core.ImageManager;
import com.brivezo.framework.R;
import com.brivezo.log.Log;
import com.brivezo.net.Util;
import com.brivezo.net.core.AsyncTaskManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 图片下载任务
 */
public class ImageLoader extends NonSyncTask<String, Void, Bitmap> {
	private static final String TAG = "net.ImageLoader";
	/**
	 * 请求图片的超时时间<br/>
	 * 为防止有些图片由于某些原因一直处于下载指定的状态一直下载不了也不结束，有此设置
	 */
	private static final int IMAGE_TASK_TIMEOUT = 15 * 1000;
	
	/**
	 * Only the listener constructor sets this; it is passed back to the listener unchanged.
	 */
	private String mToken;
	/**
	 * The URL as given, possibly with size tags; it is the key for SD card storage, the memory
	 * cache and task bookkeeping.
	 */
	private String mImageUrl;
	// 图片的原始下载地址，即去除带有图片大小的压缩、切版地址
	private String mImageUrlOriginal;
	/**
	 * Holding the view weakly means a pending download does not keep it alive; the listener
	 * constructor never sets this reference.
	 */
	private WeakReference<ImageView> mWeakImageView;
	// 图片压缩标记
	private int mCompressSize = -1;
	/**
	 * When set, onPostExecute delivers the bitmap only through this listener and never touches
	 * views.
	 */
	private IOnImageFetchedListener mListener;
	// 是否由于超时而被取消
	private AtomicBoolean mCancelForTimeout = new AtomicBoolean(false);
	
	// 是否进行图片图片切片
	private int mWidth = -1;

	/**
	 * Width and height both stay -1 unless the size constructor is used; only when both differ
	 * from -1 is the dimension path taken.
	 */
	private int mHeigth = -1;
	
	/**
	 * 请求图片，会自动设置url中的压缩、切版标记
	 * 
	 * @param imgUrl imgUrl
	 * @param iv iv
	 * @param compressSize compressSize
	 */
	public ImageLoader(String imgUrl, ImageView iv, int compressSize) {
		// Width and height stay -1, so URL stripping and saving both go through the compress-size
		// path.
		this.mImageUrl = imgUrl;
		this.mWeakImageView = new WeakReference<>(iv);
		this.mCompressSize = compressSize;
	}
	
	/**
	 * 按照指定宽高异步加载网络图片
	 * @param imgUrl
	 * @param iv
	 * @param width
	 * @param heigth
	 */
	public ImageLoader(String imgUrl, ImageView iv, int width, int heigth) {
		// mCompressSize stays -1 here; the width and height select the dimension-tag path when
		// stripping the URL and when saving.
		this.mWeakImageView = new WeakReference<>(iv);
		this.mImageUrl = imgUrl;
		this.mWidth = width;
		this.mHeigth = heigth;
	}
	
	/**
	 * ImageManager用此方法加载图片
	 * @param url
	 * @param token
	 * @param compressSize
	 * @param updater
	 */
	public ImageLoader(String url, String token, int compressSize, IOnImageFetchedListener updater) {
		// No ImageView is given, so the result can reach the caller only through the updater.
		this.mImageUrl = url;
		this.mToken = token;
		this.mCompressSize = compressSize;
		this.mListener = updater;
	}

	/**
	 * 请求图片，压缩标记默认为1
	 * @param imgUrl imgUrl
	 * @param iv iv
	 */
	public ImageLoader(String imgUrl, ImageView iv) {
		// The compress flag defaults to 1.
		this(imgUrl, iv, 1);
	}
	
	/**
	 * 
	 * 请求结果:
	 * 1、先从SD卡读取，读到则返回该bitmap
	 * 2、否则从网络请求；url为空或请求失败时返回null
	 */
	@Override
	protected Bitmap doInBackground(String... urls) {
		Bitmap bitmap = null;
		// The varargs urls are ignored; the URL comes from the field. A null result here is
		// treated as a failure by onPostExecute, which marks the task finished.
		if (TextUtils.isEmpty(this.mImageUrl)) {
			return bitmap;
		}

		// 去除图片压缩、切版标记
		this.mImageUrlOriginal = ImageManager.removeCompressTag(mImageUrl, mCompressSize);
		if (mWidth != -1 && mHeigth != -1) {
			// When both sizes are set, this replaces the compress-stripped URL with a dimension
			// strip applied to the raw mImageUrl, not to the earlier result.
			this.mImageUrlOriginal = ImageManager.removeDimensionsTag(mImageUrl, mWidth, mHeigth);
		}

		// 先选择本地SD卡上查找，没有再请求网络
		if (ImageManager.existsOnSDCard(mImageUrl)) {
			Log.d(TAG, "try fetch image from SD card, url: " + mImageUrl);
			bitmap = ImageManager.loadImageFromSDCard(mImageUrl, mCompressSize);
			if (bitmap != null) {
				Log.v(TAG, "fetched image from sdcard, url: " + mImageUrl);
				return bitmap;
			}
		}
		
		// If the file exists but decoding returns null, the code still falls through to the
		// network.
		return fetchImageFromNet(this.mImageUrlOriginal);
	}
	
	/**
	 * 从网络获取图片
	 * @param imageUrl
	 * @return
	 */
	private Bitmap fetchImageFromNet(String imageUrl) {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			Log.d(TAG, "begin fetch image from net.\n --> url: " + imageUrl);
			
			URL url = new URL(imageUrl);
			conn = (HttpURLConnection)url.openConnection();
			conn.setRequestMethod("GET");
			// Read and connect each get their own 15000 ms limit.
			conn.setReadTimeout(IMAGE_TASK_TIMEOUT);
			conn.setConnectTimeout(IMAGE_TASK_TIMEOUT);
			conn.connect();
			bitmap = processFetchedImage(conn);
		} catch (SocketTimeoutException ste){
			Log.e(TAG, "fetchImageFromNet() timeout.", ste);
			// Only a flag is set here and null is returned; onCancelled reads the flag later.
			this.mCancelForTimeout.set(true);
		} catch (Exception e) {
			Log.e(TAG, "fetchImageFromNet() catch exception.", e);
		} finally {
			// Disconnect runs after processFetchedImage has consumed the stream, and also on every
			// exception path.
			if (conn != null) conn.disconnect();
		}
		
		return bitmap;
	}

	/**
	 * 将请求到的图片保存在SD，并返回bitmap，供显示图片
	 * @param conn
	 * @return
	 * @throws IOException
	 */
	private Bitmap processFetchedImage(HttpURLConnection conn) throws IOException {
		Bitmap bitmap = null;
		// Any status other than 200, including redirects, yields null without reading the body.
		int statusCode = conn.getResponseCode();
		if (statusCode == HttpURLConnection.HTTP_OK) {
			InputStream in = conn.getInputStream();
			if(mWidth != -1 && mHeigth != -1){
				// Saving under the tagged URL lets the next existsOnSDCard(mImageUrl) check find
				// this file.
				bitmap = Util.saveBitmap2SDCard(mImageUrl, in, mWidth, mHeigth);
			}else {
				bitmap = Util.saveBitmap2SDCard(mImageUrl, in, mCompressSize);
			}
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bm) {
		// A recycled bitmap is treated the same as a failed load.
		if (bm != null && !bm.isRecycled()) {
			// Caching comes first because the view path below reads the bitmap back from the cache
			// under the same key.
			ImageManager.save2ImageCache(mImageUrl, bm);
			if (this.mListener != null) { // 调用ImageManager加载图片
				this.mListener.updateImage(
						this.mToken, 
						this.mImageUrl, 
						new SoftReference<>(bm));
			} else { // 直接调用的ImageLoader加载图片
				updateImageForImageView(ImageManager.loadImageFromCache(this.mImageUrl));
			}
		} else {
			ImageManager.setImageTaskFinish(this.mImageUrl);
		} 
	}
	
	/**
	 * <b>二级(含)以下adapter控制显示图片</b><br>
	 * 更新最初发起请求的ImageView对应的图片(不管图片URL是否匹配)<br/>
	 * 之后再找出同一url下其它工作中的ImageView并更新它们<br/>
	 * 
	 * <p/>
	 * 
	 * <b>二级以上adapter控制显示图片</b><br>
	 * 在网络请求成功后再取出ImageView上的tag的url地址并比较是否一致，一致才显示图片<br/>
	 * 主要用于多页功能的网络请求图片显示（多页控件的适配器复用机制造成的结果）<br/>
	 * 
	 * @see BaseAdapter
	 * @see BaseExpandableListAdapter
	 */
	private void updateImageForImageView(Bitmap bm) {
		ImageView iv = this.mWeakImageView.get();
		// An adapter tag on the view means the image is managed through an adapter rather than set
		// directly.
		if(iv!=null&&iv.getTag(R.id.adapter_image_view)!=null){//二级控制图片显示
			ImageManager.setImageTaskFinish(this.mImageUrl);
			Object tag = iv.getTag(R.id.adapter_image_view_url);
			if(tag==null){
				// With no URL tag, the adapter is told its data changed instead of the bitmap
				// being set on the view.
				if(iv.getTag(R.id.adapter_image_view) instanceof BaseAdapter){//BaseAdapter显示图片
					BaseAdapter adapter = (BaseAdapter) iv.getTag(R.id.adapter_image_view);
					adapter.notifyDataSetChanged();
				}else if(iv.getTag(R.id.adapter_image_view) instanceof BaseExpandableListAdapter){//BaseExpandableListAdapter显示图片
					BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) iv.getTag(R.id.adapter_image_view);
					adapter.notifyDataSetChanged();
				}
			}else{//肯定是二级离屏显示图片
				Log.v(TAG, "ImageView url tag: " + tag);
				// The tag is compared with the stripped URL, so a view recycled for another URL
				// keeps its image.
				if(tag.toString().equals(mImageUrlOriginal)) iv.setImageBitmap(bm);
			}
			Log.d(TAG, "update adapter image, url: " + this.mImageUrl);
		}else{
			Log.d(TAG, "update image, url: " + this.mImageUrl);
			if(iv != null) iv.setImageBitmap(bm);

			// The string literal is interned, so this locks the same monitor as any other code
			// synchronizing on that literal; reading the waiting views and marking the task
			// finished happen under it together.
			synchronized ("working_task_lock") {
				List<ImageView> ivs = ImageManager.getWorkingImageViews(mImageUrl);
				if(ivs != null){
					for(ImageView v : ivs){
						// The originating view was already updated above.
						if(v!= null && v != iv)
							v.setImageBitmap(bm);
					}
				}
				ImageManager.setImageTaskFinish(this.mImageUrl);
			}
		}
	}

	/**
	 * 任务被取消时结束图片任务<br/>
	 * 若因超时取消且允许重新加载，则重新请求一次
	 * @see #IMAGE_TASK_TIMEOUT
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		ImageManager.setImageTaskFinish(this.mImageUrl);
		// A reload needs all three conditions: a timeout flagged during fetch, the global reload
		// switch, and a view that is still alive.
		if (this.mCancelForTimeout.get() 
				&& AsyncTaskManager.isReloadImageForCanceled()
				&& this.mWeakImageView.get() != null) {
			Log.w(TAG, "reload image again, url: " + this.mImageUrl);
			ImageManager.loadImage(this.mImageUrl, this.mWeakImageView.get(), this.mCompressSize);
		}
	}

	/**
	 * Returns the URL as given, with any size tags still in it.
	 */
	public String getImgUrl() {
		return this.mImageUrl;
	}

}
