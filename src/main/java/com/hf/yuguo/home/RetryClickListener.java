/*
 * Retry button handler armed by ShopListCallback.onError. It reaches the activity through that
 * callback, clears the shops, resets page to 1 and requests the first page again.
 */
package com.hf.yuguo.home;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
    final ShopListCallback shopCallback;

    RetryClickListener(ShopListCallback shopCallback)
    {
        this.shopCallback = shopCallback;
    }

    @Override
    public void onClick(View view) {
        shopCallback.activity.shops.clear();
        shopCallback.activity.page = 1;
        shopCallback.activity.loadShops();
    }
}
