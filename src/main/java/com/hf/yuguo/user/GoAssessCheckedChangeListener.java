/*
 * Copies a check box's state into activity.anonymousType: 1 when checked and 0 when unchecked, so
 * the field follows the latest toggle.
 */
package com.hf.yuguo.user;

import android.widget.CompoundButton;

class GoAssessCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	private final GoAssessActivity activity;

	GoAssessCheckedChangeListener(GoAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.anonymousType = 1;
		} else {
			activity.anonymousType = 0;
		}
	}

}
