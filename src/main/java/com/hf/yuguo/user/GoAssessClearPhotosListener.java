/*
 * Popup button handler. It empties the activity's imageItems, then calls the popup's takePhoto,
 * then closes the popup. The clear always runs before takePhoto.
 */
package com.hf.yuguo.user;

import android.view.View;

class GoAssessClearPhotosListener implements View.OnClickListener {
	private final GoAssessActivity.PhotoPopupWindow popup;
	private final GoAssessActivity activity;

	GoAssessClearPhotosListener(GoAssessActivity.PhotoPopupWindow popup, GoAssessActivity activity) {
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.imageItems.clear();
		popup.takePhoto();
		popup.dismiss();
	}
}
