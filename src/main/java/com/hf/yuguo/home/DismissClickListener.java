/*
 * Closes the dialog given at construction whenever the view this listener is set on is clicked.
 */
package com.hf.yuguo.home;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框
 */
class DismissClickListener implements View.OnClickListener{

    final CouPonActivity activity;
    final Dialog dialog;

    DismissClickListener(CouPonActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
