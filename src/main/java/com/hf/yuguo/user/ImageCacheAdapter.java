/*
 * Backs Volley's ImageLoader cache with a support LruCache keyed by image URL. The loader checks
 * getBitmap and stores decoded images through putBitmap.
 */
package com.hf.yuguo.user;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/** 图片缓存 */
class ImageCacheAdapter implements ImageCache {

    final AccountInquiryActivity activity;
    final android.support.v4.util.LruCache cache;

    ImageCacheAdapter(AccountInquiryActivity activity, android.support.v4.util.LruCache cache) {
        this.activity = activity;
        this.cache = cache;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    @Override
    public Bitmap getBitmap(String url) {
        // A miss returns null, which makes ImageLoader fetch the image.
        return (Bitmap) cache.get(url);
    }
}
