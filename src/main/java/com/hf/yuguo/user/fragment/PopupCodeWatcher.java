/*
 * Keeps the third-party-login popup's bind button clickable only while all of its fields pass.
 * Each edit of the code field reruns updateBindButton over the phone, code and both password
 * fields, and PopupPhoneWatcher calls the same static method after phone edits, so the button
 * state never depends on which field changed last.
 */
package com.hf.yuguo.user.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.hf.yuguo.R;
import com.hf.yuguo.utils.TextFieldUtils;

/**
 * Watches the popup's code field and recomputes the bind button from all fields.
 */
class PopupCodeWatcher implements TextWatcher {
    final LoginFragment.ThirdLoginVerifyPopup dialog;
    final LoginFragment fragment;

    PopupCodeWatcher(LoginFragment.ThirdLoginVerifyPopup dialog, LoginFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    /** Bind is usable with an 11-character phone, a 5-character code and two equal passwords of minLength..maxLength. */
    static void updateBindButton(LoginFragment.ThirdLoginVerifyPopup dialog) {
        // The password is trimmed for the length bounds, but the confirmation is compared with the
        // untrimmed texts, so a trailing space in only one box fails the match.
        String pwd = TextFieldUtils.getText(dialog.pwdEditText).trim();
        boolean ok = pwd.length() >= LoginFragment.minLength && pwd.length() <= LoginFragment.maxLength
                && TextFieldUtils.getText(dialog.pwdConfirmEditText).equals(TextFieldUtils.getText(dialog.pwdEditText))
                && 11 == TextFieldUtils.getText(dialog.phoneEditText).trim().length()
                && 5 == TextFieldUtils.getText(dialog.codeEditText).trim().length();
        dialog.bindButton.setClickable(ok);
        dialog.bindButton.setBackgroundResource(ok ? R.drawable.button_style : R.drawable.button_unclickable);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        updateBindButton(dialog);
    }
}
