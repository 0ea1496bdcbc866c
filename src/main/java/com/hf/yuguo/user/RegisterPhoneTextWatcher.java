/*
 * Sets the get-code and register buttons from the phone field's trimmed length and the rest of the
 * form.
 */
package com.hf.yuguo.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.hf.yuguo.R;
import com.hf.yuguo.utils.TextFieldUtils;

class RegisterPhoneTextWatcher implements TextWatcher {

	final RegisterActivity activity;


	RegisterPhoneTextWatcher(RegisterActivity activity) {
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


		// Under 11 characters, both buttons are disabled. At exactly 11, with valid, equal
		// passwords and a 5 character code, both are enabled. Any other case, such as 11 digits
		// with an empty code or more than 11 characters, goes to the last branch.
		if (s.toString().trim().length() < 11) {

			activity.getCodeButton.setClickable(false);
			activity.getCodeButton.setBackgroundResource(R.drawable.button_unclickable);
			activity.registerButton.setClickable(false);
			activity.registerButton.setBackgroundResource(R.drawable.button_unclickable);
		} else if (11 == s.toString().trim().length() &&
				TextFieldUtils.getText(activity.passwordEdit).length() >= activity.passwordMinLength &&
				TextFieldUtils.getText(activity.passwordEdit).length() <= activity.passwordMaxLength &&
				TextFieldUtils.getText(activity.passwordConfirmEdit).length() >= activity.passwordMinLength &&
				TextFieldUtils.getText(activity.passwordConfirmEdit).length() <= activity.passwordMaxLength &&
				5 == TextFieldUtils.getText(activity.codeEdit).trim().length() &&
				TextFieldUtils.getText(activity.passwordConfirmEdit).equals(TextFieldUtils.getText(activity.passwordEdit))) {

			activity.registerButton.setClickable(true);
			activity.registerButton.setBackgroundResource(R.drawable.button_style);
			activity.getCodeButton.setClickable(true);
			activity.getCodeButton.setBackgroundResource(R.drawable.button_get_code);
		} else {

			// Only the get-code button is enabled here. The register button keeps whatever state
			// another watcher last gave it.
			activity.getCodeButton.setClickable(true);
			activity.getCodeButton.setBackgroundResource(R.drawable.button_get_code);
		}
	}
}
