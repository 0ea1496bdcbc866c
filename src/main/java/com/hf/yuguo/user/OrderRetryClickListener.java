/*
 * Retry handler for the order list. pageIndex is reset to 1 before requestOrders, so a "false"
 * reply shows the empty-order layout rather than the end-of-list toast.
 */
package com.hf.yuguo.user;

import android.view.View;

/** 重新加载点击事件 */
class OrderRetryClickListener implements View.OnClickListener {

    final OrderListResponseHandler handler;

    OrderRetryClickListener(OrderListResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.pageIndex = 1;
        handler.activity.requestOrders();
    }
}
