package com.hf.yuguo.home;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {
    final TakeawayDetailsActivity activity;
    final Dialog dialog;

    DialogDismissListener2(TakeawayDetailsActivity takeawayDetailsActivity, Dialog dialog2) {
        this.activity = takeawayDetailsActivity;
        this.dialog = dialog2;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
