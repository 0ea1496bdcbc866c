/*
 * Lists City names as single text rows, recycling each row through a holder kept in its tag.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.City;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {
	/**
	 * The empty initial list is replaced by the constructor's argument, which the adapter keeps by
	 * reference.
	 */
	private ArrayList<City> cities = new ArrayList<City>();
	private Context context;

	public CityAdapter(Context context, ArrayList<City> list) {
		this.context = context;
		cities = list;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position itself rather than the City. Callers must index their own list
		// to get the city.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item, null);
			viewHolder = new CityViewHolder();
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CityViewHolder) convertView.getTag();
		}
		// The position must be within the list. The row shows only the city's name.
		viewHolder.nameText.setText(cities.get(position).getName());

		return convertView;
	}

	static class CityViewHolder {
		TextView nameText;
	}

}
