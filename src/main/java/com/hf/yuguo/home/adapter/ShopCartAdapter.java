/*
 * Shows cart lines built from LsesActivity entries, each with a name, a price and a
 * CicleAddSubView counter. The entry's subtitle is the name, detailUrl the price and maxCount the
 * starting number. When a counter reports a change, the CartNumChangeListener made for that row
 * passes the position and new number to the ScrollListener set through setCallback.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.listener.ScrollListener;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.view.CicleAddSubView;

import java.util.List;

public class ShopCartAdapter extends BaseAdapter {

	private Context context;
	private List<LsesActivity> items;
	/**
	 * Package-visible so CartNumChangeListener can read it at the moment a change arrives; while
	 * it is null, changes are ignored.
	 */
	ScrollListener callback;

	/**
	 * Can be called before or after rows are bound, because listeners read the callback on each
	 * change rather than keeping their own copy.
	 */
	public void setCallback(ScrollListener callback) {
		this.callback = callback;
	}
	public ShopCartAdapter(Context context, List<LsesActivity> items) {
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

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopCartViewHolder shopCartHolder;
		if (convertView == null) {
			shopCartHolder = new ShopCartViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_lifeshopcart_listview, null);
			shopCartHolder.name = (TextView) convertView.findViewById(R.id.name);
			shopCartHolder.price = (TextView) convertView.findViewById(R.id.price);
			shopCartHolder.addSubView = (CicleAddSubView) convertView.findViewById(R.id.btn);

			convertView.setTag(shopCartHolder);
		} else {
			shopCartHolder = (ShopCartViewHolder) convertView.getTag();
		}

		if (items != null && items.size() > 0) {
			shopCartHolder.name.setText(items.get(position).getSubtitle());
			shopCartHolder.price.setText("￥"+items.get(position).getDetailUrl());
			// Automatic number changes are turned on for every bound counter before its starting
			// number is set.
			shopCartHolder.addSubView.setAutoChangeNumber(true);
			// Only entries with maxCount of 0 or more set the counter's number and get a new
			// listener; a negative value leaves the counter's number and listener as they were.
			if(items.get(position).getMaxCount()>=0)
			{
				shopCartHolder.addSubView.setNum(items.get(position).getMaxCount());
				// The listener captures this row's position, so it is replaced on each bind to
				// match the row the recycled view now shows.
				shopCartHolder.addSubView.setOnNumChangeListener(new CartNumChangeListener(this, position));
			}

		}
		return convertView;
	}

	static class ShopCartViewHolder {
		private TextView name;
		private TextView price;
		private CicleAddSubView addSubView;
	}
}
