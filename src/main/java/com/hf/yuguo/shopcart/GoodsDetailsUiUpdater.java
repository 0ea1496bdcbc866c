/*
 * Runnable that applies two pieces of goods details state to the screen. The collect icon reflects
 * whether collected is "true", and the store entry is hidden for a null, empty or "noStore"
 * status.
 */
package com.hf.yuguo.shopcart;

import android.view.View;

import com.hf.yuguo.R;

/**
 * 商品详情 UI 更新任务：收藏图标与店铺入口
 */
class GoodsDetailsUiUpdater implements Runnable {

    final GoodsDetailsActivity activity;
    final String collected;
    final String storeStatus;

    GoodsDetailsUiUpdater(GoodsDetailsActivity activity, String collected, String storeStatus) {
        this.activity = activity;
        this.collected = collected;
        this.storeStatus = storeStatus;
    }

    @Override
    public void run() {
        if ("true".equals(collected)) {
            activity.collectionView.setImageResource(R.drawable.ic_goods_details_collected);
        } else {
            activity.collectionView.setImageResource(R.drawable.ic_goods_details_collect);
        }
        // The equals calls are made on constant strings, so a null storeStatus reaches the null
        // check without throwing.
        if ("noStore".equals(storeStatus) || "".equals(storeStatus) || storeStatus == null) {
            activity.mallViewLayout.setVisibility(View.GONE);
        } else {
            activity.mallViewLayout.setVisibility(View.VISIBLE);
        }
    }
}
