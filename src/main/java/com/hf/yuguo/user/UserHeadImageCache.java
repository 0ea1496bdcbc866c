/*
 * Gives Volley's ImageLoader an in-memory ImageCache. It stores and returns head icon bitmaps
 * keyed by URL in the LruCache passed in. That cache's own size limit decides which entries are
 * evicted.
 */
package com.hf.yuguo.user;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

class UserHeadImageCache implements ImageLoader.ImageCache {

	final UserProfileResponseListener owner;
	final android.support.v4.util.LruCache<String, Bitmap> cache;


	UserHeadImageCache(UserProfileResponseListener owner, android.support.v4.util.LruCache<String, Bitmap> cache) {
		this.owner = owner;
		this.cache = cache;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {

		cache.put(url, bitmap);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}
}
