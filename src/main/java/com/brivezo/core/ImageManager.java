/*
 * Loads images for ImageViews from a memory LruCache first and an ImageLoader task second. Each
 * tagged URL string is the key for the cache, the SD card file and the running task. load
 * registers the waiting view and starts at most one task per key. When a task delivers its bitmap,
 * UPDATER finds every view still waiting for that key, ends the task and sets the bitmap. init
 * must run before any load, since the cache is created there.
 */
package com.brivezo.core;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.brivezo.log.Log;
import com.brivezo.net.async.IOnImageFetchedListener;
import com.brivezo.net.async.ImageLoader;
import com.brivezo.net.core.AsyncTaskManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片管理：内存缓存、SD卡图片索引，以及用{@link ImageLoader}异步加载图片并显示到等待中的ImageView<br/>
 * <br/>
 * 压缩、切版(尺寸)标记加在URL末尾，作为缓存和SD卡文件的键，{@link ImageLoader}请求网络前去除：
 * <ul>
 * <li>压缩标记："#compress=" + compressSize，仅在compressSize大于1时添加</li>
 * <li>尺寸标记："#size=" + width + "x" + height，仅在宽高都大于0时添加</li>
 * </ul>
 */
public final class ImageManager {

	private static final String TAG = "core.ImageManager";

	/** 与ImageLoader中的字面量是同一个(intern的)对象 */
	private static final String WORKING_TASK_LOCK = "working_task_lock";

	private static final String COMPRESS_TAG = "#compress=";
	private static final String DIMENSIONS_TAG = "#size=";

	/**
	 * 同一URL的任务在此时间内不重复启动；超过后视为已丢失(如被线程池丢弃)，可重新启动
	 */
	private static final long WORKING_TASK_EXPIRED = 60 * 1000;

	private static LruCache<String, Bitmap> sMemoryCache;

	/** SD卡图片索引：URL -> 文件路径 */
	private static final Map<String, String> SDCARD_INDEX = new ConcurrentHashMap<String, String>();

	/** 等待图片的ImageView -> 所等待的(带标记的)URL */
	private static final Map<ImageView, String> WORKING_VIEWS = new WeakHashMap<ImageView, String>();
	/** 工作中的URL -> 任务启动时间 */
	private static final Map<String, Long> WORKING_TASKS = new HashMap<String, Long>();

	/**
	 * ImageLoader取到图片后(主线程)调用：结束任务并显示到所有等待该URL的ImageView
	 */
	private static final IOnImageFetchedListener UPDATER = new IOnImageFetchedListener() {
		@Override
		public void updateImage(String token, String url, SoftReference<Bitmap> bitmap) {
			List<ImageView> views;
			// Reading the waiting views and ending the task in one locked step means a racing load
			// either joins this result or starts a fresh task. The views are then updated outside
			// the lock.
			synchronized (WORKING_TASK_LOCK) {
				views = getWorkingImageViews(url);
				setImageTaskFinish(url);
			}
			// A cleared soft reference or a null bitmap leaves the views unchanged, though they no
			// longer wait for the key.
			Bitmap bm = bitmap == null ? null : bitmap.get();
			if (views != null && bm != null) {
				for (ImageView v : views) {
					v.setImageBitmap(bm);
				}
			}
		}
	};

	private ImageManager() {
	}

	/**
	 * 按应用可用内存创建内存缓存(1/8)，由应用启动时调用
	 */
	public static void init(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getMemoryClass is in megabytes: 64 gives 64*1024*1024/8 = 8388608. Since sizeOf counts
		// bitmap bytes, that is the byte limit.
		sMemoryCache = new LruCache<String, Bitmap>(am.getMemoryClass() * 1024 * 1024 / 8) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	/**
	 * 加载图片(不压缩)
	 *
	 * @return 内存缓存中的图片(同时已设置到iv)，没有时返回null并异步加载
	 */
	public static Bitmap loadImage(String url, ImageView iv) {
		return loadImage(url, iv, 1);
	}

	/**
	 * 按压缩比例加载图片
	 *
	 * @return 内存缓存中的图片(同时已设置到iv)，没有时返回null并异步加载
	 */
	public static Bitmap loadImage(String url, ImageView iv, int compressSize) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		return load(addCompressTag(url, compressSize), iv, compressSize, -1, -1);
	}

