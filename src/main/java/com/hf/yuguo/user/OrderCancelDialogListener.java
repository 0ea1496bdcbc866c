/*
 * Dialog listener that cancels the order. The which argument is ignored, so any button it is
 * attached to triggers the cancel.
 */
package com.hf.yuguo.user;

import android.content.DialogInterface;

/** 取消订单确定事件 */
class OrderCancelDialogListener implements DialogInterface.OnClickListener {

    final OrderDetailsActivity activity;

    OrderCancelDialogListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelOrder();
    }
}
