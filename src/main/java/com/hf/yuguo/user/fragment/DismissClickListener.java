/*
 * Closes the payment-password popup when its outer layout is tapped; no password check is sent.
 */
package com.hf.yuguo.user.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PayPwdPopup popup;

    DismissClickListener(PayPwdPopup popup) {
        this.popup = popup;
    }

    public void onClick(View v) {
        this.popup.popupWindow.dismiss();
    }
}
