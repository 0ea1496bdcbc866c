/*
 * Enables the register button in RegisterFragment only when every check passes: the verification
 * code field is exactly 5 characters after trimming, both password fields lie within
 * RegisterFragment.minLength..maxLength and are equal, and the trimmed account is exactly 11
 * characters. Any failed check disables the button and gives it the unclickable background. Only
 * afterTextChanged acts.
 */
package com.hf.yuguo.user.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.hf.yuguo.R;
import com.hf.yuguo.utils.TextFieldUtils;

class CodeInputWatcher implements TextWatcher {
    final RegisterFragment fragment;

    CodeInputWatcher(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        // Password lengths are measured untrimmed, while the code and account are trimmed, so a
        // code typed as "12345 " counts as 5.
        if ((5 == s.toString().trim().length()) && (TextFieldUtils.getText(this.fragment.passwordEditText).length() >= RegisterFragment.minLength)
        		&& (TextFieldUtils.getText(this.fragment.passwordEditText).length() <= RegisterFragment.maxLength) && (TextFieldUtils.getText(this.fragment.confirmPwdEditText).length() >= RegisterFragment.minLength) 
        		&& (TextFieldUtils.getText(this.fragment.confirmPwdEditText).length() <= RegisterFragment.maxLength) && (11 == TextFieldUtils.getText(this.fragment.accountEditText).trim().length()) 
        		&& (TextFieldUtils.getText(this.fragment.confirmPwdEditText).equals(TextFieldUtils.getText(this.fragment.passwordEditText)))) {
            // Clickability and background are always set together, so the button's look matches
            // whether it responds.
            this.fragment.registerButton.setClickable(true);
            this.fragment.registerButton.setBackgroundResource(R.drawable.button_style_red);
        } else {
            this.fragment.registerButton.setClickable(false);
            this.fragment.registerButton.setBackgroundResource(R.drawable.button_unclickable);
        }
    }
}
