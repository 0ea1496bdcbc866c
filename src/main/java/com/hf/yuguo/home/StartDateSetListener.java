/*
 * Applies the day picked in the start-date dialog. It writes that day as the start text and resets
 * the end to 29 days later, a 30-day inclusive span. It then redraws both hints, recomputes
 * totalDays, reprices only for the first delivery option, and redraws the range text.
 */
package com.hf.yuguo.home;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.hf.yuguo.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

	final MilkReservePopup popup;
	final Calendar calendar;

	StartDateSetListener(MilkReservePopup popupWindow, Calendar calendar) {
		this.popup = popupWindow;
		this.calendar = calendar;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
						  int dayOfMonth) {
		calendar.set(year, monthOfYear, dayOfMonth);
		popup.startTimeText.setText(DateUtils.formatDate(calendar.getTime()));
		Date stopTime = DateUtils.addDays(calendar.getTime(), 29);  //起始时间加29天

		popup.endTimeText.setText(DateUtils.formatDate(stopTime));
		popup.refreshStartHint();
		popup.refreshEndHint();
		popup.computeDays();
		if (popup.deliveryType.equals(popup.deliveryOptions.get(0))) {
			popup.refreshTotal();
		}
		popup.refreshRangeText();
	}
}
