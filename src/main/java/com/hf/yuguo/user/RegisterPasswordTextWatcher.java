/*
 * Watches a password field on the register screen. It strips spaces from both password fields as
 * they are typed and enables the register button once the form is complete. It also shows a
 * mismatch notice whenever the two passwords differ.
 */
package com.hf.yuguo.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.hf.yuguo.R;
import com.hf.yuguo.utils.TextFieldUtils;

class RegisterPasswordTextWatcher implements TextWatcher {

	final RegisterActivity activity;


	RegisterPasswordTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String editStr = String.valueOf(s);
		// On a space, both fields are rewritten without spaces and the cursor is moved to the end.
		// setText fires text watchers again, but the new text holds no space, so this branch does
		// not repeat.
		if (editStr.indexOf(' ') != -1) {

			activity.toaster.show("密码不能包含空格");
			activity.passwordEdit.setText(activity.passwordEdit.getText().toString().replace(" ",""));
			activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().replace("\\s", "").length());
			activity.passwordConfirmEdit.setText(activity.passwordConfirmEdit.getText().toString().replaceAll("\\s",""));
			activity.passwordConfirmEdit.setSelection(activity.passwordConfirmEdit.getText().toString().replace("\\s", "").length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		// Only the watched text s is length-checked, after trimming; the other field is covered by
		// the equality test. The phone must be 11 trimmed characters and the code 5.
		if (s.toString().trim().length() >= activity.passwordMinLength
				&& s.toString().trim().length() <= activity.passwordMaxLength
				&& TextFieldUtils.getText(activity.passwordConfirmEdit).equals(TextFieldUtils.getText(activity.passwordEdit))
				&& 11 == TextFieldUtils.getText(activity.phoneEdit).trim().length()
				&& 5 == TextFieldUtils.getText(activity.codeEdit).trim().length()) {

			activity.registerButton.setClickable(true);
			activity.registerButton.setBackgroundResource(R.drawable.button_style);
		} else {

			activity.registerButton.setClickable(false);
			activity.registerButton.setBackgroundResource(R.drawable.button_unclickable);
		}

		if (TextFieldUtils.getText(activity.passwordConfirmEdit).equals(TextFieldUtils.getText(activity.passwordEdit))) {

			activity.passwordMismatchView.setVisibility(View.GONE);
		} else {

			activity.passwordMismatchView.setVisibility(View.VISIBLE);
		}
	}
}
