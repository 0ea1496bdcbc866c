/*
 * Opens the review screen for one order line when its button is tapped, passing the ids captured
 * at bind time as the "orderId" and "goodsId" extras. The new-task flag lets startActivity work
 * even when the adapter's context is not an Activity.
 */
package com.hf.yuguo.user.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.user.AssessedActivity;

class AssessedGoodsAssessClickListener implements View.OnClickListener {

    String goodsId;
    String orderId;
    AssessedGoodsAdapter adapter;

    AssessedGoodsAssessClickListener(final AssessedGoodsAdapter adapter, final String orderId, final String goodsId) {
        this.adapter = adapter;
        this.goodsId = goodsId;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AssessedActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("goodsId", goodsId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
