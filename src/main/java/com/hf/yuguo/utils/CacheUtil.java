/*
 * Stores and reads strings as UTF-8 files named by their key, in a "data" folder under the app's
 * cache directory, through one lazily created instance.
 */
package com.hf.yuguo.utils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps server replies as files in the app's cache folder, so they outlive the process and go
 * with "clear cache".
 */
public class CacheUtil {
    private static CacheUtil instance;
    private final File dir;

    private CacheUtil(Context context) {
        // Because this folder lies inside getCacheDir, FileUtils.clearCache deletes these files
        // and the folder itself.
        dir = new File(context.getCacheDir(), "data");
        dir.mkdirs();
    }

    public static synchronized CacheUtil getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity.
            instance = new CacheUtil(context.getApplicationContext());
        }
        return instance;
    }

    /** The text stored under key, or null when there is none. */
    public String getString(String key) {
        // The key is used directly as the file name, so it must be a valid file name.
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                byte[] bytes = new byte[(int) file.length()];
                in.readFully(bytes);
                return new String(bytes, "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A read failure gives null, the same as a missing entry.
            return null;
        }
    }

    public void put(String key, String value) {
        // Recreates the folder, which clearCache may have removed since construction.
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, key));
            try {
                out.write(value.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write removes the partial file, so getString cannot return cut-off text.
            new File(dir, key).delete();
        }
    }
}
