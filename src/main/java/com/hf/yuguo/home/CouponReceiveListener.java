/*
 * Click handler for the coupon dialog's receive button that dismisses the dialog and does nothing
 * else.
 */
package com.hf.yuguo.home;

import android.app.Dialog;
import android.view.View;

class CouponReceiveListener implements View.OnClickListener {
    final CouponDialogHelper helper;
    final Dialog dialog;

    CouponReceiveListener(CouponDialogHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
