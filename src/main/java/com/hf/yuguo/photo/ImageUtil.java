/*
 * Decodes a photo in two passes: a read of the bounds only, then a subsampled decode.
 */
package com.hf.yuguo.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {
    private static final int MAX_SIDE = 1000;

    /** Decodes a photo file, halved until its longer side is at most 1000 px. */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are loaded; only outWidth and outHeight are
        // filled.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: for a 4000x3000 photo the longer side divided by the sample size is 4000, then
        // 2000, then 1000, so sampleSize ends at 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
