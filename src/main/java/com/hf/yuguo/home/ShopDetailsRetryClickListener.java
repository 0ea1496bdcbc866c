/*
 * Retry click: clears the activity's shop, reached through the ShopDetailsCallback, and then
 * requests the shop details again.
 */
package com.hf.yuguo.home;

import android.view.View;

class ShopDetailsRetryClickListener implements View.OnClickListener {
    final ShopDetailsCallback parent;

    ShopDetailsRetryClickListener(ShopDetailsCallback shopDetailsCallback) {
        this.parent = shopDetailsCallback;
    }

    public void onClick(View view) {
        this.parent.activity.shop = null;
        this.parent.activity.requestShopDetail();
    }
}
