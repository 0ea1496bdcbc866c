/*
 * Supplies four fixed subscription lengths, 30, 90, 180 and 360 days, to a grid. A cell is
 * highlighted when its position equals MilkReservePopup.selectedIndex, so the highlight follows
 * that external field each time the grid redraws.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.home.MilkReservePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 订购天数选项适配
 * */
public class DateRangeAdapter extends BaseAdapter{
    
    private List<String> labels;
    /**
     * Static, so every instance shares it. It is written only when a cell is first inflated, and
     * the highlight below reads MilkReservePopup.selectedIndex, not this field.
     */
    public static int    selectedIndex;
    private Context      context;
    
    public DateRangeAdapter(Context context) {
        this.context=context;
        this.initLabels();
    }
    
    /**
     * The order here fixes the positions: 0 is 30 days and 3 is 360 days.
     */
    private void initLabels(){
        labels=new ArrayList<String>();
        labels.add("30天");
        labels.add("90天");
        labels.add("180天");
        labels.add("360天");
    }
    
    @Override
    public int getCount() {
        return labels.size();
    }
    
    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }
    
    @Override
    public long getItemId(int arg0) {
        // Every option reports id 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        DateRangeViewHolder dateViewHolder=null;
        if(convertView==null){
            dateViewHolder = new DateRangeViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_milk_date_gridview, null);
            dateViewHolder.dayLabel = (TextView) convertView
                    .findViewById(R.id.time);
            selectedIndex=position;
            convertView.setTag(dateViewHolder);
        }else{
            dateViewHolder=(DateRangeViewHolder)convertView.getTag();
        }
        
        dateViewHolder.dayLabel.setText(labels.get(position));
        
        // Both branches set the background and the text color, so a recycled cell never keeps the
        // look of its previous position. The selected cell gets the orange fill with white text;
        // every other cell gets the other background with orange text.
        if (position == MilkReservePopup.selectedIndex) {
            convertView.setBackgroundResource(R.drawable.shape_pay_bg_orange);
            dateViewHolder.dayLabel.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            convertView.setBackgroundResource(R.drawable.shape_milk_selected_bg);
            dateViewHolder.dayLabel.setTextColor(context.getResources().getColor(R.color.orange));
        }
        
        return convertView;
    }
    
    static class DateRangeViewHolder{
        private TextView                     dayLabel;
    }
}
