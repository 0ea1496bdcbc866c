/*
 * Lists goods class names as charge-value cells. The cell whose position equals
 * ChargeSelectPopup.selectedIndex gets the selected background and white text, and every other
 * cell gets the unselected style.
 */
package com.hf.yuguo.sort.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.MallGoodsClass;
import com.hf.yuguo.sort.ChargeSelectPopup;

import java.util.List;

public class ChargeValueAdapter extends BaseAdapter
{

    private List<MallGoodsClass> goodsClasses;
    private Context context;

    /**
     * Static and written by getView on every call, so it holds the position of the cell drawn
     * last.
     */
    public static int selectedPosition;

    public ChargeValueAdapter(Context context, List<MallGoodsClass> goodsClasses) {
	this.context = context;
	this.goodsClasses = goodsClasses;
    }

    @Override
    public int getCount() {
	// A null list counts as zero cells.
	return goodsClasses == null ? 0 : goodsClasses.size();
    }

    @Override
    public Object getItem(int position) {
	return goodsClasses.get(position);
    }

    @Override
    public long getItemId(int position) {
	return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	// A new view is inflated on each call and convertView is not reused, so styling always starts
	// from a fresh cell.
	convertView = LayoutInflater.from(context).inflate(
		R.layout.item_tele_charge, null);
	TextView valueTextView = (TextView) convertView.findViewById(R.id.text);
	selectedPosition = position;
	valueTextView.setText(goodsClasses.get(selectedPosition).getClassName());
	if (position == ChargeSelectPopup.selectedIndex) {
	    convertView.setBackgroundResource(R.drawable.charge_value_selected);
	    valueTextView.setTextColor(Color.WHITE);
	} else {
	    convertView
		    .setBackgroundResource(R.drawable.charge_value_unselected);
	    valueTextView.setTextColor(0xFF0f0f0f);
	}

	return convertView;
    }

}
