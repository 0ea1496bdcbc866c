/*
 * Shows a list of string-keyed maps as rows, each filled with a name, a time, a content text and a
 * praise count read from fixed keys.
 */
package com.hf.yuguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DatingAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each map must hold non-null values under name, time, context and praiseNumber, because
     * getView calls toString on each of them.
     */
    private ArrayList<HashMap<String, Object>> items;

    public DatingAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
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
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the holder lives
        // only for this call and is never stored as a tag.
        DatingViewHolder holder = new DatingViewHolder();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_interactive_dating_listview, null);
        holder.name = (TextView) itemView.findViewById(R.id.name);
        holder.time = (TextView) itemView.findViewById(R.id.time);
        holder.content = (TextView) itemView.findViewById(R.id.context);
        holder.praiseCount = (TextView) itemView.findViewById(R.id.praise_number);
        holder.praiseIcon = (ImageView) itemView.findViewById(R.id.praise);

        holder.name.setText(items.get(position).get("name").toString());
        holder.time.setText(items.get(position).get("time").toString());
        holder.content.setText(items.get(position).get("context").toString());
        holder.praiseCount.setText(items.get(position).get("praiseNumber").toString());
        return itemView;
    }

    static class DatingViewHolder {
        public TextView name;
        public TextView time;
        public TextView content;
        public TextView praiseCount;
        public ImageView praiseIcon;
    }
}
