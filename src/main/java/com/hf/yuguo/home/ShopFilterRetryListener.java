/*
 * On a click of the no-data button, empties shopList, resets page to 1 and calls loadShopData,
 * reaching the activity through the ShopFilterListener that created this listener.
 */
package com.hf.yuguo.home;

import android.view.View;

class ShopFilterRetryListener implements View.OnClickListener {
    final ShopFilterListener shopFilterListener;

    ShopFilterRetryListener(ShopFilterListener shopFilterListener) {
        this.shopFilterListener = shopFilterListener;
    }

    @Override
    public void onClick(View view) {
        shopFilterListener.payOnlineActivity.shopList.clear();
        shopFilterListener.payOnlineActivity.page = 1;
        shopFilterListener.payOnlineActivity.loadShopData();
    }
}
