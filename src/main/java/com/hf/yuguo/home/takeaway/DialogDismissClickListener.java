/*
 * Dismisses the dialog passed to its constructor rather than the activity's dialog field, so it
 * closes the phone dialog it was attached to.
 */
package com.hf.yuguo.home.takeaway;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final RefundProgressActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(RefundProgressActivity refundProgressActivity, Dialog dialog) {
        this.activity = refundProgressActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
