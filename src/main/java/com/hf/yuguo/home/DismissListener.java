/*
 * Closes the activity's payDialog when the bound view is clicked.
 */
package com.hf.yuguo.home;

import android.view.View;

class DismissListener implements View.OnClickListener{

	final PreferentialPayActivity activity;

	DismissListener(PreferentialPayActivity preferentialPayActivity) {activity = preferentialPayActivity;}

	@Override
	public void onClick(View view) {
		activity.payDialog.dismiss();
	}
}
