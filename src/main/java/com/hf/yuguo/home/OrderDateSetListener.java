/*
 * Handles the end date picked for a reservation. The date is accepted only when DateUtils finds it
 * at least 29 days from the start field. On acceptance the end field, hints and day count are
 * refreshed, and for the first delivery option so is the total. Otherwise a toast warns of the
 * 30-day minimum.
 */
package com.hf.yuguo.home;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.hf.yuguo.utils.DateUtils;

import java.util.Calendar;

/**
 * 订单结束日期选择监听器
 */
class OrderDateSetListener implements DatePickerDialog.OnDateSetListener {
    final MilkReservePopup owner;
    final Calendar calendar;

    OrderDateSetListener(MilkReservePopup popup, Calendar cal) {
        this.owner = popup;
        this.calendar = cal;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The shared calendar is set even when the date is rejected, so it keeps the last pick.
        calendar.set(year, monthOfYear, dayOfMonth);
        try {
            boolean diffDays = DateUtils.isDiffAtLeastDays(
                    DateUtils.formatDate(calendar.getTime()),
                    owner.startTimeText.getText().toString(), 29L);
            if (diffDays) {
                owner.endTimeText.setText(DateUtils.formatDate(calendar.getTime()));
                owner.refreshEndHint();
                owner.refreshRangeText();
                owner.computeDays();

                // The total is recomputed here only for the first delivery option; other options
                // leave it as is.
                if (owner.deliveryType.equals(owner.deliveryOptions.get(0))) {
                    owner.refreshTotal();
                }
                return;
            }

            Toast.makeText(owner.activity, "请注意，一次的订购量不得小于30天", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
