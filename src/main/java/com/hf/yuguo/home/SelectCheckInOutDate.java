/*
 * Lets the user pick hotel stay dates. renderCalendars adds one HotelCheckCalendar per month
 * string from getMonthDates and pre-marks any dates saved in the "hoteldate" preferences, and this
 * activity listens for day taps. In onDaySelected, taps before today or more than 90 days ahead
 * are ignored. With hotelType 0, the first tap sets check-in, tapping the same day clears it, and
 * a later day sets check-out and returns both dates. With hotelType 1, a tap returns a single date
 * as both check-in and check-out. Each exit path, including Back and the back key, calls setResult
 * with code 2 before finish.
 */
package com.hf.yuguo.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.HotelCheckCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectCheckInOutDate extends Activity implements HotelCheckCalendar.OnDaySelectListener {
    LinearLayout calendarContainer;
    HotelCheckCalendar calendar;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private String checkInDate;
    private String checkOutDate;
    private String savedCheckIn;
    private String savedCheckOut;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms. This is used to turn a date difference into whole days.
     */
    long oneDayMillis =24 * 60 * 60 * 1000;
    SimpleDateFormat dateFormat;
    SimpleDateFormat yearFormat;
    SimpleDateFormat dayFormat;
    /**
     * This field is static, so it holds the value from the most recent launch for every instance.
     * It defaults to 0 when the extra is absent.
     */
    public static int hotelType;
    Date today;

    String todayString;
    private ToastHelper toastHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_check_date);
        Intent intent = getIntent();
        toastHelper = new ToastHelper(getApplicationContext());
        hotelType = intent.getIntExtra("hotelType", 0);
        prefs = getSharedPreferences("hoteldate", MODE_PRIVATE);
        // An empty string means nothing was saved. renderCalendars and onDaySelected only touch
        // the saved-day views when these strings are non-empty.
        savedCheckIn = prefs.getString("dateIn", "");
        savedCheckOut = prefs.getString("dateOut", "");
        prefsEditor = prefs.edit();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Parsing this string back later gives midnight of today, so the comparisons in
        // onDaySelected work on whole days.
        todayString = dateFormat.format(new Date());
        yearFormat = new SimpleDateFormat("yyyy");
        dayFormat = new SimpleDateFormat("dd");
        calendarContainer = (LinearLayout) findViewById(R.id.ll);


        renderCalendars();
    }

    public void Back(View view) {
        Intent intent = new Intent(this, HotelActivity.class);
        intent.putExtra("dateIn", "");
        intent.putExtra("dateOut", "");
        setResult(2, intent);
        finish();
    }

    private void renderCalendars() {
        toastHelper.show("请选择入住时间");
        List<String> list = getMonthDates();
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The calendar field is reassigned on each pass. After the loop it refers to the last
        // month added, and onDaySelected reads its inDayView and outDayView.
        for (int m = 0; m < list.size(); m++) {
            calendar = new HotelCheckCalendar(this);
            calendar.setLayoutParams(layoutParams);
            Date date = null;
            try {
                // If a string fails to parse, the stack trace is printed and date stays null for
                // that month.
                date = dateFormat.parse(list.get(m));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (!"".equals(savedCheckIn)) {
                calendar.setInDay(savedCheckIn);
            }
            // A check-out day is only pre-marked for two-date mode, hotelType 0.
            if (!"".equals(savedCheckOut) && hotelType == 0) {
                calendar.setOutDay(savedCheckOut);
            }
            calendar.setTheDay(date);
            calendar.setOnDaySelectListener(this);

            calendarContainer.addView(calendar);
        }
    }

    @Override
    public void onDaySelected(View dateView, String date) {
        try {
            // Rejects past days and days more than 90 days ahead. A day 91 days after today gives
            // 91 > 90 and is ignored, while day 90 is accepted. A parse error here is only
            // printed, and handling goes on.
            if (dateFormat.parse(date).getTime() < dateFormat.parse(todayString).getTime()) {
                return;
            } else if ((dateFormat.parse(date).getTime() -
                    dateFormat.parse(todayString).getTime()) /
                    oneDayMillis > 90) {
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Clears the pre-marked check-in day back to a white background, black text and an empty
        // label before the new choice is drawn.
        if (!"".equals(savedCheckIn)) {
            calendar.inDayView.setBackgroundColor(Color.WHITE);
            TextView textView = (TextView) calendar.inDayView.findViewById(R.id.tv_calendar_day);
            textView.setTextColor(Color.BLACK);
            TextView textView1 = (TextView) calendar.inDayView.findViewById(R.id.tv_calendar);
            textView1.setText("");
        }
        if (hotelType == 0) {
            if (!"".equals(savedCheckOut)) {
                calendar.outDayView.setBackgroundColor(Color.WHITE);
                TextView textView = (TextView) calendar.outDayView.findViewById(R.id.tv_calendar_day);
                textView.setTextColor(Color.BLACK);
                TextView textView1 = (TextView) calendar.outDayView.findViewById(R.id.tv_calendar);
                textView1.setText("");
            }
        }
        // Takes the day-of-month part. For days below 10, every '0' is removed, so "05" becomes
        // "5". Those strings have only the leading zero, so only that zero goes.
        String dayString = date.split("-")[2];
        if (Integer.parseInt(dayString) < 10) {
            dayString = date.split("-")[2].replace("0", "");
        }
        TextView tv_day = (TextView) dateView.findViewById(R.id.tv_calendar_day);
        TextView tv_rz = (TextView) dateView.findViewById(R.id.tv_calendar);

        dateView.setBackgroundColor(Color.parseColor("#33B5E5"));
        tv_day.setTextColor(Color.WHITE);
        if (hotelType == 0) {
            // A null or empty checkInDate means this tap is the check-in.
            if (checkInDate == null || checkInDate.equals("")) {
                //设置入住时间
                tv_day.setText(dayString);
                tv_rz.setText("入住");
                toastHelper.show("请选择离店时间");
                checkInDate = date;
            } else {
                // Tapping the check-in day again deselects it and resets checkInDate to "", so the
                // next tap picks check-in again.
                if (checkInDate.equals(date)) {
                    dateView.setBackgroundColor(Color.WHITE);
                    tv_day.setText(dayString);
                    tv_day.setTextColor(Color.BLACK);
                    tv_rz.setText("");
                    checkInDate = "";
                } else {
                    //比较上一个入住时间和现在的离店时间时间，离店不能小于入住
                    try {
                        // A day before check-in is un-highlighted and refused with a toast, and
                        // the current check-in stays.
                        if (dateFormat.parse(date).getTime() < dateFormat.parse(checkInDate).getTime()) {
                            dateView.setBackgroundColor(Color.WHITE);
                            tv_day.setTextColor(Color.BLACK);
                            toastHelper.show("离开日期不能小于入住日期");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tv_day.setText(dayString);
                    tv_rz.setText("离店");
                    checkOutDate = date;
                    // Returns both dates to the caller under result code 2 and closes the picker.
                    Intent intent = new Intent(SelectCheckInOutDate.this, HotelActivity.class);
                    intent.putExtra("dateIn", checkInDate);
                    intent.putExtra("dateOut", checkOutDate);
                    setResult(2, intent);
                    finish();
                }
            }
        } else if (hotelType == 1) {
            if (checkInDate == null || checkInDate.equals("")) {
                //设置入住时间
                tv_day.setText(dayString);
                tv_rz.setText("入住");

                checkInDate = date;
            } else {
                if (checkInDate.equals(date)) {
                    dateView.setBackgroundColor(Color.WHITE);
                    tv_day.setText(dayString);
                    tv_day.setTextColor(Color.BLACK);
                    tv_rz.setText("");
                    checkInDate = "";
                }
            }
            Intent intent = new Intent(SelectCheckInOutDate.this, HotelActivity.class);
            intent.putExtra("dateIn", checkInDate);
            intent.putExtra("dateOut", checkInDate);
            setResult(2, intent);
            finish();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public List<String> getMonthDates() {
        List<String> dates = new ArrayList<String>();
        Date date = new Date();
        // Date.getMonth is zero-based, so adding 1 gives 1 to 12.
        int month = date.getMonth() + 1;
        String yearString = yearFormat.format(date);
        String day = dayFormat.format(date);
        // Later months use a day that exists in every month.
        String laterDay = Integer.parseInt(day) > 28 ? "28" : day;
        if (month == 9) {
            dates.add(dateFormat.format(date));
            dates.add(yearString + "-10-" + laterDay);
            dates.add(yearString + "-11-" + laterDay);
            if (!day.equals("01")) {
                dates.add(yearString + "-12-" + laterDay);
            }
        } else if (month == 10) {
            dates.add(yearString + "-10-" + day);
            dates.add(yearString + "-11-" + laterDay);
            dates.add(yearString + "-12-" + laterDay);
            if (!day.equals("01")) {
                dates.add((Integer.parseInt(yearString) + 1) + "-01-" + laterDay);
            }
        } else if (month == 11) {
            dates.add(yearString + "-11-" + day);
            dates.add(yearString + "-12-" + laterDay);
            dates.add((Integer.parseInt(yearString) + 1) + "-01-" + laterDay);
            if (!day.equals("01")) {
                dates.add((Integer.parseInt(yearString) + 1) + "-02-" + laterDay);
            }
        } else if (month == 12) {
            dates.add(yearString + "-12-" + day);
            dates.add((Integer.parseInt(yearString) + 1) + "-01-" + laterDay);
            dates.add((Integer.parseInt(yearString) + 1) + "-02-" + laterDay);
            if (!day.equals("01")) {
                dates.add((Integer.parseInt(yearString) + 1) + "-03-" + laterDay);
            }

        } else {
            dates.add(yearString + "-" + formatTwoDigits((month)) + "-" + day);
            dates.add(yearString + "-" + formatTwoDigits((month + 1)) + "-" + laterDay);
            dates.add(yearString + "-" + formatTwoDigits((month + 2)) + "-" + laterDay);
            if (!day.equals("01")) {
                dates.add(yearString + "-" + formatTwoDigits((month + 3)) + "-" + laterDay);
            }
        }
        return dates;
    }

    /**
     * Pads to two digits: 3 gives "03" and 12 gives "12".
     */
    public String formatTwoDigits(int num) {
        if (num < 10)
            return "0" + num;
        else
            return num + "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key returns the same empty-date result under code 2 as the on-screen Back
            // button.
            Intent intent = new Intent(SelectCheckInOutDate.this, HotelActivity.class);
            intent.putExtra("dateIn", "");
            intent.putExtra("dateOut", "");
            setResult(2, intent);
            finish();
            return true;
        }
        // Back is consumed above; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
