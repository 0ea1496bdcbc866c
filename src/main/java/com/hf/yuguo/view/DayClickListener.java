package com.hf.yuguo.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 监听每个日期控件的点击
 *
 */
class DayClickListener implements AdapterView.OnItemClickListener{
    final HotelCheckCalendar calendar;

    DayClickListener(HotelCheckCalendar calendar){
        this.calendar = calendar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id){
        // Each item is a comma-separated string: year, month, then the two-digit day. A month field of
        // " " marks a cell with no date, and the click is ignored.
        Object str = parent.getAdapter().getItem(position);
        String mon = "";
        String month = "";
        String[] ystr = ((String) str).split(",");
        if(!" ".equals(ystr[1])){
            // Months below 10 get a leading zero, so month "3" becomes "03" in "year-03-dd".
            if(Integer.parseInt(ystr[1]) < 10){
                month = "0" + ystr[1];
            }else{
                month = ystr[1];
            }
            mon = ystr[0] + "-" + month + "-" + ystr[2];
        }else{
            return;
        }
        if(calendar.onDaySelectListener != null){
            calendar.onDaySelectListener.onDaySelected(view, mon);
        }
    }
}
