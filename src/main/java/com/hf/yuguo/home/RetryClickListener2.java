package com.hf.yuguo.home;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final ShopDetailsCallback parent;

    RetryClickListener2(ShopDetailsCallback shopDetailsCallback) {
        this.parent = shopDetailsCallback;
    }

    public void onClick(View view) {
        this.parent.activity.shop = null;
        this.parent.activity.requestShopDetail();
    }
}
