/*
 * Shows a list of strings, one per row of the sort popup layout.
 */
package com.hf.yuguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;

import java.util.List;

public class SortPopAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    public SortPopAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on each call without reusing convertView; the holder is dropped
        // once the title is set.
        SortPopViewHolder holder = new SortPopViewHolder();
        View itemView = LayoutInflater.from(context).inflate(R.layout.homesort_popwindow, null);
        holder.title = (TextView) itemView.findViewById(R.id.name);
        holder.title.setText(items.get(position));
        return itemView;
    }

    static class SortPopViewHolder {
        public TextView title;
    }
}
