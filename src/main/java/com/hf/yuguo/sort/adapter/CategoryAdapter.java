/*
 * Backs a category list whose highlighted row is chosen by TabActivitySort.selectedPosition, which
 * is read on every getView call. Each call inflates a fresh row instead of reusing convertView.
 * The static selectedIndex is written during binding, so afterwards it holds the position of
 * whichever row was bound last.
 */
package com.hf.yuguo.sort.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.MallGoodsClass;
import com.hf.yuguo.sort.TabActivitySort;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    /**
     * Shared by all instances, and getView overwrites it with each position it binds; binding rows
     * 0, 1 and 2 in turn leaves it at 2.
     */
    public static int selectedIndex;
    private Context context;
    private List<MallGoodsClass> categories;

    public CategoryAdapter(Context context, List<MallGoodsClass> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are not used, and every row reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sort, null);
        TextView textView = (TextView) view.findViewById(R.id.text);

        selectedIndex = position;
        textView.setText(categories.get(selectedIndex).getClassName());

        // The highlight depends on outside state, so a change to TabActivitySort.selectedPosition
        // shows only after the list redraws, for example after notifyDataSetChanged.
        if (position == TabActivitySort.selectedPosition) {
            view.setBackgroundResource(R.drawable.sort_leftlist_pressed);
            textView.setTextColor(context.getResources().getColor(R.color.theme_color));

        } else {
            view.setBackgroundResource(R.drawable.sort_leftlist_common);
            textView.setTextColor(Color.BLACK);
        }

        return view;
    }
}
