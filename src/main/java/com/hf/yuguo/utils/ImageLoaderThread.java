/*
 * Background thread that fetches one URL's Drawable through the loader and caches it under that
 * URL in a SoftReference. It then posts the Drawable as a message with what 0 to the handler,
 * which delivers it on the handler's own thread.
 */
package com.hf.yuguo.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ImageLoaderThread extends Thread {
    final AsyncImageLoader imageLoader;
    final String url;
    final Handler handler;

    ImageLoaderThread(AsyncImageLoader imageLoader, String url,
                      Handler handler) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        Drawable drawable = this.imageLoader.fetchDrawable(this.url);
        this.imageLoader.cache.put(this.url, new SoftReference<>(drawable));
        Message message = this.handler
                .obtainMessage(0, drawable);
        this.handler.sendMessage(message);
    }
}
