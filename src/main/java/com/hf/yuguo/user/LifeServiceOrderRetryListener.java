/*
 * Handles the retry button: it resets the activity to page one and loads the orders again.
 */
package com.hf.yuguo.user;

import android.view.View;

class LifeServiceOrderRetryListener implements View.OnClickListener {

	final LifeServiceOrderResponseListener listener;


	LifeServiceOrderRetryListener(LifeServiceOrderResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {

		listener.activity.pageNumber = 1;
		listener.activity.loadOrders();
	}
}
