/*
 * ImageLoaderThread posts its loaded Drawable to this Handler, and handleMessage casts the message
 * object and hands it to the callback on the thread whose Looper the handler was created on.
 */
package com.hf.yuguo.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class DrawableHandler extends Handler {
    final AsyncImageLoader imageLoader;
    final AsyncImageLoader.ImageLoadCallback callback;

    DrawableHandler(AsyncImageLoader imageLoader,
                    AsyncImageLoader.ImageLoadCallback callback) {
        this.imageLoader = imageLoader;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message message) {
        this.callback.onLoaded((Drawable) message.obj);
    }
}
