/*
 * Click listener for the popup's send-code button. It validates the phone number, then starts the
 * countdown and requests the code.
 */
package com.hf.yuguo.user.fragment;

import android.view.View;

import com.hf.yuguo.utils.TextFieldUtils;

import java.security.InvalidParameterException;

class SendCodeClickListener implements View.OnClickListener {
    final LoginFragment.ThirdLoginVerifyPopup dialog;
    final LoginFragment fragment;

    SendCodeClickListener(LoginFragment.ThirdLoginVerifyPopup dialog, LoginFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // If the validator chain throws InvalidParameterException, its message is shown.
            // Because it throws first, neither the countdown nor the request starts.
            dialog.pwdValidator.setup(TextFieldUtils.getText(dialog.phoneEditText), dialog.fragment.getActivity()).requireMobile();
            dialog.countDownHelper.start();
            dialog.sendVerifyCode();
        } catch (InvalidParameterException e) {
            dialog.fragment.messageHelper.show(e.getMessage());
        }
    }
}
