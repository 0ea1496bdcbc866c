/*
 * Click listener that asks the given ThirdLoginVerifyPopup to check the entered phone verification
 * code. The click itself does not close the popup.
 */
package com.hf.yuguo.user.fragment;

import android.view.View;

class DialogSubmitListener implements View.OnClickListener {
    final LoginFragment.ThirdLoginVerifyPopup dialog;
    final LoginFragment fragment;

    DialogSubmitListener(LoginFragment.ThirdLoginVerifyPopup dialog, LoginFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        dialog.verifyPhoneCode();
    }
}
