/*
 * Lets Volley's ImageLoader keep bitmaps in a support LruCache, storing and finding each one by
 * its request key.
 */
package com.hf.yuguo.home.fragment;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

class LruImageCacheAdapter implements ImageLoader.ImageCache {
    final KtvPersonalInfo info;
    final android.support.v4.util.LruCache cache;

    LruImageCacheAdapter(KtvPersonalInfo info2, android.support.v4.util.LruCache cache2) {
        info = info2;
        cache = cache2;
    }

    @Override
    public void putBitmap(String key, Bitmap value) {
        cache.put(key, value);
    }

    @Override
    public Bitmap getBitmap(String key) {
        // Cast is needed because the cache is raw-typed; null means a cache miss.
        return (Bitmap) cache.get(key);
    }
}
