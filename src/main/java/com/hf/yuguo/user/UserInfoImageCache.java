/*
 * Gives Volley's ImageLoader an ImageCache for the user info screen. Bitmaps are put and looked up
 * by URL in the supplied LruCache, which evicts entries by its own size limit.
 */
package com.hf.yuguo.user;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

class UserInfoImageCache implements ImageLoader.ImageCache {

	final UserInfoActivity activity;
	final android.support.v4.util.LruCache<String, Bitmap> cache;


	UserInfoImageCache(UserInfoActivity activity, android.support.v4.util.LruCache<String, Bitmap> cache) {
		this.activity = activity;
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
