/*
 * Only dismisses the activity's shared dialog field when the confirm button of the cancel-refund
 * dialog is tapped.
 */
package com.hf.yuguo.home.takeaway;

import android.view.View;

class CancelRefundConfirmListener implements View.OnClickListener {
    final RefundProgressActivity activity;

    CancelRefundConfirmListener(RefundProgressActivity refundProgressActivity) {
        this.activity = refundProgressActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
