package com.hf.yuguo.user;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.selectImage.PhotoSelectImageActivity;

/**
 * 相册: opens the gallery picker, which adds the chosen paths to SelectedPhotos.paths, up to
 * MAX_IMAGE_COUNT in all.
 */
class OpenImagePickListener implements View.OnClickListener {
	final ApplyAfterSaleActivity.ImageSourcePopup popup;
	final ApplyAfterSaleActivity activity;

	OpenImagePickListener(ApplyAfterSaleActivity.ImageSourcePopup popup, ApplyAfterSaleActivity activity) {
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PhotoSelectImageActivity.class);
		intent.putExtra(PhotoSelectImageActivity.EXTRA_MAX_COUNT, ApplyAfterSaleActivity.MAX_IMAGE_COUNT);
		activity.startActivityForResult(intent, ApplyAfterSaleActivity.PHOTO_REQUEST_CODE);
		popup.dismiss();
	}
}
