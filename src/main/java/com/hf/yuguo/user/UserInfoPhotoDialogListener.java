/*
 * Handles the choice in the head photo dialog. Item 0 opens the gallery picker with request code
 * 0, so the activity gets the result in onActivityResult. Item 1 starts takePhoto, and any other
 * index does nothing.
 */
package com.hf.yuguo.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class UserInfoPhotoDialogListener implements DialogInterface.OnClickListener {

	final UserInfoActivity activity;


	UserInfoPhotoDialogListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which) {

		case 0:
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, 0);
			break;
		case 1:
			activity.takePhoto();
			break;
		}
	}
}
