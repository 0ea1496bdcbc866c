/*
 * Lists sale attribute groups for filtering, each row with a name, an arrow and a grid of the
 * group's values. A group's selected flag means expanded, and it decides whether the value grid
 * holds all values or the first three. AttrToggleClickListener flips that flag and
 * AttrValueClickListener toggles single values, and both reach the shared attributes list through
 * this adapter.
 */
package com.hf.yuguo.sort.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.SaleAttributeNameVo;

import java.util.List;

public class SaleAttributeAdapter extends BaseAdapter
{

    private Context context;
    /**
     * Package-visible so that the two listeners can read and change the same objects the rows are
     * drawn from.
     */
    List<SaleAttributeNameVo> attributes;

    public SaleAttributeAdapter(Context context,
	    List<SaleAttributeNameVo> attributes) {
	this.context = context;
	this.attributes = attributes;
    }

    @Override
    public int getCount() {
	return attributes == null ? 0 : attributes.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
	final SaleAttrGroupHolder holder;
	if (convertView == null) {
	    holder = new SaleAttrGroupHolder();
	    convertView = View.inflate(context, R.layout.item_filter_attr_list,
		    null);

	    holder.nameText = (TextView) convertView
		    .findViewById(R.id.attr_list_name);
	    holder.container = (LinearLayout) convertView
		    .findViewById(R.id.attr_list_all);
	    holder.arrowIcon = (ImageView) convertView
		    .findViewById(R.id.attr_list_img);
	    holder.valueGrid = (GridView) convertView
		    .findViewById(R.id.attr_list_grid);
	    // A transparent selector hides the value grid's default tap highlight.
	    holder.valueGrid.setSelector(new ColorDrawable(0));

	    convertView.setTag(holder);
	}

	else {
	    holder = (SaleAttrGroupHolder) convertView.getTag();
	}

	holder.nameText.setText(attributes.get(position).getName());

	// A new value adapter and new listeners are made on every getView, so a recycled row is
	// rebound to its current position and group.
	final SaleAttrValueAdapter valueAdapter = new SaleAttrValueAdapter(
		context);
	holder.valueGrid.setAdapter(valueAdapter);
	valueAdapter.updateValues(attributes.get(position).isSelected(),
		attributes.get(position).getAttributeList());

	holder.container.setOnClickListener(new AttrToggleClickListener(this,
		position, holder, valueAdapter));

	holder.valueGrid.setOnItemClickListener(new AttrValueClickListener(
		this, position, valueAdapter));

	return convertView;

    }

    /**
     * Holds one row's views. container is the tappable header that toggles expansion, and
     * valueGrid shows the values.
     */
    static class SaleAttrGroupHolder
    {
	public LinearLayout container;
	public TextView nameText;
	public ImageView arrowIcon;
	public GridView valueGrid;
    }

}
