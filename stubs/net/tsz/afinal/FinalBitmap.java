// Stand-in for afinal's FinalBitmap: each image load is handed on to Universal Image Loader.
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Delegates display to Universal Image Loader, initialised once with its defaults, rather than to
 * afinal's own loader.
 */
public class FinalBitmap {
    private final ImageLoader loader = ImageLoader.getInstance();

    private FinalBitmap(Context context) {
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public void display(ImageView imageView, String uri) {
        loader.displayImage(uri, imageView);
    }
}
