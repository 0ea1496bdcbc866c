/*
 * Dialog button handler that closes its dialog and does nothing else; the stored activity
 * reference is not used here.
 */
package com.hf.yuguo.home;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final DetermineOrderActivity activity;

    DialogDismissListener(DetermineOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
