/*
 * Recomputes the charge total after each edit of the text this watcher is attached to: it
 * multiplies the fragment's unit price by the selected count and shows the formatted total in the
 * fragment's price view.
 */
package com.hf.yuguo.sort;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.hf.yuguo.utils.TextFieldUtils;

class CoinPriceWatcher implements TextWatcher {
	final QCoinChargeFragment fragment;
	CoinPriceWatcher(QCoinChargeFragment sortFragment) {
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
		// chargeType and the count text must both be numeric. For example, "0.95" and "10" give a
		// price of 9.5, while a null or non-numeric value makes the parse throw.
		fragment.price = Double.parseDouble(fragment.chargeType) * Integer.parseInt(TextFieldUtils.getText(fragment.chargeCountSelected));
		fragment.priceView.setText("" + fragment.priceFormat.format(fragment.price));
	}
}
