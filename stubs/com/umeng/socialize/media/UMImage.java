// Stand-in for UMeng's share image: takes the image address for a share that cannot be sent here.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
