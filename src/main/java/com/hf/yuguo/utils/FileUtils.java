/*
 * Measures and empties the app's internal and external cache folders by walking them recursively.
 * The folders themselves are kept; only their contents are removed.
 */
package com.hf.yuguo.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Cache folder sizes and clearing, for the settings screen.
 */
public class FileUtils {
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void clearExternalCache(Context context) {
        deleteContents(context.getExternalCacheDir());
    }

    /** Total size of the files under dir, e.g. "0B", "12.5KB", "3.02MB". */
    public static String getFormattedSize(File dir) {
        long size = sizeOf(dir);
        DecimalFormat format = new DecimalFormat("#.##");
        // Each unit starts at 1024 of the one below. "#.##" keeps up to two decimals with no
        // trailing zeros, so 12800 bytes becomes 12.5KB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    private static long sizeOf(File file) {
        // A null or missing file counts as zero, which also covers getExternalCacheDir returning
        // null.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            // Each child is emptied before delete runs on it, since a directory is deleted only
            // when empty.
            deleteContents(child);
            child.delete();
        }
    }
}
