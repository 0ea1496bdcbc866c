/*
 * Binds a list of LsesActivity entries to rows that show an icon chosen from the entry's
 * description code, with the entry's subtitle as text. getView inflates item_takeaway_activity
 * only when no recycled row is passed in. It keeps the icon and text views in a holder stored as
 * the row's tag, so later binds skip the lookups. The list is held by reference from the
 * constructor, and getCount reads it directly, so it must not be null.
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

/**
 * 商家参加的活动的适配器
 */
public class ActivityAdapter extends BaseAdapter {

	private Context context;
	private List<LsesActivity> activities;

	/**
	 * Holds the icon and text views found once per inflated row; getView stores it with setTag and
	 * reads it back with getTag when a row is recycled.
	 */
	static class ActivityViewHolder {
		private ImageView icon;
		private TextView text ;
	}

	public ActivityAdapter(Context context, List<LsesActivity> items) {
		this.context = context;
		this.activities = items;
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
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityViewHolder activityViewHolder;
		if(convertView == null){
			activityViewHolder = new ActivityViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_activity, null);
			activityViewHolder.icon = (ImageView) convertView.findViewById(R.id.activity_image);
			activityViewHolder.text = (TextView) convertView.findViewById(R.id.activity_text);
			convertView.setTag(activityViewHolder);
		}else{
			activityViewHolder = (ActivityViewHolder) convertView.getTag();
		}

		// Any other code clears the background, so a recycled row does not keep its earlier
		// icon. getDescription must not be null, since equals is called on it.
		if (activities != null && activities.size() > 0) {
			// Codes are compared as exact strings: "12", "13" and "14" all share ic_buy_green,
			// while a code such as "4" or " 0" falls through to the cleared background.
			if (activities.get(position).getDescription().equals("0")) 
			{
				activityViewHolder.icon.setBackgroundResource(R.drawable.ic_groupbuy); // 团购
			} else if (activities.get(position).getDescription().equals("1")) 
			{
				activityViewHolder.icon.setBackgroundResource(R.drawable.ic_voucher); // 代金券
			} else if (activities.get(position).getDescription().equals("2")) 
			{
				activityViewHolder.icon.setBackgroundResource(R.drawable.ic_full_cat); // 满免
			} else if (activities.get(position).getDescription().equals("12") || activities.get(position).getDescription().equals("13")
					|| activities.get(position).getDescription().equals("14")) {
				activityViewHolder.icon.setBackgroundResource(R.drawable.ic_buy_green); // 特惠
			} else if (activities.get(position).getDescription().equals("3")) {
				activityViewHolder.icon.setBackgroundResource(R.drawable.ic_first_order); // 首单
			} else {
				activityViewHolder.icon.setBackgroundResource(0);
			}
			// The subtitle is set whether or not an icon matched, so a row with an unknown code
			// still shows its text.
			activityViewHolder.text.setText(activities.get(position).getSubtitle());
		}
		return convertView;
	}

}
