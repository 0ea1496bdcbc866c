/*
 * Click handler that dismisses the Dialog given at construction, whichever view it is attached to.
 */
package com.hf.yuguo.home;

import android.app.Dialog;
import android.view.View;

class TakeawayDialogDismissListener implements View.OnClickListener {
    final TakeawayDetailsActivity activity;
    final Dialog dialog;

    TakeawayDialogDismissListener(TakeawayDetailsActivity takeawayDetailsActivity, Dialog dialog2) {
        this.activity = takeawayDetailsActivity;
        this.dialog = dialog2;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
