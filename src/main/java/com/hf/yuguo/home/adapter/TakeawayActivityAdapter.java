/*
 * Binds LsesActivity entries to list rows made of an image and a subtitle text, recycling row
 * views through a holder kept in the view's tag. Images are requested through one FinalBitmap
 * created with the adapter. Each image URL is built from the entry's status field.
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

/**
 * 外卖活动
 */
public class TakeawayActivityAdapter extends BaseAdapter{
	private Context context;
	private List<LsesActivity> activities;
	private FinalBitmap imageLoader;
	public TakeawayActivityAdapter(Context context, List<LsesActivity> activities) {
		this.context = context;
		this.activities = activities;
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
		// Every item reports id 0.
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityItemHolder holder;
		if (convertView == null) {
			holder = new ActivityItemHolder();
			// Inflated without a parent; later binds reuse the views kept in the holder.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_activity, null);
			holder.image = (ImageView) convertView.findViewById(R.id.activity_image);
			holder.text = (TextView) convertView.findViewById(R.id.activity_text);
			convertView.setTag(holder);
		} else {
			holder = (ActivityItemHolder) convertView.getTag();
		}
		
		if (activities != null && activities.size() > 0) {
			// getStatus holds a path relative to the image host. The full URL is that fixed prefix
			// plus the path, e.g. prefix + "a.jpg".
			imageLoader.display(holder.image, "https://images.shop.example/" + activities.get(position).getStatus());
			// Rows are filled only while the list is non-empty; getSubtitle supplies the row's
			// text.
			holder.text.setText(activities.get(position).getSubtitle());
		}
		return convertView;
	}
	
	static class ActivityItemHolder{
		private ImageView image;
		private TextView text;
	}
}
