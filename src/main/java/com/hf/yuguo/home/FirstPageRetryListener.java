/*
 * Retry button for a failed first shop page: clears the shop list, resets paging to 1 and asks
 * HomeDetailsActivity to load shops again.
 */
package com.hf.yuguo.home;

import android.view.View;

class FirstPageRetryListener implements View.OnClickListener {

    final ShopListFirstPageCallback owner;

    FirstPageRetryListener(ShopListFirstPageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.shops.clear();
        owner.activity.page = 1;
        owner.activity.loadShops();
    }
}
