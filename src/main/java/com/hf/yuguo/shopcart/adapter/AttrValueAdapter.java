/*
 * Shows a list of SaleAttributeVo values as text cells whose look follows each value's checked
 * flag: a checked value gets the selected background with white text, and any other value gets the
 * unselected background with gray text. The owner changes the flags on the shared list and then
 * calls refresh to redraw the cells.
 */
package com.hf.yuguo.shopcart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.SaleAttributeVo;

import java.util.List;

/**
 * 商品属性值
 */
public class AttrValueAdapter extends BaseAdapter {
	private Context context;
	private List<SaleAttributeVo> values;

	public AttrValueAdapter(Context context, List<SaleAttributeVo> values) {
		this.context = context;
		this.values = values;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return values == null ? 0 : values.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void refresh() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		AttrValueHolder vh;
		if (view == null) {
			vh = new AttrValueHolder();
			view = View.inflate(context, R.layout.item_goods_attrs, null);
			vh.valueView = (TextView) view.findViewById(R.id.attr_name);
			view.setTag(vh);
		} else {
			vh = (AttrValueHolder) view.getTag();
		}
		vh.valueView.setText(values.get(position).getName());
		// Both branches set the background and the text color, because a recycled cell may still
		// show the state of another value.
		if (values.get(position).isChecked()) {
			vh.valueView.setBackgroundResource(R.drawable.goods_attr_selected_shape);
			vh.valueView.setTextColor(Color.WHITE);

		} else {
			vh.valueView.setBackgroundResource(R.drawable.goods_attr_unselected_shape);
			vh.valueView.setTextColor(Color.GRAY);
		}

		return view;
	}

	static class AttrValueHolder {
		public TextView valueView;
	}

}
