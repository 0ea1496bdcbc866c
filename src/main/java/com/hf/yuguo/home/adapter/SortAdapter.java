/*
 * Shows category names in a side list, each with an optional goods count. The row at selectedIndex
 * is highlighted with theme-coloured text on white. getView inflates a fresh row each time instead
 * of reusing convertView, so every row reflects the current selection and counts. setSelectedIndex
 * only stores the index, so the caller must refresh the list to see the change.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.MallGoodsClass;

import java.util.List;

/**
 * 分类
 *
 */
public class SortAdapter extends BaseAdapter implements ListAdapter {

	private Context context;
	private List<MallGoodsClass> classes;
	/**
	 * Indexed like classes, so it needs at least as many entries as there are categories; a count
	 * of zero hides the number.
	 */
	private int[] counts;//每个分类的商品数，用于在分类后面显示数量

	/**
	 * -1 matches no position, so nothing is highlighted until setSelectedIndex is called.
	 */
	private int selectedIndex = -1;

	public SortAdapter(Context context, List<MallGoodsClass> classes,int[] counts) {
		this.context = context;
		this.classes = classes;
		this.counts = counts;
	}

	@Override
	public int getCount() {
		return classes.size();
	}

	@Override
	public Object getItem(int position) {
		return classes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context)
				.inflate(R.layout.item_sort, null);
		TextView text = (TextView) view.findViewById(R.id.text);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
		TextView num = (TextView)view.findViewById(R.id.num);
		text.setText(classes.get(position).getClassName());
		//显示商品的数量
		if( counts[position] != 0){
			num.setVisibility(View.VISIBLE);
			num.setText(counts[position]+"");
		}else{
			num.setVisibility(View.GONE);
		}
		// Both branches set the text colour and background, which keeps selected and unselected
		// rows distinct.
		if (position == selectedIndex) {
			// 背景白色
			text.setTextColor(context.getResources().getColor(
					R.color.theme_color));
			layout.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		} else {
			text.setTextColor(context.getResources().getColor(
					R.color.text_color_better_gray));
			layout.setBackgroundColor(context.getResources().getColor(
					R.color.cut_line_e));
		}
		return view;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

}
