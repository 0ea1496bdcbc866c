/*
 * Shows a list of LsesActivity entries as rows. Each row holds the entry's subtitle, an amount
 * taken from getDetailUrl and an image that FinalBitmap loads from getStatus. Row views are
 * recycled through a ViewHolder kept in each view's tag.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesActivity;

import net.tsz.afinal.FinalBitmap;

import java.util.List;

public class DiscountAdapter extends BaseAdapter {
	private Context context;
	private List<LsesActivity> activities;
	private LayoutInflater inflater;
	private FinalBitmap imageLoader;
	private String sourceName;

	public DiscountAdapter(Context context, List<LsesActivity> activities2, String sourceName) {
		this.context = context;
		this.activities = activities2;
		this.sourceName = sourceName;
		inflater = LayoutInflater.from(context);
		imageLoader = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return activities.size();

	}

	@Override
	public Object getItem(int position) {
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_determine_discount, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.activitytext);
			viewHolder.price = (TextView) convertView.findViewById(R.id.activityprice);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (activities != null && activities.size() > 0) {
			viewHolder.title.setText(activities.get(position).getSubtitle());
			// The exact string "0.0" is shown without a minus sign, as "￥0.0". Any other value
			// gets a leading minus, so "5.0" shows as "-￥5.0".
			if("0.0".equals(activities.get(position).getDetailUrl())){
				viewHolder.price.setText("￥"+activities.get(position).getDetailUrl());
			}else{
				viewHolder.price.setText("-￥"+activities.get(position).getDetailUrl());
			}
			// The image address is a fixed base with the entry's getStatus value appended.
			imageLoader.display(viewHolder.image, "https://images.shop.example/" + activities.get(position).getStatus());
		}
		return convertView;
	}

	static class ViewHolder {
		private ImageView image;
		private TextView title;
		private TextView price;
	}

}
