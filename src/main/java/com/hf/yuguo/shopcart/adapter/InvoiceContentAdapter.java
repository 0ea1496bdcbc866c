/*
 * Adapts a list of InvoiceContent items to single-choice rows that show each item's category. The
 * tick is read from InvoiceSelectionActivity's static selectedContentIndex at bind time, so a
 * change of that index shows only when rows are bound again.
 */
package com.hf.yuguo.shopcart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.hf.yuguo.model.InvoiceContent;
import com.hf.yuguo.shopcart.InvoiceSelectionActivity;

import java.util.List;

/**
 * 发票内容列表适配器: one checkable row per content name, the row at
 * InvoiceSelectionActivity.selectedContentIndex ticked.
 */
public class InvoiceContentAdapter extends BaseAdapter {
	private Context context;
	private List<InvoiceContent> contents;

	public InvoiceContentAdapter(Context context, List<InvoiceContent> contents) {
		this.context = context;
		this.contents = contents;
	}

	@Override
	public int getCount() {
		return contents.size();
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated once and then reused; text and check state are reset on every
			// bind, so a recycled row never keeps an old tick.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
		}
		CheckedTextView row = (CheckedTextView) convertView;
		row.setText(contents.get(position).getCategory());
		row.setChecked(position == InvoiceSelectionActivity.selectedContentIndex);
		return convertView;
	}
}
