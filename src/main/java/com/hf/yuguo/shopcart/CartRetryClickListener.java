/*
 * Retries a failed cart load: a click calls requestCartInfo on the activity reached through the
 * CartLoadCallback it was built with.
 */
package com.hf.yuguo.shopcart;

import android.view.View;

/**
 * 购物车列表加载失败后的重试按钮监听器
 */
class CartRetryClickListener implements View.OnClickListener {

    final CartLoadCallback cartCallback;

    CartRetryClickListener(CartLoadCallback cartCallback) {
        this.cartCallback = cartCallback;
    }

    @Override
    public void onClick(View v) {
        cartCallback.activity.requestCartInfo();
    }
}
