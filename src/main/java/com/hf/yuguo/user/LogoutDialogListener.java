package com.hf.yuguo.user;

import android.content.DialogInterface;

/**
 * 确定 on the logout dialog: forgets the stored user, asks for a guest push id and closes settings.
 */
class LogoutDialogListener implements DialogInterface.OnClickListener {
	final UserSetupActivity activity;

	LogoutDialogListener(UserSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.preferences.edit().clear().commit();
		activity.fetchUserIdentity();
		activity.finish();
	}
}
