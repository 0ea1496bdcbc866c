/*
 * Header refresh for the favourite list. It returns to page 1 and empties both goods lists before
 * reloading, then notifies the adapter and ends the header indicator.
 */
package com.hf.yuguo.user;

/** 重新加载收藏列表任务 */
class ResetCollectionTask implements Runnable {

    final MyCollectionGoodsActivity activity;

    ResetCollectionTask(MyCollectionGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageIndex = 1;
        activity.goodsList.clear();
        activity.collectedGoods.clear();
        activity.loadUserIdAndData();
        activity.adapter.notifyDataSetChanged();
        activity.refreshView.onHeaderRefreshComplete();
    }
}
