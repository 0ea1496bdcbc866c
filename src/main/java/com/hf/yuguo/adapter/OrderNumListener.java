/*
 * Reacts to a quantity selection in one order-detail row by showing its count field and minus
 * button, then forwards the row position and the selected index to the adapter's listener if one
 * is set.
 */
package com.hf.yuguo.adapter;

import android.view.View;

import com.hf.yuguo.listener.IndexListener;

class OrderNumListener implements IndexListener {
    final OrderDetailAdapter adapter;
    /**
     * Holder of the cell at bind time; each rebind of the cell installs a new listener in place of
     * this one.
     */
    final OrderDetailAdapter.OrderDetailViewHolder holder;
    final int position;

    OrderNumListener(OrderDetailAdapter adapter, OrderDetailAdapter.OrderDetailViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onIndexSelected(int index) {
        holder.countInput.setVisibility(View.VISIBLE);
        holder.subButton.setVisibility(View.VISIBLE);
        if (adapter.listener != null) {
            adapter.listener.onRangeChanged(position, index);
        }
    }
}
