/*
 * Text watcher for the ThirdLoginVerifyPopup's password form. It removes spaces from the password
 * and confirmation fields and gates the bind button on a complete form. A hint appears whenever
 * the two passwords differ.
 */
package com.hf.yuguo.user.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.hf.yuguo.R;
import com.hf.yuguo.utils.TextFieldUtils;

class ResetPwdFormWatcher implements TextWatcher {
    final LoginFragment.ThirdLoginVerifyPopup dialog;
    final LoginFragment fragment;

    ResetPwdFormWatcher(LoginFragment.ThirdLoginVerifyPopup dialog, LoginFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String tmp = String.valueOf(s);
        // 删除密码输入框中的空格
        if (tmp.indexOf(' ') != -1) {
            // Any space in the edited field cleans both password fields, not only the one being
            // edited, and warns the user.
            dialog.fragment.messageHelper.show("密码不能包含空格");
            dialog.pwdEditText.setText(dialog.pwdEditText.getText().toString().replace(" ", ""));
            dialog.pwdEditText.setSelection(dialog.pwdEditText.getText().toString().replace("\\s", "").length()); // 光标移动到最后
            dialog.pwdConfirmEditText.setText(dialog.pwdConfirmEditText.getText().toString().replaceAll("\\s", ""));
            dialog.pwdConfirmEditText.setSelection(dialog.pwdConfirmEditText.getText().toString().replace("\\s", "").length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Length is measured on the trimmed text of the field that fired the event, so the bounds
        // apply to whichever field is attached. The passwords must match, the phone must be 11
        // characters and the code 5. For example, a code of "1234" keeps the button unclickable
        // with the unclickable background.
        if (s.toString().trim().length() >= LoginFragment.minLength &&
                s.toString().trim().length() <= LoginFragment.maxLength &&
                TextFieldUtils.getText(dialog.pwdConfirmEditText).equals(TextFieldUtils.getText(dialog.pwdEditText)) &&
                11 == TextFieldUtils.getText(dialog.phoneEditText).trim().length() &&
                5 == TextFieldUtils.getText(dialog.codeEditText).trim().length()) {
            dialog.bindButton.setClickable(true);
            dialog.bindButton.setBackgroundResource(R.drawable.button_style);
        } else {
            dialog.bindButton.setClickable(false);
            dialog.bindButton.setBackgroundResource(R.drawable.button_unclickable);
        }
        // Runs after the button check on every edit, so the hint tracks the two password fields
        // even when the form is otherwise incomplete.
        if (TextFieldUtils.getText(dialog.pwdConfirmEditText).equals(TextFieldUtils.getText(dialog.pwdEditText))) {
            dialog.pwdNotSameView.setVisibility(View.INVISIBLE);
        } else {
            dialog.pwdNotSameView.setVisibility(View.VISIBLE);
        }
    }
}
