/*
 * Two static helpers: closing streams without errors, and the usable space of the primary external
 * storage.
 */
package com.brivezo.util;

import android.os.Environment;

import java.io.Closeable;
import java.io.IOException;

/**
 * 杂项工具
 */
public final class Utility {

	private Utility() {
	}

	/**
	 * 关闭流，可传入null，忽略IOException
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// ignored
			}
		}
	}

	/**
	 * SD卡(外部存储)的可用空间，单位MB；不可用时为0
	 */
	public static double getFreeSpaceOnSdcard() {
		// Bytes divided by 1024*1024 give MiB as a fraction, so 1572864 bytes reads as 1.5.
		return Environment.getExternalStorageDirectory().getUsableSpace() / (1024.0 * 1024.0);
	}
}
