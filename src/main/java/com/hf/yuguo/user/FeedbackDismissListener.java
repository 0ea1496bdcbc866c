/*
 * Click listener that closes the activity's selection popup and does nothing else.
 */
package com.hf.yuguo.user;

import android.view.View;

class FeedbackDismissListener implements View.OnClickListener {

	private final FeedbackActivity activity;

	FeedbackDismissListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectionPopup.dismiss();
	}

}
