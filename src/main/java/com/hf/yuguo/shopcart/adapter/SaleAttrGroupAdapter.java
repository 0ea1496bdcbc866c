/*
 * Lists sale attribute groups, each showing its name and a GridView of its values backed by a new
 * AttrValueAdapter. Tapping a value makes it the only checked value in its group and writes its
 * getGoodsAndValId into the group's slot of GoodsCartPopup.selectedAttrIds. The resulting string
 * is then reported through SaleAttrSelectListener. setListener must be called before any tap,
 * because the click handler uses the listener without a null check.
 */
package com.hf.yuguo.shopcart.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.SaleAttributeNameVo;
import com.hf.yuguo.model.SaleAttributeVo;
import com.hf.yuguo.shopcart.GoodsCartPopup;

import java.util.List;

/**
 * 商品属性分组 -- 显示分组名称及该组下的所有属性值
 * 如果选中某个值，需要向外界报告
 */
public class SaleAttrGroupAdapter extends BaseAdapter {
	private Context context;
	private List<SaleAttributeNameVo> groups;
	/**
	 * columns and maxLength are working values that each getView call computes again for its
	 * group.
	 */
	private int columns = 5;
	private int maxLength = 0;

	public SaleAttrGroupAdapter(Context context, List<SaleAttributeNameVo> groups) {
		this.context = context;
		this.groups = groups;
	}

	public interface SaleAttrSelectListener {
		void onAttrSelected(String encodedId);
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	SaleAttrSelectListener listener;
	String selectedAttrs;

	@Override
	public View getView(final int position, View view, ViewGroup group) {
		final AttrGroupHolder vh;
		if (view == null) {
			vh = new AttrGroupHolder();
			view = View.inflate(context, R.layout.item_goods_attr_list, null);
			vh.nameView = (TextView) view.findViewById(R.id.attr_list_name);
			vh.gridView = (GridView) view.findViewById(R.id.attr_list_grid);
			vh.gridView.setSelector(new ColorDrawable(0));

			view.setTag(vh);
		} else {
			vh = (AttrGroupHolder) view.getTag();
		}
		vh.nameView.setText(groups.get(position).getName());
		final List<SaleAttributeVo> list = groups.get(position).getAttributeList();

		// With a longest value name under 4 characters the grid gets 5 columns, at 4 characters 4
		// columns, at 5 characters 3 columns, and at 6 or more 2 columns. A group with fewer than
		// 4 values is capped at 3 columns. For example, two values of length 2 give 5 columns,
		// which the cap lowers to 3.
		maxLength = maxTextLength(list);
		if (maxLength < 4) {
			columns = 5;
		} else if (maxLength < 5) {
			columns = 4;
		} else if (maxLength < 6) {
			columns = 3;
		} else {
			columns = 2;
		}
		if (list.size() < 4 && columns > 3) {
			columns = 3;
		}
		vh.gridView.setNumColumns(columns);

		final AttrValueAdapter valueAdapter = new AttrValueAdapter(context, list);
		vh.gridView.setAdapter(valueAdapter);
		vh.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
				// Clearing every flag before checking the tapped value keeps exactly one checked
				// value per group.
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setChecked(false);
				}
				list.get(position2).setChecked(true);

				// 每组属性在编码串中占6位
				StringBuffer sb = new StringBuffer(GoodsCartPopup.selectedAttrIds);
				// The group at position p owns characters 6p up to 6p+6, so group 1 replaces
				// characters 6 to 11. Ids of exactly six characters keep the slots of later groups
				// aligned.
				sb.replace(6 * position, 6 * position + 6, list.get(position2).getGoodsAndValId());
				// The base string is read from GoodsCartPopup.selectedAttrIds on every tap, not
				// from selectedAttrs.
				selectedAttrs = sb.toString();
				listener.onAttrSelected(selectedAttrs);
				// Redrawing the grid makes the cells show the new checked flags.
				valueAdapter.refresh();
			}
		});
		return view;
	}

	/**
	 * Returns the length of the longest value name, or 0 for an empty list.
	 */
	private int maxTextLength(List<SaleAttributeVo> list) {
		int n = 0;
		for (int i = 0; i < list.size(); i++) {
			SaleAttributeVo a = list.get(i);
			if (n <= a.getName().length()) {
				n = a.getName().length();
			}
		}
		return n;
	}

	public void setListener(SaleAttrSelectListener listener) {
		this.listener = listener;
	}

	static class AttrGroupHolder {
		public TextView nameView;
		public GridView gridView;
	}

}
