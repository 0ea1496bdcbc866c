/*
 * Watches the password field in RegisterFragment, stripping spaces as they are typed and gating
 * the register button. When the new text contains a space, onTextChanged removes spaces from both
 * password fields. afterTextChanged enables the button only if the trimmed password length is
 * within RegisterFragment.minLength..maxLength, the two passwords are equal, the trimmed account
 * has 11 characters and the trimmed code has 5.
 */
package com.hf.yuguo.user.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.hf.yuguo.R;
import com.hf.yuguo.utils.TextFieldUtils;

class PasswordInputWatcher implements TextWatcher {
    final RegisterFragment fragment;

    PasswordInputWatcher(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a plain space triggers the cleanup; setText here fires this watcher again, but the
        // cleaned text has no space, so the second pass does nothing.
        if (String.valueOf(s).indexOf(' ') != -1) {
            this.fragment.messageHelper.show("密码不能包含空格");
            // Spaces are dropped from the whole field, not just the inserted text, so "ab c"
            // becomes "abc".
            this.fragment.passwordEditText.setText(this.fragment.passwordEditText.getText().toString().replace(" ", ""));
            this.fragment.passwordEditText.setSelection(this.fragment.passwordEditText.getText().toString().replace("\\s", "").length());
            // The confirm field is cleaned too, and here replaceAll removes every whitespace
            // character, including tabs.
            this.fragment.confirmPwdEditText.setText(this.fragment.confirmPwdEditText.getText().toString().replaceAll("\\s", ""));
            this.fragment.confirmPwdEditText.setSelection(this.fragment.confirmPwdEditText.getText().toString().replace("\\s", "").length());
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        // The length test uses the trimmed edited text, while equality compares both fields
        // through TextFieldUtils.getText.
        if ((s.toString().trim().length() >= RegisterFragment.minLength) && (s.toString().trim().length() <= RegisterFragment.maxLength)
        		&& (TextFieldUtils.getText(this.fragment.confirmPwdEditText).equals(TextFieldUtils.getText(this.fragment.passwordEditText)))
                    && (11 == TextFieldUtils.getText(this.fragment.accountEditText).trim().length()) && (5 == TextFieldUtils.getText(this.fragment.codeEditText).trim().length())) {
            // Enabling sets both clickability and the red background, mirroring the code and phone
            // watchers.
            this.fragment.registerButton.setClickable(true);
            this.fragment.registerButton.setBackgroundResource(R.drawable.button_style_red);
        } else {
            this.fragment.registerButton.setClickable(false);
            this.fragment.registerButton.setBackgroundResource(R.drawable.button_unclickable);
        }
    }
}
