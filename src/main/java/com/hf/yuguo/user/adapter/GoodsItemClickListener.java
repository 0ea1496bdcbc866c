/*
 * Opens the goods details screen for the goods id captured when the row was bound. It adds the
 * new-task flag before starting it from the adapter's context.
 */
package com.hf.yuguo.user.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.shopcart.GoodsDetailsActivity;

class GoodsItemClickListener implements View.OnClickListener {
    final GoodsWaitAssessAdapter adapter;
    final String goodsId;

    GoodsItemClickListener(final GoodsWaitAssessAdapter adapter, final String goodsId) {
        this.adapter = adapter;
        this.goodsId = goodsId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, GoodsDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
