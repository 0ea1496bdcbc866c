/*
 * Footer refresh for the order list. pageIndex is kept, and the footer indicator ends after
 * loadUserIdAndData.
 */
package com.hf.yuguo.user;

/** 更新订单列表任务 */
class RefreshOrderTask implements Runnable {

    final MyOrderAllActivity activity;

    RefreshOrderTask(MyOrderAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadUserIdAndData();
        activity.refreshView.onFooterRefreshComplete();
    }
}
