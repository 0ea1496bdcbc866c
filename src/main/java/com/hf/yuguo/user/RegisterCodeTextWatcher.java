/*
 * Sets the register button from the verification code field as it changes. The button is enabled
 * and styled only when the whole form looks complete; otherwise it is disabled and greyed.
 */
package com.hf.yuguo.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.hf.yuguo.R;
import com.hf.yuguo.utils.TextFieldUtils;

class RegisterCodeTextWatcher implements TextWatcher {

	final RegisterActivity activity;


	RegisterCodeTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		// All checks must pass: a code of exactly 5 trimmed characters, both passwords within
		// passwordMinLength to passwordMaxLength (untrimmed), a trimmed phone of 11 characters,
		// and equal passwords. For example, with limits of 6 and 16, code "12345", an 11 digit
		// phone and "abc123" typed twice pass.
		if (5 == s.toString().trim().length() && 
				TextFieldUtils.getText(activity.passwordEdit).length() >= activity.passwordMinLength && 
				TextFieldUtils.getText(activity.passwordEdit).length() <= activity.passwordMaxLength && 
				TextFieldUtils.getText(activity.passwordConfirmEdit).length() >= activity.passwordMinLength && 
				TextFieldUtils.getText(activity.passwordConfirmEdit).length() <= activity.passwordMaxLength && 
				11 == TextFieldUtils.getText(activity.phoneEdit).trim().length() && 
				TextFieldUtils.getText(activity.passwordConfirmEdit).equals(TextFieldUtils.getText(activity.passwordEdit))) {

			activity.registerButton.setClickable(true);
			activity.registerButton.setBackgroundResource(R.drawable.button_style);
		} else {

			activity.registerButton.setClickable(false);
			activity.registerButton.setBackgroundResource(R.drawable.button_unclickable);
		}
	}
}
