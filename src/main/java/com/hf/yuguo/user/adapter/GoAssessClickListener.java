/*
 * Starts the review screen for one goods item in the awaiting-review list. It uses an order id,
 * goods id and image URL copied from the row when it was bound.
 */
package com.hf.yuguo.user.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.user.GoAssessActivity;

class GoAssessClickListener implements View.OnClickListener {
    final GoodsWaitAssessAdapter adapter;
    final String orderId;
    final String goodsId;
    final String imgUrl;

    GoAssessClickListener(final GoodsWaitAssessAdapter adapter, final String orderId, final String goodsId, final String imgUrl) {
        this.adapter = adapter;
        this.orderId = orderId;
        this.goodsId = goodsId;
        this.imgUrl = imgUrl;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, GoAssessActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("imgUrl", imgUrl);
        // The new-task flag lets startActivity work when the adapter's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
