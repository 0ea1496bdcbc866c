/*
 * Reports whether external storage is mounted with read-write access.
 */
package com.hf.yuguo.utils;

import android.os.Environment;

public class StorageUtils {
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