	/**
	 * 按指定宽高加载图片
	 *
	 * @return 内存缓存中的图片(同时已设置到iv)，没有时返回null并异步加载
	 */
	public static Bitmap loadImage(String url, ImageView iv, int width, int height) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (width <= 0 || height <= 0) {
			// A non-positive width or height falls back to the uncompressed plain-URL load.
			return loadImage(url, iv, 1);
		}
		// E.g. a.jpg at 200 by 100 uses the key "a.jpg#size=200x100".
		return load(url + DIMENSIONS_TAG + width + "x" + height, iv, -1, width, height);
	}

	/**
	 * 加载图片(不压缩)
	 *
	 * @param isForceUpdate 为true时丢弃内存缓存和SD卡中的图片，重新从网络获取
	 */
	public static Bitmap loadImage(String url, ImageView iv, boolean isForceUpdate) {
		if (isForceUpdate && !TextUtils.isEmpty(url)) {
			sMemoryCache.remove(url);
			// The path is looked up before the index entry is removed, so the indexed file is the
			// one deleted.
			String path = getSDCardPath(url);
			SDCARD_INDEX.remove(url);
			new File(path).delete();
		}
		return loadImage(url, iv, 1);
	}

	private static Bitmap load(String key, ImageView iv, int compressSize, int width, int height) {
		// The cache is read outside the lock. A hit still clears the view's old registration
		// below, so a pending task for another key cannot overwrite it.
		Bitmap bm = loadImageFromCache(key);
		boolean startTask = false;
		synchronized (WORKING_TASK_LOCK) {
			if (iv != null) {
				// A view waits for one image only: a rebound (recycled) view leaves its former URL.
				WORKING_VIEWS.remove(iv);
			}
			if (bm == null) {
				if (iv != null) {
					WORKING_VIEWS.put(iv, key);
				}
				long now = System.currentTimeMillis();
				Long started = WORKING_TASKS.get(key);
				// A key with no start time, or one started more than WORKING_TASK_EXPIRED ago,
				// gets a new task. Otherwise the view just waits on the running one.
				if (started == null || now - started > WORKING_TASK_EXPIRED) {
					WORKING_TASKS.put(key, now);
					startTask = true;
				}
			}
		}

		if (bm != null) {
			if (iv != null) {
				iv.setImageBitmap(bm);
			}
			return bm;
		}
		if (startTask) {
			Log.d(TAG, "start image task, url: " + key);
			ImageLoader loader;
			// Sized requests hand the view and dimensions to ImageLoader. Other requests pass the
			// key as both token and URL, together with the compress size and UPDATER.
			if (width > 0 && height > 0) {
				loader = new ImageLoader(key, iv, width, height);
			} else {
				loader = new ImageLoader(key, key, compressSize, UPDATER);
			}
			AsyncTaskManager.startImageTask(loader);
		}
		return null;
	}

	/**
	 * 内存缓存中的图片，没有或已回收时返回null
	 */
	public static Bitmap loadImageFromCache(String url) {
		if (url == null) {
			return null;
		}
		Bitmap bm = sMemoryCache.get(url);
		// A recycled bitmap cannot be drawn, so it is evicted and treated as a miss.
		if (bm != null && bm.isRecycled()) {
			sMemoryCache.remove(url);
			bm = null;
		}
		return bm;
	}

	public static void save2ImageCache(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			sMemoryCache.put(url, bitmap);
		}
	}

	/**
	 * URL对应的图片文件是否存在于SD卡
	 */
	public static boolean existsOnSDCard(String url) {
		return url != null && new File(getSDCardPath(url)).isFile();
	}

	/**
	 * 从SD卡解码URL对应的图片；带压缩标记的URL保存的已是按compressSize采样的图片，不再采样；失败时返回null
	 */
	public static Bitmap loadImageFromSDCard(String url, int compressSize) {
		if (url == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeFile(getSDCardPath(url));
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "loadImageFromSDCard() OOM, url: " + url);
			return null;
		}
	}

	/**
	 * 记录URL对应的SD卡文件(SD卡图片索引)
	 */
	public static void saveUrlOnSDCard(String url, String filePath) {
		if (url != null && filePath != null) {
			SDCARD_INDEX.put(url, filePath);
		}
	}

	private static String getSDCardPath(String url) {
		String path = SDCARD_INDEX.get(url);
		// Paths recorded with saveUrlOnSDCard win; other URLs get the MD5-based path from
		// Configurators.
		return path != null ? path : Configurators.getAppFilePathFromURL(url);
	}

	private static String addCompressTag(String url, int compressSize) {
		if (compressSize <= 1) {
			return url;
		}
		String tag = COMPRESS_TAG + compressSize;
		// E.g. a.jpg with 3 becomes "a.jpg#compress=3"; a URL already ending in that tag is not
		// tagged twice.
		return url.endsWith(tag) ? url : url + tag;
	}

	/**
	 * 去除URL末尾的压缩标记
	 */
	public static String removeCompressTag(String url, int compressSize) {
		return removeTag(url, COMPRESS_TAG + compressSize);
	}

	/**
	 * 去除URL末尾的尺寸标记
	 */
	public static String removeDimensionsTag(String url, int width, int height) {
		return removeTag(url, DIMENSIONS_TAG + width + "x" + height);
	}

	private static String removeTag(String url, String tag) {
		if (url != null && url.endsWith(tag)) {
			// Only an exact trailing match is cut: "a.jpg#compress=3" with tag "#compress=3" gives
			// "a.jpg". Other URLs come back unchanged.
			return url.substring(0, url.length() - tag.length());
		}
		return url;
	}

	/**
	 * 结束URL的图片任务，不再有ImageView等待它
	 */
	public static void setImageTaskFinish(String url) {
		synchronized (WORKING_TASK_LOCK) {
			WORKING_TASKS.remove(url);
			Iterator<Map.Entry<ImageView, String>> it = WORKING_VIEWS.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<ImageView, String> entry = it.next();
				// Every view waiting for the key is dropped, so such a view must call load again
				// to be updated.
				if (entry.getValue().equals(url)) {
					it.remove();
				}
			}
		}
	}

	/**
	 * 等待URL图片的ImageView，没有时返回null
	 */
	public static List<ImageView> getWorkingImageViews(String url) {
		List<ImageView> views = null;
		synchronized (WORKING_TASK_LOCK) {
			for (Map.Entry<ImageView, String> entry : WORKING_VIEWS.entrySet()) {
				ImageView iv = entry.getKey();
				if (iv != null && entry.getValue().equals(url)) {
					if (views == null) {
						views = new ArrayList<ImageView>();
					}
					views.add(iv);
				}
			}
		}
		// Returns null, not an empty list, when no view waits; UPDATER checks for that.
		return views;
	}
}
