/*
 * Reports the outcome of a social share as a short toast naming the target platform, with separate
 * messages for success, failure and cancellation.
 */
package com.hf.yuguo.home;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {

    final EveryOneGetActivity activity;

    ShareResultListener(EveryOneGetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(activity, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // The throwable is neither shown nor logged; only the platform appears in the message.
        Toast.makeText(activity, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(activity, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
}
