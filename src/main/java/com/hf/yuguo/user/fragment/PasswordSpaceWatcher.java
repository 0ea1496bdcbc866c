/*
 * Text watcher on LoginFragment's password field that strips spaces as they are typed and warns
 * that passwords cannot contain spaces.
 */
package com.hf.yuguo.user.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordSpaceWatcher implements TextWatcher {
    final LoginFragment fragment;

    PasswordSpaceWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String tmp = String.valueOf(s);
        // 删除密码输入框中的空格
        if (tmp.indexOf(' ') != -1) {
            fragment.messageHelper.show("密码不能包含空格");
            // setText fires onTextChanged again, but the new text has no spaces, so it stops after
            // one more pass. The cursor then goes to the end: "ab c" becomes "abc" with the cursor
            // at 3.
            fragment.passwordEditText.setText(fragment.passwordEditText.getText().toString().replace(" ", ""));
            fragment.passwordEditText.setSelection(fragment.passwordEditText.getText().toString().replace(" ", "").length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
