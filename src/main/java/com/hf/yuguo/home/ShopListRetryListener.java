/*
 * On a click of the no-data button, clears shopList, sets page back to 1 and calls loadShopData
 * through the ShopListListener that created this listener.
 */
package com.hf.yuguo.home;

import android.view.View;

class ShopListRetryListener implements View.OnClickListener {
    final ShopListListener shopListListener;

    ShopListRetryListener(ShopListListener shopListListener) {
        this.shopListListener = shopListListener;
    }

    @Override
    public void onClick(View view) {
        shopListListener.payOnlineActivity.shopList.clear();
        shopListListener.payOnlineActivity.page = 1;
        shopListListener.payOnlineActivity.loadShopData();
    }
}
