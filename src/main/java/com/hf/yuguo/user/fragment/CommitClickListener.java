package com.hf.yuguo.user.fragment;

import android.view.View;

/**
 * Every tap sends a new check request. Nothing blocks repeated taps.
 */
class CommitClickListener implements View.OnClickListener {
    final PayPwdPopup popup;

    CommitClickListener(PayPwdPopup paramPayPwdPopup) {
        this.popup = paramPayPwdPopup;
    }

    public void onClick(View paramView) {
        this.popup.checkPayPassword();
    }
}
