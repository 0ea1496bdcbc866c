/*
 * Binds a list of LsesActivity items to rows of a popup list. Each row shows an image, loaded from
 * the activity's type value appended to the CDN base URL, and the activity's subtitle as text. One
 * FinalBitmap loader, created in the constructor, serves every row, and rows are recycled through
 * a view holder kept in the row's tag.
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

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 活动弹窗适配器 
 */
public class ActivityPopupAdapter extends BaseAdapter {
	private Context context;
	private List<LsesActivity> activities;
	private FinalBitmap imageLoader;

	public ActivityPopupAdapter(Context context,
			List<LsesActivity> activities) {
		super();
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityViewHolder activityViewHolder = null;
		if (convertView == null) {
			activityViewHolder = new ActivityViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_milk_popwindow_activity, null);
			activityViewHolder.activityImage = (ImageView) convertView
					.findViewById(R.id.activity_image);
			activityViewHolder.activityText = (TextView) convertView
					.findViewById(R.id.activity_text);
			// Storing the holder as the tag lets a recycled row skip the findViewById lookups, and
			// the else branch below depends on it being set here.
			convertView.setTag(activityViewHolder);
		} else {
			activityViewHolder = (ActivityViewHolder) convertView
					.getTag();
		}
		// When the list is empty, getCount is 0 and no row is bound, so this check only guards the
		// index lookups.
		if (activities != null && activities.size() > 0) {
			imageLoader.display(
					activityViewHolder.activityImage,
					"https://cdn.example/"
							+ activities.get(
									position).getType());
			activityViewHolder.activityText.setText(activities
					.get(position).getSubtitle());
		}
		return convertView;
	}

	static class ActivityViewHolder {
		private ImageView activityImage;
		private TextView activityText;
	}
}
