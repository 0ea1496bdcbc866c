/*
 * Click handler for a row's delete icon. It asks the order adapter to show its confirmation dialog
 * for the row position captured at bind time.
 */
package com.hf.yuguo.user.adapter;

import android.view.View;

class DeleteOrderClickListener implements View.OnClickListener {
    final LifeServiceOrderAdapter adapter;
    final int position;

    DeleteOrderClickListener(final LifeServiceOrderAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only opens the dialog; the request is sent later by the dialog's confirm button.
        adapter.showDeleteDialog(position);
    }
}
