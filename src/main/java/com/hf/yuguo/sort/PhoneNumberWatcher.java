/*
 * Starts the phone-number check once the field holds exactly 11 characters after trimming: it
 * hides the soft keyboard and calls the fragment's checkNumber.
 */
package com.hf.yuguo.sort;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

class PhoneNumberWatcher implements TextWatcher {
	final TeleChargeFragment fragment;
	PhoneNumberWatcher(TeleChargeFragment sortFragment) {
		fragment = sortFragment;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		int number = s.toString().trim().length();
		// Only the exact length triggers the check. Typing a 12th character does not, and deleting
		// back to 11 runs the check again. Surrounding spaces are not counted.
		if (11 == number) {
			InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(fragment.numberInput.getWindowToken(), 0);
			fragment.checkNumber();
		}
	}
}
