package com.hf.yuguo.user;

import android.view.View;

class GoAssessDismissListener implements View.OnClickListener {
	private final GoAssessActivity.PhotoPopupWindow popup;
	private final GoAssessActivity activity;

	GoAssessDismissListener(GoAssessActivity.PhotoPopupWindow popup, GoAssessActivity activity) {
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the photo popup without touching the selected images.
		popup.dismiss();
	}

}
