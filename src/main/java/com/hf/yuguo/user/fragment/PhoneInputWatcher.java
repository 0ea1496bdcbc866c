/*
 * Watches the account field in RegisterFragment and sets both the get-code and register buttons
 * from its trimmed length. Under 11 characters, both buttons are disabled. At exactly 11, with
 * valid matching passwords and a 5-character code, both are enabled. Otherwise only the get-code
 * button is enabled, and the register button keeps whatever state it had.
 */
package com.hf.yuguo.user.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.hf.yuguo.R;
import com.hf.yuguo.utils.TextFieldUtils;

class PhoneInputWatcher implements TextWatcher {
    final RegisterFragment fragment;

    PhoneInputWatcher(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        // Any trimmed length below 11, for example 10 digits, disables both buttons.
        if (s.toString().trim().length() < 11) {
            this.fragment.getCodeButton.setClickable(false);
            this.fragment.getCodeButton.setBackgroundResource(R.drawable.button_unclickable);
            this.fragment.registerButton.setClickable(false);
            this.fragment.registerButton.setBackgroundResource(R.drawable.button_unclickable);
        } else if ((11 == s.toString().trim().length()) && (TextFieldUtils.getText(this.fragment.passwordEditText).length() >= RegisterFragment.minLength) 
        		&& (TextFieldUtils.getText(this.fragment.passwordEditText).length() <= RegisterFragment.maxLength) && (TextFieldUtils.getText(this.fragment.confirmPwdEditText).length() >= RegisterFragment.minLength) 
        		&& (TextFieldUtils.getText(this.fragment.confirmPwdEditText).length() <= RegisterFragment.maxLength) && (5 == TextFieldUtils.getText(this.fragment.codeEditText).trim().length()) 
        		&& (TextFieldUtils.getText(this.fragment.confirmPwdEditText).equals(TextFieldUtils.getText(this.fragment.passwordEditText)))) {
            // Reached only when the trimmed account is exactly 11 and the password and code checks
            // pass, the same checks the code and password watchers use.
            this.fragment.registerButton.setClickable(true);
            this.fragment.registerButton.setBackgroundResource(R.drawable.button_style_red);
            this.fragment.getCodeButton.setClickable(true);
            this.fragment.getCodeButton.setBackgroundResource(R.drawable.button_get_code_red);
        } else {
            // Covers an 11-character account with incomplete other fields as well as any account
            // longer than 11; the register button is not touched here.
            this.fragment.getCodeButton.setClickable(true);
            this.fragment.getCodeButton.setBackgroundResource(R.drawable.button_get_code_red);
        }
    }
}
