package com.hf.yuguo.user.fragment;

import android.view.View;

/**
 * A click on the root layout closes the popup without checking anything.
 */
class DismissClickListener implements View.OnClickListener {
    final PayPwdPopup popup;

    DismissClickListener(PayPwdPopup paramPayPwdPopup) {
        this.popup = paramPayPwdPopup;
    }

    public void onClick(View paramView) {
        this.popup.popupWindow.dismiss();
    }
}
