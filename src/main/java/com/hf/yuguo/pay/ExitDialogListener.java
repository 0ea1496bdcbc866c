/*
 * Dialog button handler that closes the payment activity and then dismisses the clicked dialog,
 * whichever button it is attached to.
 */
package com.hf.yuguo.pay;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final SelectPayWayActivity activity;

	ExitDialogListener(SelectPayWayActivity selectpaywayactivity) {
		activity = selectpaywayactivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		dialog.dismiss();
	}
}
