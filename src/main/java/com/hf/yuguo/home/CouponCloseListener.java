/*
 * Click handler whose only action is dismissing the dialog given to its constructor, as wired to
 * the close icon by CouponDialogHelper.showCouponDialog.
 */
package com.hf.yuguo.home;

import android.app.Dialog;
import android.view.View;

class CouponCloseListener implements View.OnClickListener {
    final CouponDialogHelper helper;
    final Dialog dialog;

    CouponCloseListener(CouponDialogHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
