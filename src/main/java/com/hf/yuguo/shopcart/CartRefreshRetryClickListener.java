/*
 * Retries a failed cart refresh: a click calls requestUpdateStatus on the activity held by the
 * failed CartRefreshCallback.
 */
package com.hf.yuguo.shopcart;

import android.view.View;

/**
 * 购物车刷新失败后的重试按钮监听器
 */
class CartRefreshRetryClickListener implements View.OnClickListener {

    final CartRefreshCallback cartRefreshCallback;

    CartRefreshRetryClickListener(CartRefreshCallback cartRefreshCallback) {
        this.cartRefreshCallback = cartRefreshCallback;
    }

    @Override
    public void onClick(View v) {
        cartRefreshCallback.activity.requestUpdateStatus();
    }
}
