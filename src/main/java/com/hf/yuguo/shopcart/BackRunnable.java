/*
 * Handles a back request: steps activity.promotionDetails back when it can and isFirst is true,
 * otherwise finishes the activity.
 */
package com.hf.yuguo.shopcart;

class BackRunnable implements Runnable {
	final MallActivity activity;

	BackRunnable(MallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.promotionDetails.canGoBack() && activity.isFirst) {
			activity.promotionDetails.goBack();
		} else {
			activity.finish();
		}
	}
}
