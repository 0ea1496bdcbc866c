/*
 * Shows sale attributes as plain TextViews built in code, styled as selected or unselected from
 * each attribute's isSelected flag. New data comes through setAttributes, which copies the element
 * references into the adapter's own list and refreshes the view. The model objects are therefore
 * shared with the caller: changing isSelected on them and then calling notifyDataSetChanged
 * restyles the rows.
 */
package com.hf.yuguo.sort.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.SaleAttributeNameVo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 销售属性 Adapter
 */
public class SingleFilterAttributeAdapter extends BaseAdapter{
	private List<SaleAttributeNameVo> attributes = new ArrayList<SaleAttributeNameVo>();
	private Context context;

	public SingleFilterAttributeAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return attributes == null ? 0 : attributes.size();
	}

	@Override
	public Object getItem(int position) {
		// No item objects are returned, so selection lookups go to the caller's own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = new TextView(context);
			// The view itself carries the id tv1, so the findViewById below returns that same
			// TextView.
			convertView.setId(R.id.tv1);
			holder.text = (TextView) convertView.findViewById(R.id.tv1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(attributes != null && attributes.size() > 0){
			holder.text.setText(attributes.get(position).getName());
			// A selected attribute gets the selected shape with white text; any other gets the
			// unselected shape with gray text.
			if(attributes.get(position).isSelected()){
				holder.text.setBackgroundResource(R.drawable.goods_attr_selected_shape);
				holder.text.setTextColor(Color.WHITE);
			}else{
				holder.text.setBackgroundResource(R.drawable.goods_attr_unselected_shape);
				holder.text.setTextColor(Color.GRAY);
			}
		}
		
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	public void setAttributes(List<SaleAttributeNameVo> attributes) {
		// Null or empty input leaves the earlier attributes in place.
		if(attributes != null && attributes.size() != 0){
			this.attributes.clear();
			this.attributes.addAll(attributes);
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		public TextView text;
	}
	
}
