/*
 * Shows each MealDetails package as a row with its name, a set of remark lines and a nested list
 * of its contents. Remarks come from one '^'-separated string, turned into TextViews. Contents
 * come from a JSON array string, parsed into new MealDetails objects and shown through a fresh
 * MealDetailsAdapter on each bind. Row views are reused through a holder in the view's tag, so
 * each bind resets the remark and content views.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.MealDetails;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 套餐
 */
public class MealPackageAdapter extends BaseAdapter{
	private Context context;
	private List<MealDetails> meals;
	public MealPackageAdapter(Context context, List<MealDetails> meals) {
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
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MealItemHolder holder;
		if (convertView == null) {
			holder = new MealItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_details_meal, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tcname);
			holder.detailsList = (ListView) convertView.findViewById(R.id.mealDetails_list);
			holder.remarksLayout = (LinearLayout) convertView.findViewById(R.id.remarks);
			convertView.setTag(holder);
		} else {
			holder = (MealItemHolder) convertView.getTag();
		}
		
		if (meals != null && meals.size() > 0) {
			holder.nameText.setText(meals.get(position).getTcName());
			//套餐备注
			// A recycled row may still hold the previous item's remark views, so they are
			// cleared first, also when this item has no remarks.
			holder.remarksLayout.removeAllViews();
			// Only an exact empty string means no remarks; getRemarks must not be null here
			// because it is split directly.
			if (!"".equals(meals.get(position).getRemarks())) {
				// split takes a regex, so the caret is escaped; "a^b" gives two lines, ".a" and
				// ".b".
				String[] remarks = meals.get(position).getRemarks().split("\\^");
				for (int i = 0; i < remarks.length; i++) {
					TextView tv=new TextView(context);
					LinearLayout.LayoutParams linearParams= new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
					// Margins are in pixels: 14 on the left and right, 2 on top.
					linearParams.setMargins(14, 2, 14, 0);
					tv.setLayoutParams(linearParams);
					tv.setText("."+remarks[i]);
					tv.setTextColor(context.getResources().getColor(R.color.black));
					holder.remarksLayout.addView(tv);
				}
			}
			
			//套餐内容
			if (!"".equals(meals.get(position).getClassList()) && !"null".equals(meals.get(position).getClassList())) {
				// This branch runs only when classList is neither empty nor the text "null".
				List<MealDetails> mealDetails = new ArrayList<MealDetails>();
				JSONArray jsonArray = new JSONArray();
				// classList is a JSON array of objects. Each must have "tcClassName" and
				// "content", or getString throws.
				jsonArray = JSONArray.fromObject(meals.get(position).getClassList());
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject json = new JSONObject();
					MealDetails meal = new MealDetails();
					// opt returns the element, which is cast to JSONObject, so every element must
					// be a JSON object.
					json = (JSONObject) jsonArray.opt(i);
					meal.setTcClassName(json.getString("tcClassName"));
					meal.setContent(json.getString("content"));
					mealDetails.add(meal);
				}
				MealDetailsAdapter mealAdapter = new MealDetailsAdapter(context,mealDetails);
				holder.detailsList.setAdapter(mealAdapter);
			} else {
				// Clearing the adapter stops a recycled row from showing the contents of the
				// package it last displayed.
				holder.detailsList.setAdapter(null);
			}
		}
		return convertView;
	}
	
	static class MealItemHolder{
		private LinearLayout remarksLayout;
		private TextView nameText;
		private ListView detailsList;
	}
}
