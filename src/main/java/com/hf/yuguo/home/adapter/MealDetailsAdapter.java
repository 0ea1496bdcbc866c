/*
 * Shows one row per MealDetails group: a class-name header and a nested ListView of the items
 * parsed from the group's JSON content. On each bind, getView turns the content into a fresh list
 * of MealDetails holding name, price, unit and count. It hands that list to a new MealItemAdapter,
 * which draws the nested rows. Outer row views are recycled through a holder kept in the view tag,
 * but the nested adapter is rebuilt every time.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.MealDetails;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class MealDetailsAdapter extends BaseAdapter {

    private Context context;
    private List<MealDetails> meals;
    public MealDetailsAdapter(Context context, List<MealDetails> meals) {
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
        MealDetailsViewHolder mealDetailsViewHolder;
        if (convertView == null) {
            mealDetailsViewHolder = new MealDetailsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mealdetails_listview, null);
            mealDetailsViewHolder.className = (TextView) convertView.findViewById(R.id.tcclassname);
            mealDetailsViewHolder.mealList =  (ListView)convertView.findViewById(R.id.mealcount);
            convertView.setTag(mealDetailsViewHolder);
        } else {
            mealDetailsViewHolder = (MealDetailsViewHolder) convertView.getTag();
        }

        if (meals != null && meals.size() > 0) {
            JSONArray mealArray = new JSONArray();
            List<MealDetails> mealList = new ArrayList<MealDetails>();
            // getContent must be a JSON array of objects, and each object must hold cntName,
            // cntPrice, cntUnit and cntCount. Parsing runs on every bind, so scrolling back parses
            // the same text again.
            mealArray = JSONArray.fromObject(meals.get(position).getContent());     //套餐的JSON转化为JSONArray
            for (int j = 0; j < mealArray.size(); j++) {
                JSONObject jb = new JSONObject();
                MealDetails mealDetails = new MealDetails();
                // The cast requires every array element to be a JSON object. For example,
                // [{"cntName":"Rice","cntPrice":"2","cntUnit":"bowl","cntCount":"1"}] yields one
                // MealDetails with those four strings.
                jb = (JSONObject) mealArray.opt(j);
                mealDetails.setName(jb.getString("cntName"));
                mealDetails.setPrice(jb.getString("cntPrice"));
                mealDetails.setUnit(jb.getString("cntUnit"));
                mealDetails.setCount(jb.getString("cntCount"));
                mealList.add(mealDetails);
            }
            // The header is set from the group itself, not from the parsed items, so it shows even
            // when the content array is empty.
            mealDetailsViewHolder.className.setText(meals.get(position).getTcClassName());
            // A new adapter per bind replaces whatever the recycled row's nested list showed
            // before, so nested rows never carry over from another group.
            MealItemAdapter mealItemAdapter = new MealItemAdapter(context,mealList);
            mealDetailsViewHolder.mealList.setAdapter(mealItemAdapter);
        }
        return convertView;
    }

    static class MealDetailsViewHolder {
        private TextView className;
        private ListView mealList;
    }
}
