/*
 * Clears shopList, resets page to 1, sets unusedFlagV, and reloads according to activityTag. Tag 1
 * loads coupon shops, tag 2 loads new shops, tag 3 repeats the hotWord search for userId, and any
 * other tag loads nothing.
 */
package com.hf.yuguo.home;

/**
 * Reloads the shop list from the first page and ends the refresh of the list view.
 */
class ShopReloadTask implements Runnable {
    final PayOnlineActivity payOnlineActivity;

    ShopReloadTask(PayOnlineActivity payOnlineActivity) {
        this.payOnlineActivity = payOnlineActivity;
    }

    @Override
    public void run() {
        payOnlineActivity.shopList.clear();
        payOnlineActivity.page = 1;
        payOnlineActivity.unusedFlagV = true;
        payOnlineActivity.shopList.clear();
        if (payOnlineActivity.activityTag == 1) {
            // Passes "" here, where SortItemClickListener passes lsesId.
            payOnlineActivity.loadCouponShops("");
        } else if (payOnlineActivity.activityTag == 2) {
            payOnlineActivity.loadNewShops("");
        } else if (payOnlineActivity.activityTag == 3) {
            payOnlineActivity.searchShops(payOnlineActivity.hotWord, payOnlineActivity.userId);
        }

        // The header refresh is ended on every run, including runs with a tag that loads nothing.
        payOnlineActivity.refreshView.onHeaderRefreshComplete();
    }
}
