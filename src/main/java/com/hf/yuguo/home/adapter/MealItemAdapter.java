/*
 * Renders the items of one set meal as rows of name, count with unit, and price.
 * MealDetailsAdapter builds the item list from JSON and creates one of these adapters per group
 * row; this class only reads the getters. Views are looked up once per inflated row and reused
 * through the holder kept in the tag.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.MealDetails;

import java.util.List;

public class MealItemAdapter extends BaseAdapter {

    private Context context;
    private List<MealDetails> meals;
    public MealItemAdapter(Context context, List<MealDetails> meals) {
        this.context = context;
        this.meals = meals;
    }

    @Override
    public int getCount() {
        return meals.size();
    }

    @Override
    public Object getItem(int position) {
        return meals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MealItemViewHolder mealItemViewHolder;
        if(convertView == null){
            mealItemViewHolder = new MealItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mealdetails_list_adapter, null);
            mealItemViewHolder.name = (TextView) convertView.findViewById(R.id.cntName);
            mealItemViewHolder.count = (TextView) convertView.findViewById(R.id.cntcount);
            mealItemViewHolder.price = (TextView) convertView.findViewById(R.id.cntprice);
            convertView.setTag(mealItemViewHolder);
        }else{
            mealItemViewHolder = (MealItemViewHolder) convertView.getTag();
        }

        // Binding is skipped for a null or empty list, though getCount already reads the list's
        // size, so a null list fails there first.
        if (meals != null && meals.size() > 0) {
            mealItemViewHolder.name.setText(meals.get(position).getName());
            // Count and unit are joined with no space: count "2" and unit "bowl" show "2bowl", and
            // a null unit prints as "null".
            mealItemViewHolder.count.setText(meals.get(position).getCount()+meals.get(position).getUnit());
            // The yuan sign is prefixed to the raw price string, which is not reformatted, so
            // "12.5" shows as "￥12.5".
            mealItemViewHolder.price.setText("￥"+meals.get(position).getPrice());
        }
        return convertView;
    }

    static class MealItemViewHolder {
        private TextView name;
        private TextView count;
        private TextView price;
    }
}
