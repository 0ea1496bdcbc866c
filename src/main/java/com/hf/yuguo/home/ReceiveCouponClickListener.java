/*
 * Click handler for the registration dialog's receive button: it closes the dialog, reads userId
 * from the userInfo preferences, with an empty string when absent, and hands it to
 * CouponDialogHelper.receiveCoupon for the login check.
 */
package com.hf.yuguo.home;

import android.app.Dialog;
import android.view.View;

class ReceiveCouponClickListener implements View.OnClickListener {
    final CouponDialogHelper helper;
    final Dialog dialog;

    ReceiveCouponClickListener(CouponDialogHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        String userID = this.helper.context.getSharedPreferences("userInfo", 0).getString("userId", "");
        this.helper.receiveCoupon(userID);
    }
}
