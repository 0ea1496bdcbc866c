/*
 * Shows a list of labels with checkboxes whose checked flags live in a static map keyed by
 * position. Creating an adapter resets that map to false for each current item.
 * ScreeningClickListener flips an entry and calls notifyDataSetChanged so that getView redraws
 * from the map.
 */
package com.hf.yuguo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hf.yuguo.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreeningAdapter extends BaseAdapter {
    /**
     * Shared by every instance and read from outside it, so constructing a second adapter wipes
     * the first one's states.
     */
    public static Map<Integer, Boolean> checkedStates;
    private Context context;
    private List<String> items;

    public ScreeningAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        initCheckStates();
    }

    @SuppressLint("UseSparseArrays")
    private void initCheckStates() {
        // Only positions present at construction get an entry; a later position reads null, and
        // unboxing it in setChecked throws NullPointerException.
        checkedStates = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScreeningViewHolder holder;
        // Also rebuilds when a recycled view carries no holder tag; in the reuse case the
        // assignment inside the condition fetches the holder.
        if (convertView == null || (holder = (ScreeningViewHolder) convertView.getTag()) == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popwindowscreening, null);
            holder = new ScreeningViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.item_tv);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_cb);
            convertView.setTag(holder);
        }
        holder.label.setText(items.get(position));
        holder.checkBox.setChecked(checkedStates.get(position));
        // A new listener per bind keeps the click tied to the position now shown.
        holder.checkBox.setOnClickListener(new ScreeningClickListener(this, position));
        return convertView;
    }

    static class ScreeningViewHolder {
        public TextView label = null;
        public CheckBox checkBox = null;
    }
}
