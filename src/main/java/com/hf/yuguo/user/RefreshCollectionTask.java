/*
 * Footer refresh for the favourite list. It loads data without resetting pageIndex, then ends the
 * footer refresh indicator.
 */
package com.hf.yuguo.user;

/** 更新收藏列表任务 */
class RefreshCollectionTask implements Runnable {

    final MyCollectionGoodsActivity activity;

    RefreshCollectionTask(MyCollectionGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadUserIdAndData();
        activity.refreshView.onFooterRefreshComplete();
    }
}
