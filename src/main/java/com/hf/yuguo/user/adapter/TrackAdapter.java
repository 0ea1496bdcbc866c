/*
 * Lays out a logistics timeline from a list of TrackInfo entries, one row each with an icon,
 * connecting lines, a description and a time. Row position decides the look. The first row gets
 * the arrive icon, a white background and no top line. The last row gets the point icon, a grey
 * background and no bottom line. Middle rows show both lines. Every branch sets the same set of
 * views, so a recycled row never keeps an earlier row's state.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.TrackInfo;

import java.util.ArrayList;
import java.util.List;

public class TrackAdapter extends BaseAdapter {

	static class TrackItemHolder  {
		private ImageView iconView;
		private View topLineView;
		private View bottomLineView;
		private LinearLayout bottomLineLayout;
		private TextView infoView,timeView;
	}
	private List<TrackInfo> tracks = new ArrayList<>();
	private Context context;

	public TrackAdapter(Context context, List<TrackInfo> tracks) {
		this.context = context;
		this.tracks = tracks;
	}

	@Override
	public int getCount() {
		// Unlike the other adapters' counts, this one has no null guard, so tracks must be
		// non-null.
		return tracks.size();
	}

	@Override
	public Object getItem(int position) {
		return tracks.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		TrackItemHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_route_item, null);
			holder = new TrackItemHolder();

			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_route_icon);
			holder.topLineView = convertView.findViewById(R.id.icon_top_line);
			holder.bottomLineView = convertView.findViewById(R.id.icon_bottom_line);
			holder.bottomLineLayout = (LinearLayout) convertView.findViewById(R.id.ll_bottom_line);
			holder.infoView = (TextView) convertView.findViewById(R.id.tv_route_info);
			// Linkify.ALL makes web addresses, emails and phone numbers in the description
			// tappable, such as a courier's phone number.
			holder.infoView.setAutoLinkMask(Linkify.ALL);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_route_time);
			convertView.setTag(holder);
		}
		else {
			holder = (TrackItemHolder) convertView.getTag();
		}

		//the first item
		if (position == 0)
		{
			//the route icon
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.logistics_track_arrive));
			/*the background color*/
			convertView.setBackgroundColor(Color.WHITE);
			/*hide the top line*/
			holder.topLineView.setVisibility(View.INVISIBLE);
			/*show the bottom line*/
			holder.bottomLineView.setVisibility(View.VISIBLE);
			// With a single entry, position 0 is also the last, but this first branch wins, so
			// that row keeps its bottom line visible.
			holder.bottomLineLayout.setVisibility(View.VISIBLE);
		}
		else if (position == tracks.size() - 1) {   //this is the last
			//the route icon
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.logistics_track_point));
			/*the background color*/
			convertView.setBackgroundColor(Color.parseColor("#f5f5f5"));
			/*hide the last bottom line*/
			holder.bottomLineView.setVisibility(View.INVISIBLE);
			// INVISIBLE rather than GONE keeps the space these views take, so the last row's
			// layout lines up with the others.
			holder.bottomLineLayout.setVisibility(View.INVISIBLE);
			/*visible the top line*/
			holder.topLineView.setVisibility(View.VISIBLE);
		} else {   //the items in between
			//the route icon
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.logistics_track_point));
			/*the background color*/
			convertView.setBackgroundColor(Color.parseColor("#f5f5f5"));
			/*visible the top line*/
			holder.topLineView.setVisibility(View.VISIBLE);
			/*visible the bottom line*/
			holder.bottomLineView.setVisibility(View.VISIBLE);
			// Middle rows set all three line views to visible, undoing any hiding left on a
			// recycled first or last row.
			holder.bottomLineLayout.setVisibility(View.VISIBLE);
		}

		// Text is set after the branch for every row; getContext here is TrackInfo's description
		// string, not an Android Context.
		holder.infoView.setText(tracks.get(position).getContext());
		holder.timeView.setText(tracks.get(position).getTime());
		return convertView;
	}
}
