/*
 * Handles the confirm button of the register dialog by reading intentType. A value of 0 finishes
 * the register screen, 1 starts LoginActivity, and any other value just dismisses the dialog.
 */
package com.hf.yuguo.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class RegisterDialogConfirmClickListener implements View.OnClickListener {

	final RegisterActivity activity;
	final Dialog dialog;


	RegisterDialogConfirmClickListener(RegisterActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		if (activity.intentType == 0) {

			activity.finish();
		} else if (activity.intentType == 1) {

			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}

		dialog.dismiss();
	}
}
