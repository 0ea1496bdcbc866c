/*
 * Shows a list of text menu items, each with an icon chosen by its position. The adapter keeps the
 * caller's list as it is, so later changes to that list show up after a redraw.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;

import java.util.List;

public class HomeMenuAdapter extends BaseAdapter {

    List<String> items;
    Context context;

    public HomeMenuAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_listview_homescreen, null);
            holder = new MenuViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.image);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        holder.text.setText(items.get(position));
        // Positions 0 and 2 use the same icon. Positions past 4 set no image here, so such a row
        // shows whatever the layout or a recycled row already holds.
        if (position == 0) {
            holder.icon.setImageResource(R.drawable.ic_item_score);
        } else if (position == 1) {
            holder.icon.setImageResource(R.drawable.ic_item_speed);
        } else if (position == 2) {
            holder.icon.setImageResource(R.drawable.ic_item_score);
        } else if (position == 3) {
            holder.icon.setImageResource(R.drawable.ic_item_highprice);
        } else if (position == 4) {
            holder.icon.setImageResource(R.drawable.ic_item_lowprice);
        }

        return convertView;
    }

    public static class MenuViewHolder {
        ImageView icon;
        TextView text;
    }
}
