/*
 * Builds one month's check-in/check-out calendar in code: a title, a Sunday-first week row and a
 * seven-column grid fed from the days list. setTheDay fills days for the month of a given date and
 * refreshes the grid. DayAdapter then rebuilds every cell from those strings, greys days before
 * today, and colours the cells that match inDay or outDay, recording them in the static views.
 * Taps go to a DayClickListener, which is given this calendar.
 */
package com.hf.yuguo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.yuguo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 酒店入住/离店日历，一个月一个。标题、星期行和日期格子；入住日、离店日高亮。
 * Each grid item is "year,month,dd" (" , , " for the empty cells before the 1st), the form that
 * DayClickListener reads before it reports the tapped day as yyyy-MM-dd.
 */
public class HotelCheckCalendar extends LinearLayout {
    /**
     * Package-private so classes in this package, such as the DayClickListener that receives this
     * calendar, can reach it.
     */
    OnDaySelectListener onDaySelectListener;
    /**
     * 入住日、离店日所在的格子。Static: a screen shows one calendar a month and reads these
     * through whichever it holds last, so the cell is found whichever month has it.
     */
    public static View inDayView;
    public static View outDayView;
    /**
     * Compared with each cell's yyyy-MM-dd string, and the empty default matches no cell. A new
     * value shows only when the grid next builds its cells, for example after setTheDay.
     */
    private String inDay = "";
    private String outDay = "";
    private final TextView titleView;
    private final NoScrollGridview dayGrid;
    private final List<String> days = new ArrayList<String>();
    /**
     * Fixed when the calendar is constructed. Zero-padded yyyy-MM-dd strings sort in date order,
     * so a plain compareTo finds the earlier days.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    public HotelCheckCalendar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 20, 0, 20);
        addView(titleView);
        LinearLayout weekRow = new LinearLayout(context);
        // Sunday comes first to match the blank cells setTheDay counts from Calendar.SUNDAY. Zero
        // width with weight 1 gives seven equal columns, aligned over the grid's seven.
        for (String week : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView weekView = new TextView(context);
            weekView.setGravity(Gravity.CENTER);
            weekView.setText(week);
            weekRow.addView(weekView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow);
        dayGrid = new NoScrollGridview(context, null);
        dayGrid.setNumColumns(7);
        // The grid stays empty until setTheDay fills days.
        dayGrid.setAdapter(new DayAdapter());
        dayGrid.setOnItemClickListener(new DayClickListener(this));
        addView(dayGrid);
    }

    public void setInDay(String inDay) {
        this.inDay = inDay;
    }

    public void setOutDay(String outDay) {
        this.outDay = outDay;
    }

    public void setOnDaySelectListener(OnDaySelectListener onDaySelectListener) {
        this.onDaySelectListener = onDaySelectListener;
    }

    /** 显示 date 所在的月份 */
    public void setTheDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        titleView.setText(year + "年" + month + "月");
        days.clear();
        // One blank item per weekday before the 1st. Calendar.SUNDAY is 1, so a month starting on
        // a Wednesday (DAY_OF_WEEK 4) gets three blanks.
        for (int i = Calendar.SUNDAY; i < calendar.get(Calendar.DAY_OF_WEEK); i++) {
            days.add(" , , ");
        }
        for (int d = 1; d <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            // The month is left unpadded here and padded in getView, while the day is padded now;
            // for example, day 5 becomes 05.
            days.add(year + "," + month + "," + (d < 10 ? "0" + d : "" + d));
        }
        ((BaseAdapter) dayGrid.getAdapter()).notifyDataSetChanged();
    }

    private class DayAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** Cells are not recycled, so inDayView and outDayView stay the cells on screen. */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String[] parts = days.get(position).split(",");
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 10, 0, 10);
            TextView dayText = new TextView(getContext());
            dayText.setId(R.id.tv_calendar_day);
            TextView labelText = new TextView(getContext());
            labelText.setId(R.id.tv_calendar);
            labelText.setTextSize(10);
            cell.addView(dayText);
            cell.addView(labelText);
            // A blank item splits into three single spaces, so its cell is returned with both
            // texts empty.
            if (" ".equals(parts[1])) {
                return cell;
            }
            // Rebuilds yyyy-MM-dd from the item, padding the month, so an item ending in ",3,05"
            // gives "-03-05".
            String date = parts[0] + "-" + (parts[1].length() < 2 ? "0" + parts[1] : parts[1]) + "-" + parts[2];
            // Parsing drops the leading zero for display, so 05 shows as 5.
            dayText.setText(String.valueOf(Integer.parseInt(parts[2])));
            dayText.setTextColor(date.compareTo(today) < 0 ? Color.LTGRAY : Color.BLACK);
            if (date.equals(inDay) || date.equals(outDay)) {
                cell.setBackgroundColor(Color.parseColor("#33B5E5"));
                dayText.setTextColor(Color.WHITE);
                labelText.setTextColor(Color.WHITE);
                // When inDay and outDay are the same day, that cell is labelled and recorded only
                // as the check-in day.
                if (date.equals(inDay)) {
                    labelText.setText("入住");
                    inDayView = cell;
                } else {
                    labelText.setText("离店");
                    outDayView = cell;
                }
            }
            return cell;
        }
    }

    public interface OnDaySelectListener {
        void onDaySelected(View dateView, String date);
    }
}
