package com.hf.yuguo.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the captcha field and recomputes the next button as the phone watcher does.
 */
class FindPasswordCodeWatcher implements TextWatcher {
	final FindPasswordAcitvity activity;

	FindPasswordCodeWatcher(FindPasswordAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		FindPasswordPhoneWatcher.updateNextButton(activity);
	}
}
