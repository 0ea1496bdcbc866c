/*
 * Shows the values of one sale attribute as tag cells. Checked values get the selected shape and
 * white text, and the others get the unselected shape and grey text. The displayed list is an
 * internal copy filled by updateValues, which shows every value when the group is expanded and at
 * most the first three when it is collapsed.
 */
package com.hf.yuguo.sort.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.SaleAttributeVo;

import java.util.ArrayList;
import java.util.List;

public class SaleAttrValueAdapter extends BaseAdapter
{
    /**
     * This copy is owned by the adapter. updateValues clears and refills it, so the caller's list
     * is never stored.
     */
    private List<SaleAttributeVo> values = new ArrayList<SaleAttributeVo>();
    private Context context;

    public SaleAttrValueAdapter(Context context) {
	this.context = context;
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	SaleAttrValueHolder holder;
	if (convertView == null) {
	    holder = new SaleAttrValueHolder();
	    convertView = View.inflate(context, R.layout.item_goods_attrs, null);

	    holder.nameText = (TextView) convertView
		    .findViewById(R.id.attr_name);
	    convertView.setTag(holder);
	} else {
	    holder = (SaleAttrValueHolder) convertView.getTag();
	}

	holder.nameText.setText(values.get(position).getName());

	// The style is set in both branches, so a recycled cell never keeps the checked look of a
	// previous value.
	if (values.get(position).isChecked() == true) {
	    holder.nameText.setBackgroundResource(R.drawable.goods_attr_selected_shape);
	    holder.nameText.setTextColor(0xffffffff);
	} else {
	    holder.nameText.setBackgroundResource(R.drawable.goods_attr_unselected_shape);
	    holder.nameText.setTextColor(0xff888888);
	}

	return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
	super.notifyDataSetChanged();
    }

    static class SaleAttrValueHolder
    {
	public TextView nameText;
    }

    /**
     * Example: five values with expand false give values 0, 1 and 2, while three or fewer are
     * shown in full either way. Null or empty input returns without clearing, so the grid keeps
     * its previous values.
     */
    public void updateValues(boolean expand, List<SaleAttributeVo> values2) {
	if ((values2 != null) && (values2.size() != 0)) {
	    values.clear();
	    if (expand) {
		values.addAll(values2);
	    } else {
		if (3 < values2.size()) {
		    values.add(values2.get(0));
		    values.add(values2.get(1));
		    values.add(values2.get(2));
		} else {
		    values.addAll(values2);
		}
	    }
	    notifyDataSetChanged();
	}
    }
}
