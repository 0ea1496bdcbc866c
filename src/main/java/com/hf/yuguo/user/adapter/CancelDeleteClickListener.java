/*
 * Closes the adapter's current delete-confirmation dialog without sending any request.
 */
package com.hf.yuguo.user.adapter;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {
    final LifeServiceOrderAdapter adapter;

    CancelDeleteClickListener(final LifeServiceOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Dismisses whichever dialog the adapter's field refers to at click time.
        adapter.dialog.dismiss();
    }
}
