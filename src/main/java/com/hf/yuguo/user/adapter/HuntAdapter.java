/*
 * Shows the hunt list in the platform's two-line list item, one HuntVo per row: text1 holds the
 * title and text2 the joined and total counts. setData keeps the caller's list reference and
 * refreshes, so the adapter shows that list itself.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.model.HuntVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the everyone-hunt list: the title and how many of the places are taken.
 */
public class HuntAdapter extends BaseAdapter {
	private final Context context;
	private List<HuntVo> hunts = new ArrayList<HuntVo>();

	public HuntAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<HuntVo> hunts) {
		// Passing null here makes getCount throw, because it calls size() without a check.
		this.hunts = hunts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return hunts.size();
	}

	@Override
	public Object getItem(int position) {
		return hunts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
		}
		HuntVo hunt = hunts.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(hunt.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText("已参与 " + hunt.getJoinedCount() + "/" + hunt.getTotalCount());
		return convertView;
	}
}
