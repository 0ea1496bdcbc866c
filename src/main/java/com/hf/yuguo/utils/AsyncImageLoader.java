/*
 * Supplies Drawables for image URLs, first from the shared BitmapCache, then from a URL-keyed map
 * of soft references, and otherwise by starting an ImageLoaderThread whose DrawableHandler hands
 * the result to the caller's ImageLoadCallback. fetchDrawable does the blocking download itself.
 */
package com.hf.yuguo.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageLoader {

    /**
     * 缓存 map
     */
    public Map<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();

    /**
     * 加载图片的图片抓去的回调接口
     */
    public interface ImageLoadCallback {
        void onLoaded(Drawable loadedDrawable);
    }

    public Drawable loadDrawable(final String imageUrl, final ImageLoadCallback callback) {
        Drawable drawable = null;
        Bitmap bitmap = BitmapCache.getInstance().getBitmap(imageUrl);
        if(bitmap != null){
            drawable  =new BitmapDrawable(bitmap);
        }else{
            if (cache.containsKey(imageUrl)) {
                // 软引用缓存，内存不足时可被回收
                SoftReference<Drawable> softReference = cache.get(imageUrl);
                Drawable soft = softReference.get();
                if (soft != null) {
                    // 软引用未被回收就直接返回
                    return soft;
                }
            }

            // On a miss, including a soft reference whose Drawable was already reclaimed, the
            // image arrives only through the callback and this call returns null.
            final DrawableHandler handler = new DrawableHandler(this,callback);
            // 开启线程从网上下载下来
            new ImageLoaderThread(this,imageUrl,handler).start();
        }

        return drawable;
    }


    /**
     * Blocks on the network, so it must not run on the UI thread; a bad URL or failed connection
     * is only logged, and an OutOfMemoryError while decoding yields null.
     */
    public Drawable fetchDrawable(String urlString) {
        InputStream is = null;
        try {
            URL url = new URL(urlString);
            is = (InputStream) url.getContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(is, "src");
        } catch (OutOfMemoryError error) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        return drawable;
    }

}
