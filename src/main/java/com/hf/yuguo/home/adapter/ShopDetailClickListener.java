/*
 * Opens TakeawayDetailsActivity for the shop at a fixed list position when a ShopListAdapter row
 * is clicked. It passes the shop id and the adapter's lsesId, and sends lsesId under both "lsesId"
 * and "id".
 */
package com.hf.yuguo.home.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.home.TakeawayDetailsActivity;
import com.hf.yuguo.model.LsesShops;

class ShopDetailClickListener implements View.OnClickListener {
    final ShopListAdapter adapter;
    final int             position;

    ShopDetailClickListener(ShopListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, TakeawayDetailsActivity.class);
        intent.putExtra("shopId", adapter.shops.get(position).getId());
        intent.putExtra("lsesId", adapter.lsesId);
        intent.putExtra("id", adapter.lsesId);
        // NEW_TASK lets the launch work even when the adapter's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
