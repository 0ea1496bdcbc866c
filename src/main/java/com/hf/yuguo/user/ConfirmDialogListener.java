package com.hf.yuguo.user;

import android.view.View;

/**
 * 拍照: opens the camera for the after-sale photos and closes the chooser.
 */
class ConfirmDialogListener implements View.OnClickListener {
	final ApplyAfterSaleActivity.ImageSourcePopup popup;
	final ApplyAfterSaleActivity activity;

	ConfirmDialogListener(ApplyAfterSaleActivity.ImageSourcePopup popup, ApplyAfterSaleActivity activity) {
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		popup.openCamera();
		popup.dismiss();
	}
}
