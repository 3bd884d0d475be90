/*
 * The bitmap arrives in a SoftReference, so the receiver must check get() for null before use.
 */
package com.brivezo.net.async;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * 图片加载完成回调(ImageManager 使用), 在主线程调用
 */
public interface IOnImageFetchedListener {

	void updateImage(String token, String url, SoftReference<Bitmap> bitmap);
}
