/*
 * Opens the review screen for an order row. It passes the order id, the item id, the image with
 * the image host prefixed, and type 1. Values are read from the adapter's list when clicked, using
 * the position captured at bind time.
 */
package com.hf.yuguo.user.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.user.GoAssessActivity;

class AssessClickListener implements View.OnClickListener {
    final LifeServiceOrderAdapter adapter;
    final int position;

    AssessClickListener(final LifeServiceOrderAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, GoAssessActivity.class);
        intent.putExtra("orderId", adapter.orders.get(position).getOrderId());
        intent.putExtra("goodsId", adapter.orders.get(position).getId());
        // The whole getShopImages value is prefixed, without the ';' split that getView applies
        // for display.
        intent.putExtra("imgUrl", "https://images.example/" + adapter.orders.get(position).getShopImages());
        intent.putExtra("type", 1);
        // The new-task flag lets startActivity work from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
