/*
 * Click handler whose whole action is dismissing the dialog it was created with, leaving
 * MerchantDetailsActivity state untouched.
 */
package com.hf.yuguo.home;

import android.app.Dialog;
import android.view.View;

class MerchantDialogDismissListener implements View.OnClickListener {
    final MerchantDetailsActivity activity;
    final Dialog dialog;

    MerchantDialogDismissListener(MerchantDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
