/*
 * Backs a grid with one picture cell per list entry, in list order. getView reuses a recycled cell
 * when it is given one and only swaps its picture.
 */
package com.hf.yuguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesActivity;

import java.util.List;

/**
 * Home shortcut cells: each LsesActivity carries a drawable id as text in imageUrl. Taps are left
 * to the grid's item listener.
 */
public class ActivityGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held as passed, not copied; getCount, getItem and getView read it on every call.
     */
    private List<LsesActivity> activities;

    public ActivityGridAdapter(Context context, List<LsesActivity> activities) {
        this.context = context;
        this.activities = activities;
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id matches an item only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled cell is passed in; a reused cell keeps its layout and
            // just gets a new picture below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_activity_gridview, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        // A null or non-numeric imageUrl throws NumberFormatException here.
        image.setImageResource(Integer.parseInt(activities.get(position).getImageUrl()));
        return convertView;
    }
}
