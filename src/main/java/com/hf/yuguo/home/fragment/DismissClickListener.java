package com.hf.yuguo.home.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that closes the dialog it was built with, whatever view it is attached to.
 */
class DismissClickListener implements View.OnClickListener {
    final LifeServiceOrderStatusFragment fragment;
    final Dialog dialog;

    DismissClickListener(LifeServiceOrderStatusFragment fragment2, Dialog dialog2) {
        fragment = fragment2;
        dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
