package com.hf.yuguo.user;

import android.content.DialogInterface;
import android.content.Intent;

import com.hf.yuguo.updateSoft.NotificationUpdateActivity;

/**
 * 下载: marks a download as running (NotificationUpdateActivity starts DownloadService only then)
 * and opens the progress screen with the apk url and its file name.
 */
class UpdateDialogListener implements DialogInterface.OnClickListener {
	final UserSetupActivity activity;

	UpdateDialogListener(UserSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.customApplication.setDownloading(true);
		Intent intent = new Intent(activity, NotificationUpdateActivity.class);
		intent.putExtra("URL", activity.updateUrl);
		intent.putExtra("serViceCodeName", activity.updateUrl.substring(activity.updateUrl.lastIndexOf('/') + 1));
		activity.startActivity(intent);
	}
}
