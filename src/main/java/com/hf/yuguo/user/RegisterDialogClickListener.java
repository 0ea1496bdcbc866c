/*
 * Dismisses the register dialog after acting on the activity's intentType. A value of 0 finishes
 * the register screen, 1 opens LoginActivity, and any other value only closes the dialog.
 */
package com.hf.yuguo.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class RegisterDialogClickListener implements View.OnClickListener {

	final RegisterActivity activity;
	final Dialog dialog;


	RegisterDialogClickListener(RegisterActivity activity, Dialog dialog) {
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
