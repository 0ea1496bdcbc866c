/*
 * Runnable that builds the add-to-cart popup for the current goodsId with the activity's context
 * and stores it in addCartDialog.
 */
package com.hf.yuguo.shopcart;

/**
 * 创建加入购物车弹窗的任务
 */
class GoodsDetailsPagerInitializer implements Runnable {

    final GoodsDetailsActivity activity;

    GoodsDetailsPagerInitializer(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.addCartDialog = new GoodsCartPopup(activity.context, activity.goodsId);
    }
}
