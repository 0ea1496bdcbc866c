/*
 * Runnable that marks tab 2 as selected and shows page 2 of detailsViewPager, so the tab bar and
 * pager agree.
 */
package com.hf.yuguo.shopcart;

/**
 * 选中商品详情第三个 Tab 的任务
 */
class GoodsTabTwoSelector implements Runnable {

    final GoodsDetailsActivity activity;

    GoodsTabTwoSelector(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.selectTab(2);
        activity.detailsViewPager.setCurrentItem(2);
    }
}
