/*
 * Shows the goods of an order as rows with name, count and price. When the adapter is built with
 * display mode 1, each row also reveals separator lines and sections for the start and end time,
 * the delivery time and the delivery mode, all filled from the same goods item. The mode is fixed
 * at construction and applies to every row. Rows are recycled through a view holder stored in the
 * row tag.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesGoods;

import java.util.List;

/**
 * 订单详情适配器
 */
public class OrderDetailsAdapter extends BaseAdapter {
	private Context context;
	private List<LsesGoods> goods;
	/**
	 * Only the value 1 changes the layout. Any other value leaves the extra sections as the
	 * inflated layout defines them.
	 */
	private int displayMode;

	public OrderDetailsAdapter(Context context, List<LsesGoods> goods,
			int displayMode) {
		super();
		this.context = context;
		this.goods = goods;
		this.displayMode = displayMode;

	}

	@Override
	public int getCount() {

		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderDetailsViewHolder orderDetailsViewHolder = null;
		if (convertView == null) {
			orderDetailsViewHolder = new OrderDetailsViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listorder_details, null);
			orderDetailsViewHolder.name = (TextView) convertView
					.findViewById(R.id.orderName);
			orderDetailsViewHolder.num = (TextView) convertView
					.findViewById(R.id.orderNum);
			orderDetailsViewHolder.price = (TextView) convertView
					.findViewById(R.id.orderPrice);
			// The separator lines, the divider and the three section layouts are looked up as
			// plain views so that their visibility can be switched on for mode 1.
			orderDetailsViewHolder.line1 = convertView
					.findViewById(R.id.line1);
			orderDetailsViewHolder.line2 = convertView
					.findViewById(R.id.line2);
			orderDetailsViewHolder.line3 = convertView
					.findViewById(R.id.line3);
			orderDetailsViewHolder.divider = convertView
					.findViewById(R.id.view);
			orderDetailsViewHolder.startEndLayout = (RelativeLayout) convertView
					.findViewById(R.id.startandendLay);
			orderDetailsViewHolder.deliveryTimeLayout = (RelativeLayout) convertView
					.findViewById(R.id.deliveryTimeLay);
			orderDetailsViewHolder.deliveryModeLayout = (RelativeLayout) convertView
					.findViewById(R.id.deliveryModeLay);
			orderDetailsViewHolder.startEnd = (TextView) convertView
					.findViewById(R.id.startandend);
			orderDetailsViewHolder.deliveryTime = (TextView) convertView
					.findViewById(R.id.deliveryTime);
			orderDetailsViewHolder.deliveryMode = (TextView) convertView
					.findViewById(R.id.deliveryMode);
			convertView.setTag(orderDetailsViewHolder);
		} else {
			orderDetailsViewHolder = (OrderDetailsViewHolder) convertView
					.getTag();
		}

		// When the list is empty, getCount is 0 and no row is requested, so this check only guards
		// the index lookups below.
		if (goods != null && goods.size() > 0) {
			// Nothing hides these views again in another branch. Because every row of one adapter
			// shares the same mode, a recycled row never needs to switch back.
			if (displayMode == 1) {
				orderDetailsViewHolder.line1.setVisibility(View.VISIBLE);
				orderDetailsViewHolder.line2.setVisibility(View.VISIBLE);
				orderDetailsViewHolder.line3.setVisibility(View.VISIBLE);
				orderDetailsViewHolder.divider.setVisibility(View.VISIBLE);
				orderDetailsViewHolder.startEndLayout
						.setVisibility(View.VISIBLE);
				orderDetailsViewHolder.deliveryTimeLayout
						.setVisibility(View.VISIBLE);
				orderDetailsViewHolder.deliveryModeLayout
						.setVisibility(View.VISIBLE);
				// Start and end are joined as strings: a start of 10:00 and an end of 11:00 read
				// as "10:00到11:00".
				orderDetailsViewHolder.startEnd.setText(goods.get(position).getStartTime()
						+ "到" + goods.get(position).getEndTime());
				orderDetailsViewHolder.deliveryMode.setText(goods.get(position)
						.getDeliveryMode());
				orderDetailsViewHolder.deliveryTime.setText(goods.get(position)
						.getDeliveryTime());
			}
			// Name, count and price are set for every row, whatever the mode.
			orderDetailsViewHolder.name.setText(goods.get(position).getGoodsName());
			// count 3 shows "×3", and goodsPrice 12.5 shows "￥12.5".
			orderDetailsViewHolder.num
					.setText("×" + goods.get(position).getCount());
			orderDetailsViewHolder.price.setText("￥"
					+ goods.get(position).getGoodsPrice());
		}
		return convertView;
	}

	static class OrderDetailsViewHolder {
		private TextView name;
		private TextView num;
		private TextView price;
		private View line1;
		private View line2;
		private View line3;
		private View divider;
		private View spacer;
		private RelativeLayout startEndLayout;
		private RelativeLayout deliveryTimeLayout;
		private RelativeLayout deliveryModeLayout;
		private TextView startEnd;
		private TextView deliveryTime;
		private TextView deliveryMode;
	}

}
