/*
 * Click listener that closes the given ThirdLoginVerifyPopup of a LoginFragment when its view is
 * tapped, without submitting anything entered in it.
 */
package com.hf.yuguo.user.fragment;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final LoginFragment.ThirdLoginVerifyPopup dialog;
    final LoginFragment fragment;

    DialogDismissListener(LoginFragment.ThirdLoginVerifyPopup dialog, LoginFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
