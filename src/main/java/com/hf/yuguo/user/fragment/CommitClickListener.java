/*
 * Forwards a tap on the popup's commit button to PayPwdPopup.checkPayPassword, which sends the
 * password for checking.
 */
package com.hf.yuguo.user.fragment;

import android.view.View;

class CommitClickListener implements View.OnClickListener {
    final PayPwdPopup popup;

    CommitClickListener(PayPwdPopup popup) {
        this.popup = popup;
    }

    public void onClick(View v) {
        this.popup.checkPayPassword();
    }
}
