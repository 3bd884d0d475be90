/*
 * Bitmap helpers: a sample-size calculation for BitmapFactory decoding, scaling, saving as PNG and
 * null-tolerant recycling.
 */
package com.brivezo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具
 */
public final class BitmapUtil {

	private BitmapUtil() {
	}

	/**
	 * 根据图片尺寸(options.outWidth/outHeight)计算解码采样率，结果为2的幂(大于8时为8的倍数)
	 *
	 * @param options 图片尺寸信息
	 * @param minSideLength 最短边的期望长度，-1表示不限制
	 * @param maxNumOfPixels 最多像素数，-1(或不大于0)表示不限制
	 * @return 采样率，至少为1
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// Pixel limit: how much each side must shrink, rounded up. Example: 4000x3000 with a limit
		// of 1,000,000 gives ceil(sqrt(12)) = 4.
		int initial = maxNumOfPixels > 0 ? (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels)) : 1;
		if (minSideLength > 0) {
			// Side limit: the largest factor that keeps both sides at least minSideLength, and the
			// larger limit wins. Example: 4000x3000 with 500 gives min(8, 6) = 6, so initial
			// becomes 6.
			initial = Math.max(initial, (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength)));
		}

		// Up to 8 the value rounds up to a power of two (6 becomes 8); above 8 it rounds up to a
		// multiple of 8 (13 becomes 16). An initial of 0 or 1 gives 1.
		if (initial <= 8) {
			int size = 1;
			while (size < initial) {
				size <<= 1;
			}
			return size;
		}
		return (initial + 7) / 8 * 8;
	}

	/**
	 * 缩放图片到指定宽高
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 将图片以PNG格式写入文件，必要时创建上级目录
	 */
	public static void convertBitmap2File(Bitmap bitmap, String filePath) throws IOException {
		if (bitmap == null || filePath == null) {
			return;
		}
		File file = new File(filePath);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			// The result of mkdirs is ignored; a failure surfaces as the FileNotFoundException
			// from FileOutputStream.
			parent.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			// The stream is closed even if compress or flush throws.
			Utility.close(out);
		}
	}

	/**
	 * 回收图片
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
