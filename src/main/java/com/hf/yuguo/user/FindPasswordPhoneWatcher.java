/*
 * Keeps the next button of the password-recovery screen in step with its phone and captcha fields.
 * updateNextButton is static and takes the activity, so this watcher and the captcha watcher share
 * one rule.
 */
package com.hf.yuguo.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.hf.yuguo.R;
import com.hf.yuguo.utils.TextFieldUtils;

/**
 * Watches the phone field: next is usable with an 11-character phone and a typed captcha.
 */
class FindPasswordPhoneWatcher implements TextWatcher {
	final FindPasswordAcitvity activity;

	FindPasswordPhoneWatcher(FindPasswordAcitvity activity) {
		this.activity = activity;
	}

	static void updateNextButton(FindPasswordAcitvity activity) {
		// trim only strips the ends: "13800000000 " trims to 11 characters and passes, while a
		// 10-character number fails.
		boolean ok = 11 == TextFieldUtils.getText(activity.phoneEdit).trim().length()
				&& TextFieldUtils.getText(activity.codeEdit).trim().length() > 0;
		activity.nextButton.setEnabled(ok);
		activity.nextButton.setBackgroundResource(ok ? R.drawable.button_style : R.drawable.button_unclickable);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		updateNextButton(activity);
	}
}
