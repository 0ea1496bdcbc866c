/*
 * Opens the screen showing an existing review for an order row. It passes the order id, item id
 * and type 1, read from the adapter's list when clicked at the position captured at bind time.
 */
package com.hf.yuguo.user.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.user.AssessedActivity;

class AssessedClickListener implements View.OnClickListener {
    final LifeServiceOrderAdapter adapter;
    final int position;

    AssessedClickListener(final LifeServiceOrderAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AssessedActivity.class);
        intent.putExtra("orderId", adapter.orders.get(position).getOrderId());
        intent.putExtra("goodsId", adapter.orders.get(position).getId());
        intent.putExtra("type", 1);
        // Needed for startActivity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
