/*
 * On confirming the dialog, runs FileUtils.clearExternalCache and clearCache, then asks the
 * activity to show the cache size again. The clicked button index is not checked.
 */
package com.hf.yuguo.user;

import android.content.DialogInterface;

import com.hf.yuguo.utils.FileUtils;

class UserSetupConfirmListener implements DialogInterface.OnClickListener {

	final UserSetupActivity activity;


	UserSetupConfirmListener(UserSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		FileUtils.clearExternalCache(activity);
		FileUtils.clearCache(activity);
		activity.showCacheSize();
	}
}
