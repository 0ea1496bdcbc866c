package com.hf.yuguo.home.takeaway;

import android.view.View;

class CancelRefundDialogListener implements View.OnClickListener {
    final RefundProgressActivity activity;

    CancelRefundDialogListener(RefundProgressActivity refundProgressActivity) {
        this.activity = refundProgressActivity;
    }

    @Override
    public void onClick(View v) {
        // Opens a new cancel dialog; the current one stays open and the field no longer refers to
        // it.
        this.activity.showCancelRefundDialog();
    }
}
