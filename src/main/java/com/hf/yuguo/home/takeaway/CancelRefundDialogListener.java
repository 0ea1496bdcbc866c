package com.hf.yuguo.home.takeaway;

import android.view.View;

class CancelRefundDialogListener implements View.OnClickListener {
    final RefundProgressActivity activity;

    CancelRefundDialogListener(RefundProgressActivity refundProgressActivity) {
        this.activity = refundProgressActivity;
    }

    @Override
    public void onClick(View v) {
        // The dialog's cancel button closes it, as the confirm button does.
        this.activity.dialog.dismiss();
    }
}
