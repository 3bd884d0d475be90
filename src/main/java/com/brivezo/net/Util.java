package com.brivezo.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brivezo.core.Configurators;
import com.brivezo.core.ImageManager;
import com.brivezo.log.Log;
import com.brivezo.util.BitmapUtil;
import com.brivezo.util.Utility;

import java.io.BufferedInputStream;
import java.io.InputStream;

public final class Util {
	
	private static final String TAG = "net.Util";
	
	/**
	 * Save the given bitmap to SD card with it's URL.
	 * Notice: do not pass in bitmap with dimension.
	 * 
	 * @param url  URL
	 * @param bitmap Bitmap
	 * @return Bitmap the given bitmap
	 */
	public static Bitmap saveBitmap2SDCard(String url, Bitmap bitmap){
		// Width and height of -1 mean the bitmap is saved at its original size.
		return saveBitmap2SDCard(url, bitmap, -1, -1);
	}
	
	/**
	 * Save the bitmap from the given input stream to SD card with it's URL.
	 * <br/>On OOM the decoding is retried with a sample rate adapted to the screen size.
	 * 
	 * @param url  URL
	 * @param is InputStream
	 * @param compressSize Compress rate
	 * @return Bitmap
	 */
	public static Bitmap saveBitmap2SDCard(String url, InputStream is, int compressSize) {
		Bitmap src = convertStream2Bitmap(url, is, compressSize);
		return saveBitmap2SDCard(url, src, -1, -1);
	}
	
	/**
	 * Save a zoom bitmap with dimension from the given input stream to SD card with it's URL.
	 * 
	 * @param url URL
	 * @param is InputStream
	 * @param width Width
	 * @param height Height
	 * @return Bitmap
	 */
	public static Bitmap saveBitmap2SDCard(String url, InputStream is, int width, int height){
		// Sample size 1 decodes at full resolution before the bitmap is zoomed.
		Bitmap src = convertStream2Bitmap(url, is, 1);
		return saveBitmap2SDCard(url, src, width, height);
	}
	
	/**
	 * Convert the given input stream to Bitmap.
	 * 
	 * @param url URL
	 * @param is InputStream
	 * @param compressSize Compress rate
	 * @return Bitmap
	 */
	private static Bitmap convertStream2Bitmap(String url, InputStream is, int compressSize){
		// Returns null for a null stream or for any decode failure. The stream is always closed in
		// finally, whatever the outcome.
		Bitmap bitmap = null;
		if (is != null){
			try {
				// Kept as read, so that the retry after OOM can read the image again from the start
				is = new BufferedInputStream(is);
				is.mark(Integer.MAX_VALUE);
				// First into memory processing
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = compressSize;
				try{
					bitmap = BitmapFactory.decodeStream(is, null, opts);
				}catch(OutOfMemoryError oom){
					Log.e(TAG, "--> catch OOM: " + oom.getMessage() + "\n --> URL: " + url);
					try{
						// The screen area caps the pixel count that the sample size is computed
						// for.
						int maxPixels = Configurators.getScreenWidth(null) * Configurators.getScreenHeight(null);
						// The image bounds first, then according to the screen size, auto-adapted sampling
						is.reset();
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeStream(is, null, opts);
						opts.inJustDecodeBounds = false;
						is.reset();
						opts.inSampleSize = BitmapUtil.computeSampleSize(opts, -1, maxPixels);
						bitmap = BitmapFactory.decodeStream(is, null, opts);
					}catch(OutOfMemoryError e){
						Log.e(TAG, "--> retry catch OOM: " + e.getMessage() + "\n --> URL: " + url);
					}
				}
			} catch (Exception e) {
				Log.d(TAG, "convertStream2Bitmap(String, InputStream) catched exception. " + e);
			} finally{
				Utility.close(is);
			}
		}
		return bitmap;
	}
	
	/**
	 * Save the given bitmap to SD card with it's URL.
	 * <p>If the width & height &gt; 0, save a zoom bitmap to SD card</p>
	 * 
	 * @param url URL
	 * @param src Source Bitmap
	 * @param width Width
	 * @param height Height
	 * @return Bitmap
	 */
	public static Bitmap saveBitmap2SDCard(String url, Bitmap src, int width, int height){
		if(src != null){
			try {
				// Store to SD card
				double space = Utility.getFreeSpaceOnSdcard();
				// With free space below 5, nothing is written. The bitmap is only zoomed for
				// display when a size is given.
				if(space < 5){// Not enough space
					Log.w(TAG, "SD card does not have enough space.");
					// Unable to store, direct zoom into the memory display.
					if (width > 0 && height > 0) {// Need to zoom, resize display
						src = BitmapUtil.zoomBitmap(src, width, height);
					}
				}else{
					// Usable
					String filePath = Configurators.getAppFilePathFromURL(url);
					// Both the zoomed copy and the original are written, each under its own URL,
					// and both are added to the index.
					if(width > 0 && height > 0){// Save thumbnail to SDCard
						// Save the zoomed bitmap under the given URL
						Log.v(TAG, "try save bitmap to SD card, url: " + url + "\n--> filePath: " + filePath + "\n --> width: " + width + ", height: " + height);
						Bitmap bm = BitmapUtil.zoomBitmap(src, width, height);
						BitmapUtil.convertBitmap2File(bm, filePath);
						// Add to the SD card image index
						ImageManager.saveUrlOnSDCard(url, filePath);

						// Zoom bitmap, save the original resource to the SD card
						String originUrl = ImageManager.removeDimensionsTag(url, width, height);
						String originFilePath = Configurators.getAppFilePathFromURL(originUrl);
						// Save the original resource
						Log.v(TAG, "try save origin bitmap to SD card, url: " + originUrl + "\n--> filePath: " + originFilePath);
						BitmapUtil.convertBitmap2File(src, originFilePath);
						// Add to the SD card image index
						ImageManager.saveUrlOnSDCard(originUrl, originFilePath);
						
						// The passed bitmap is recycled and the zoomed copy is returned, so
						// callers must use the return value rather than the bitmap they passed in.
						BitmapUtil.recycleBitmap(src);

						src = bm;
					} else{
						Log.v(TAG, "try save bitmap to SD card, url: " + url + "\n--> filePath: " + filePath);
						BitmapUtil.convertBitmap2File(src, filePath);
						//Add to the SD card image index
						ImageManager.saveUrlOnSDCard(url, filePath);
					}
				}
			} catch (Exception e) {
				Log.w(TAG, "saveBitmap2SDCard(String, Bitmap, int, int) catch exception." + e);
			}
		}
		return src;
	}
	
}
