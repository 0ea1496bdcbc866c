/*
 * Confirm button of the delete dialog: sends the delete request for the row position captured when
 * the dialog opened.
 */
package com.hf.yuguo.user.adapter;

import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final LifeServiceOrderAdapter adapter;
    final int position;

    ConfirmDeleteClickListener(final LifeServiceOrderAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Skips the request if the list has shrunk since then; for example with size 3, position 3
        // does nothing.
        if (adapter.orders.size() > position) {
            adapter.deleteOrder(position);
        }
    }
}
