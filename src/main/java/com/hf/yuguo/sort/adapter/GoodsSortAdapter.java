/*
 * Shows a grid of goods categories, each with an icon loaded from its sortIcon value and a name.
 * The constructor keeps the caller's list by reference, and there is no setter, so the caller
 * changes that list and then calls notifyDataSetChanged.
 */
package com.hf.yuguo.sort.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.GoodsSort;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsSortAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The initial empty list is replaced by the constructor argument, which may be null; getCount
	 * then reports 0 rows.
	 */
	private List<GoodsSort> goodsSorts = new ArrayList<GoodsSort>();

	public GoodsSortAdapter(Context context, List<GoodsSort> goodsSorts) {
		this.context = context;
		this.goodsSorts = goodsSorts;
	}

	@Override
	public int getCount() {
		return goodsSorts == null ? 0 : goodsSorts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers read the list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Unlike the other adapters here, the id equals the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.gridview_goods_sort_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.goods_sort_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.goods_sort_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String icon = goodsSorts.get(position).getSortIcon();
		// The icon value is used as given, with no host prefix added.
		ImageLoader.getInstance().displayImage(icon, holder.image);
		holder.name.setText(goodsSorts.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		public ImageView image;
		public TextView name;
	}

}
