package com.hf.yuguo.home;

/**
 * 刷新页面
 */
class RefreshRunnable implements Runnable{

    final CouPonActivity activity;

    RefreshRunnable(CouPonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shopList.clear();
        activity.pageIndex = 1;
        if (1 == activity.couponType) {
            activity.loadUserCoupons(activity.couponStatus);
        } else if (2 == activity.couponType) {
            activity.loadCouponsForPrice(activity.couponStatus);
        }
        activity.refreshView.onHeaderRefreshComplete();
    }
}
