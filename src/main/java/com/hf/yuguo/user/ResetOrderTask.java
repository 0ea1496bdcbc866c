/*
 * Header refresh for the order list. pageIndex 1 and an empty orders list must come first, because
 * OrderListResponseHandler appends each page to that list.
 */
package com.hf.yuguo.user;

/** 重新加载订单列表任务 */
class ResetOrderTask implements Runnable {

    final MyOrderAllActivity activity;

    ResetOrderTask(MyOrderAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageIndex = 1;
        activity.orders.clear();
        activity.loadUserIdAndData();
        activity.orderAdapter.notifyDataSetChanged();
        activity.refreshView.onHeaderRefreshComplete();
    }
}
