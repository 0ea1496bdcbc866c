/*
 * Binds a list of MsgPopupSatisfyVo to the platform's single-choice row layout, drawing each
 * choice's text and its tick.
 */
package com.hf.yuguo.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.hf.yuguo.msg.vo.MsgPopupSatisfyVo;

import java.util.List;

/**
 * 满意度选项列表适配器: one checkable row per choice, ticked while the choice is checked.
 */
public class PopupSatisfyAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list is held by reference and not copied. Changes to the list or its items show up once
	 * notifyDataSetChanged is called.
	 */
	private List<MsgPopupSatisfyVo> items;

	public PopupSatisfyAdapter(Context context, List<MsgPopupSatisfyVo> items) {
		this.context = context;
		this.items = items;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating only when convertView is null lets the list reuse rows. Passing parent
			// with false gives the row the right layout params without attaching it to the parent.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
		}
		// The cast holds because the root view of simple_list_item_single_choice is a
		// CheckedTextView.
		CheckedTextView row = (CheckedTextView) convertView;
		row.setText(items.get(position).getText());
		// The tick is set from the item on every bind, so a reused row never keeps the state of
		// the item it showed before.
		row.setChecked(items.get(position).isChecked());
		return convertView;
	}
}
