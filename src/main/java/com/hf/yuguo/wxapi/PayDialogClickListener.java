/*
 * Payment result dialog button that dismisses the dialog and finishes the payment callback
 * activity, returning to the screen beneath it.
 */
package com.hf.yuguo.wxapi;

import android.content.DialogInterface;

class PayDialogClickListener implements DialogInterface.OnClickListener {
    final WXPayEntryActivity payActivity;

    PayDialogClickListener(WXPayEntryActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        payActivity.finish();
    }
}
