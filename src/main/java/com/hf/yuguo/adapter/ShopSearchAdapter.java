/*
 * Lists search hits as plain text rows, one per shop, in list order. It uses the platform's
 * one-line list item, whose root view is the TextView itself.
 */
package com.hf.yuguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.model.LsesShops;

import java.util.List;

/**
 * Live search suggestions: one line with the name of each shop (or goods) found.
 */
public class ShopSearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held as passed; every adapter call reads it, so the caller owns its contents.
     */
    private List<LsesShops> shops;

    public ShopSearchAdapter(Context context, List<LsesShops> shops) {
        this.context = context;
        this.shops = shops;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, so the row gets the list's layout params;
            // recycled rows skip this and only change their text.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(shops.get(position).getName());
        return convertView;
    }
}
