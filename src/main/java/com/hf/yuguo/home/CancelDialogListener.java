/*
 * Dialog button handler that only dismisses the dialog it belongs to; the stored activity
 * reference is never read here.
 */
package com.hf.yuguo.home;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final DetermineOrderActivity activity;

    CancelDialogListener(DetermineOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
