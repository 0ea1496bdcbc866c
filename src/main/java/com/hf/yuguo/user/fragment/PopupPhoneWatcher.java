package com.hf.yuguo.user.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.hf.yuguo.R;

/**
 * Watches the popup's phone field: an 11-character phone enables the code button, and the bind
 * button is recomputed from all fields.
 */
class PopupPhoneWatcher implements TextWatcher {
    final LoginFragment.ThirdLoginVerifyPopup dialog;
    final LoginFragment fragment;

    PopupPhoneWatcher(LoginFragment.ThirdLoginVerifyPopup dialog, LoginFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        boolean phoneOk = 11 == s.toString().trim().length();
        dialog.getCodeButton.setClickable(phoneOk);
        dialog.getCodeButton.setBackgroundResource(phoneOk ? R.drawable.button_get_code_red : R.drawable.button_unclickable);
        PopupCodeWatcher.updateBindButton(dialog);
    }
}
