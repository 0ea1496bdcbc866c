/*
 * Holds one process-wide LRU cache of bitmaps for Volley's ImageLoader, looked up and stored by
 * URL. The least recently used pictures are dropped once their byte total passes the limit.
 */
package com.hf.yuguo.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * App-wide memory cache of downloaded pictures, keyed by URL, sized to an eighth of the heap.
 */
public class BitmapCache implements ImageLoader.ImageCache {
    private static BitmapCache instance;
    private final LruCache<String, Bitmap> cache;

    private BitmapCache() {
        // The limit and sizeOf are both in bytes. For example, a 64 MB heap gives an 8 MB cache,
        // and a 100×100 ARGB_8888 bitmap counts 400 × 100 = 40000.
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
