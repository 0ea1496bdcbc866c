/*
 * Runnable that highlights tab 1 via selectTab and moves detailsViewPager to page 1, keeping both
 * in step.
 */
package com.hf.yuguo.shopcart;

/**
 * 选中商品详情第二个 Tab 的任务
 */
class GoodsTabOneSelector implements Runnable {

    final GoodsDetailsActivity activity;

    GoodsTabOneSelector(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.selectTab(1);
        activity.detailsViewPager.setCurrentItem(1);
    }
}
