/*
 * Turns on the submit step of the return form once the contact name, phone and address are all
 * non-blank after trimming. Each call re-reads all three fields, so the result is the same
 * whichever field changed.
 */
package com.hf.yuguo.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.hf.yuguo.R;
import com.hf.yuguo.utils.TextFieldUtils;

/**
 * Watches the contact name, phone and address: submit is usable once all three are filled in.
 */
class ReturnFormWatcher implements TextWatcher {
	final ApplyAfterSaleReturnActivity activity;

	ReturnFormWatcher(ApplyAfterSaleReturnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		boolean ok = !TextFieldUtils.getText(activity.contactNameEdit).trim().isEmpty()
				&& !TextFieldUtils.getText(activity.contactPhoneEdit).trim().isEmpty()
				&& !TextFieldUtils.getText(activity.addressEdit).trim().isEmpty();
		// setClickable leaves the button's enabled state as it is. Only whether clicks are taken
		// and the background follow the fields.
		activity.nextButton.setClickable(ok);
		activity.nextButton.setBackgroundResource(ok ? R.drawable.button_style : R.drawable.button_unclickable);
	}
}
