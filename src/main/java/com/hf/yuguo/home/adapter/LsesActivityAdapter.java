/*
 * List adapter that binds LsesActivity items to rows. Each row shows the subtitle, an "有效期" end
 * date, a fixed "立即抢购" label, the activity price and the shop price. It follows the view-holder
 * pattern: new rows are inflated and their views cached in the tag, while recycled rows reuse the
 * cached views.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesActivity;

import java.util.List;

/**
 * 活动的Adapter
 * 
 */
public class LsesActivityAdapter extends BaseAdapter {
	private List<LsesActivity> activities;
	private LayoutInflater inflater;

	public LsesActivityAdapter(Context context, List<LsesActivity> activities) {
		inflater = LayoutInflater.from(context);
		this.activities = activities;
	}

	@Override
	public int getCount() {
		// The list must be non-null here, because the null check inside getView does not cover
		// this call.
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
		LsesViewHolder holder;
		// Only a brand-new row is inflated and has its child views looked up; a recycled row takes
		// its holder from the tag.
		if (convertView == null) {
			holder = new LsesViewHolder();
			convertView = inflater.inflate(R.layout.item_hotel_activity_listview,
					null);
			holder.activityName = (TextView) convertView.findViewById(R.id.activity_name);
			holder.data = (TextView) convertView.findViewById(R.id.data);
			holder.panicBuying = (TextView) convertView.findViewById(R.id.panic_buying);
			holder.activityPrice = (TextView) convertView
					.findViewById(R.id.activityprice);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (LsesViewHolder) convertView.getTag();
		}
		// Rows are bound only for a non-empty list; the inner check repeats the outer one.
		if (activities != null && activities.size() > 0) {
			if (activities != null && activities.size() > 0) {

				holder.activityName.setText(activities.get(position)
						.getSubtitle());
				holder.data.setText("有效期:"
						+ activities
								.get(position)
								.getEndTime());
				holder.panicBuying.setText("立即抢购");
				// The activity price is read from detailUrl and the shop price from tag. These are
				// the fields that GoInternetMachineFragment's activity parsing fills with
				// activityPrice and price.
				holder.activityPrice.setText("￥"
						+ activities.get(position)
								.getDetailUrl());
				holder.price.setText("店面价:￥"
						+ activities.get(position).getTag());
			}
		}
		return convertView;
	}

	static class LsesViewHolder {
		private TextView activityName;
		private TextView data;
		private TextView panicBuying;
		private TextView activityPrice;
		private TextView price;
	}
}
