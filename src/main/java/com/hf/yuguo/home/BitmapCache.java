/*
 * An LruCache for bitmaps that measures each entry in bytes, so the capacity passed to the
 * constructor acts as a byte budget.
 */
package com.hf.yuguo.home;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache {
    final TakeawayDetailsActivity activity;
    final TakeawayDetailsActivity.VolleyImageCache adapter;

    BitmapCache(TakeawayDetailsActivity.VolleyImageCache volleyImageCache, int i, TakeawayDetailsActivity takeawayDetailsActivity) {
        super(i);
        this.adapter = volleyImageCache;
        this.activity = takeawayDetailsActivity;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return bitmapSize((String) key, (Bitmap) value);
    }

    protected int bitmapSize(String str, Bitmap bitmap) {
        // Row bytes times height gives the bitmap's memory. For example, 100 px wide ARGB_8888
        // (400 bytes a row) by 50 rows is 20000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
