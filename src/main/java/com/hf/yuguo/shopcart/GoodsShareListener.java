/*
 * Reports each outcome of a share on the goods details screen, whether success, failure or cancel,
 * with a short toast naming the platform.
 */
package com.hf.yuguo.shopcart;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 商品详情页面分享结果回调
 */
class GoodsShareListener implements UMShareListener {

    final GoodsDetailsActivity activity;

    GoodsShareListener(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The Throwable is neither shown nor logged; only the platform appears in the toast.
        Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
}
