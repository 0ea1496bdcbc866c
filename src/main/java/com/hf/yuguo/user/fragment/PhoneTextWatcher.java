/*
 * Turns on ChangeNumFragment's get-code button only while the new phone number, trimmed of outer
 * spaces, is exactly 11 characters. Otherwise the button shows the unclickable background.
 */
package com.hf.yuguo.user.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.hf.yuguo.R;

/**
 * Watches the new phone number: the code button is usable only at 11 characters.
 */
class PhoneTextWatcher implements TextWatcher {
    final ChangeNumFragment fragment;

    PhoneTextWatcher(ChangeNumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Because the check is exact equality, ten characters give false, eleven give true, and a
        // twelfth turns the button off again.
        boolean phoneOk = 11 == s.toString().trim().length();
        fragment.getCodeButton.setClickable(phoneOk);
        fragment.getCodeButton.setBackgroundResource(phoneOk ? R.drawable.button_get_code_red : R.drawable.button_unclickable);
    }
}
