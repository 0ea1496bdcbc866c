/*
 * Per-row click handler from the delivery status adapter: it opens the rider phone dialog only
 * when row 5 is tapped while the current status is 5.
 */
package com.hf.yuguo.home.adapter;

import android.view.View;

class DeliveryPhoneClickListener implements View.OnClickListener {
	final DeliveryStatusAdapter adapter;
	final int position;

	DeliveryPhoneClickListener(DeliveryStatusAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (position == 5) {
			if (adapter.currentStatus == 5) {
				adapter.showPhoneDialog();
			}
		}
	}
}
