/*
 * Closes the popup it was built with when clicked. Any PopupWindow can be passed in, not only the
 * photo popup.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

class GoAssessDismissListener implements View.OnClickListener {
	private final PopupWindow popup;
	private final Activity activity;

	GoAssessDismissListener(PopupWindow popup, Activity activity) {
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
