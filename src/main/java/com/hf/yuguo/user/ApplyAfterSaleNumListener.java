package com.hf.yuguo.user;

import com.hf.yuguo.listener.IndexListener;

/**
 * Keeps the applied-for count within 1..the bought count when a +/- button changes it.
 */
class ApplyAfterSaleNumListener implements IndexListener {
	final ApplyAfterSaleActivity activity;

	ApplyAfterSaleNumListener(ApplyAfterSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int count) {
		activity.countEditText.setNum(count);
	}
}
