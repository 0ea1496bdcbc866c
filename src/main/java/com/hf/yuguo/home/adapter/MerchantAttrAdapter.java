/*
 * Lists merchant attributes as plain text rows, one per MerchantAttribute, each showing its
 * attribute name.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.MerchantAttribute;

import java.util.List;

public class MerchantAttrAdapter extends BaseAdapter {

	private Context context;
	private List<MerchantAttribute> attributes;

	public MerchantAttrAdapter(Context context, List<MerchantAttribute> attributes) {
		this.context = context;
		this.attributes = attributes;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows; getItem and getView are then
		// never asked for a position.
		return attributes == null ? 0 : attributes.size();
	}

	@Override
	public Object getItem(int position) {
		return attributes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and builds a new holder without reusing the passed
		// convertView or storing a tag, so the text view is looked up on every bind.
		MerchantAttrViewHolder holder = new MerchantAttrViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_merchant_attr, null);
		holder.name = (TextView) convertView.findViewById(R.id.tv_list_item);
		holder.name.setText(attributes.get(position).getAttrName());
		return convertView;
	}
	static class MerchantAttrViewHolder {
		public TextView name;
	}
}
