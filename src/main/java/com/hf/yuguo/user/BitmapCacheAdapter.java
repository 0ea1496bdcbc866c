/*
 * Adapts Volley's ImageLoader cache interface onto a support LruCache, storing and looking up
 * bitmaps keyed by their URL.
 */
package com.hf.yuguo.user;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

class BitmapCacheAdapter implements ImageLoader.ImageCache {

	final AssessedActivity activity;
	final android.support.v4.util.LruCache cache;

	BitmapCacheAdapter(AssessedActivity activity, android.support.v4.util.LruCache cache) {
		this.activity = activity;
		this.cache = cache;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

	@Override
	public Bitmap getBitmap(String url) {
		// The LruCache is untyped, so the value is cast back. A miss returns null, which makes
		// ImageLoader fetch the image.
		return (Bitmap) cache.get(url);
	}
}
