/*
 * Click handler for the registration dialog's close icon; it dismisses that dialog without
 * requesting a coupon, unlike ReceiveCouponClickListener.
 */
package com.hf.yuguo.home;

import android.app.Dialog;
import android.view.View;

class RegistrationCloseListener implements View.OnClickListener {
    final CouponDialogHelper helper;
    final Dialog dialog;

    RegistrationCloseListener(CouponDialogHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
