/*
 * Adapts a support LruCache to Volley's ImageLoader.ImageCache. The image loader stores and finds
 * bitmaps by key in that cache.
 */
package com.hf.yuguo.home.fragment;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

class KtvSignImageCacheAdapter implements ImageLoader.ImageCache {
    final KtvSignFragment fragment;
    final android.support.v4.util.LruCache cache;

    KtvSignImageCacheAdapter(KtvSignFragment fragment2, android.support.v4.util.LruCache cache2) {
        fragment = fragment2;
        cache = cache2;
    }

    @Override
    public void putBitmap(String key, Bitmap value) {
        cache.put(key, value);
    }

    @Override
    public Bitmap getBitmap(String key) {
        // The raw LruCache returns Object, hence the cast. A missing key gives null, and Volley
        // then loads the image itself.
        return (Bitmap) cache.get(key);
    }
}
