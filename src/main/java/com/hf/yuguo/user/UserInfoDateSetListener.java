/*
 * Hands the date chosen in a DatePickerDialog to the user info activity's updateBirthday.
 */
package com.hf.yuguo.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class UserInfoDateSetListener implements DatePickerDialog.OnDateSetListener {

	final UserInfoActivity activity;


	UserInfoDateSetListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		// monthOfYear is zero-based, e.g. 0 for January, and is passed on unchanged.
		activity.updateBirthday(year, monthOfYear, dayOfMonth);
	}
}
