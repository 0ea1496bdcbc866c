/*
 * Opens PromotionActivity for one hot-goods cell, passing that item's detail URL under the key
 * url.
 */
package com.hf.yuguo.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.sort.PromotionActivity;

class HotGoodsClickListener implements View.OnClickListener {
    final HotGoodsAdapter adapter;
    final int position;

    HotGoodsClickListener(HotGoodsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, PromotionActivity.class);
        // The item is read when tapped, so it reflects the adapter's list at that moment.
        intent.putExtra("url", adapter.goods.get(position).getDetailUrl());
        // Needed when the context is not an Activity, since starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
