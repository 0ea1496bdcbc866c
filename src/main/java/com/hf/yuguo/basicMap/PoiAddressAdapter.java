/*
 * Supplies list rows for a list of PoiAddressBeanTakeaway items, showing each item's name and
 * snippet. getView reuses recycled rows through a ViewHolder kept as the row's tag, so the three
 * child views are looked up only when a row is first inflated. The adapter keeps the caller's list
 * by reference, so later changes to that list show up in the counts and rows.
 */
package com.hf.yuguo.basicMap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.PoiAddressBeanTakeaway;

import java.util.ArrayList;

public class PoiAddressAdapter extends BaseAdapter {
	private ArrayList<PoiAddressBeanTakeaway> items;
	private Context context;

	public PoiAddressAdapter(
			ArrayList<PoiAddressBeanTakeaway> itemList, Context context) {
		items = itemList;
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
		// The position doubles as the id, so an id stays tied to an item only while the list order
		// is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_map_address, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.address);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.images);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 第一项显示定位图标
		if (position == 0) {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageView.setImageResource(R.drawable.ic_location_map);
		} else {
			// The icon must be hidden explicitly for every other row, because a recycled view that
			// last showed position 0 would otherwise keep its visible icon.
			holder.imageView.setVisibility(View.GONE);
		}
		holder.nameView.setText(items.get(position)
				.getName());
		holder.addressView
				.setText(items.get(position).getSnippet());
		return convertView;
	}

	public class ViewHolder {
		private TextView nameView;
		private TextView addressView;
		private ImageView imageView;

		public ViewHolder() {
		}
	}
}
