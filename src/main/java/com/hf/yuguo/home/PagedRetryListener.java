/*
 * Retry button for ShopListPagedCallback failures: empties the shops, restarts at page 1 and
 * reloads through loadShops().
 */
package com.hf.yuguo.home;

import android.view.View;

class PagedRetryListener implements View.OnClickListener {
    final ShopListPagedCallback owner;

    PagedRetryListener(ShopListPagedCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.shops.clear();
        owner.activity.page = 1;
        owner.activity.loadShops();
    }
}
