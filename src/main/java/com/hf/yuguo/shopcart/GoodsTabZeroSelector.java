/*
 * Runnable that selects tab 0 and scrolls detailsViewPager to its first page, keeping tab and page
 * aligned.
 */
package com.hf.yuguo.shopcart;

/**
 * 选中商品详情第一个 Tab 的任务
 */
class GoodsTabZeroSelector implements Runnable {

    final GoodsDetailsActivity activity;

    GoodsTabZeroSelector(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.selectTab(0);
        activity.detailsViewPager.setCurrentItem(0);
    }
}
