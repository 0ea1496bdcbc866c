/*
 * Retries a failed address load: a click calls loadReceivers on the screen held by the
 * ReceiverListCallback that failed.
 */
package com.hf.yuguo.shopcart;

import android.view.View;

/**
 * 收货地址加载失败后的重试按钮监听器
 */
class ReceiverRetryClickListener implements View.OnClickListener {

    final ReceiverListCallback receiverCallback;

    ReceiverRetryClickListener(ReceiverListCallback receiverCallback) {
        this.receiverCallback = receiverCallback;
    }

    @Override
    public void onClick(View v) {
        receiverCallback.activity.loadReceivers();
    }
}
