/*
 * Binds LsesActivity entries to grid cells that each show only an image. The image is loaded
 * through a FinalBitmap made once per adapter and reused across cells. Cell views are recycled
 * through a holder stored in each view's tag.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesActivity;
import net.tsz.afinal.FinalBitmap;

import java.util.List;

public class TakeawayActivityGridAdapter extends BaseAdapter{
	private Context context;
	private List<LsesActivity> activities;
	private FinalBitmap imageLoader;
	
	public TakeawayActivityGridAdapter(Context context, List<LsesActivity> activities) {
		this.context = context;
		// activities must be non-null, since getCount and getView read it directly.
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
		// All cells report id 0.
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ActivityGridItemHolder holder;
		if (convertView == null) {
			holder = new ActivityGridItemHolder();
			// Inflated without a parent; the holder saves the image lookup on recycled cells.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_activity_gridview, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ActivityGridItemHolder) convertView.getTag();
		}
		
		// position must lie within activities; getCount returns its size. The URL is the fixed
		// image host prefix plus getStatus.
		imageLoader.display(holder.image, "https://images.shop.example/" + activities.get(position).getStatus());
		return convertView;
	}
	
	static class ActivityGridItemHolder{
		private ImageView image;
	}
}
