/*
 * Restarts the coupon list from its first page. Rows are cleared and defaultPage is set to 1
 * before the request, so the reply handler treats an unsuccessful answer as an empty list, not as
 * the end of the data.
 */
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
        activity.couponListItems.clear();
        activity.couponAdapter.notifyDataSetChanged();
        activity.defaultPage = 1;
        if (1 == activity.type) {
            activity.getCouPon(activity.couponStatus);
        } else if (2 == activity.type) {
            activity.getCouPonByprice(activity.couponStatus);
        }
        activity.refreshView.onHeaderRefreshComplete();
    }
}
