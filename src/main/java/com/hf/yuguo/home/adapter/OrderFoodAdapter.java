/*
 * Lists the goods of an order, one row each, with the name, an "x" count and a price with a yuan
 * sign. It keeps the list passed to the constructor, not a copy, so changes to that list show
 * after the next refresh.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesGoods;

import java.util.List;

/**
 * 订单详情的购物列表适配器
 * 
 */
public class OrderFoodAdapter extends BaseAdapter {

	private Context context;
	List<LsesGoods> goods;

	public OrderFoodAdapter(Context context, List<LsesGoods> goods) {
		this.context = context;
		this.goods = goods;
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
		// The id is just the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderFoodViewHolder holder ;
		if(convertView == null){
			holder = new OrderFoodViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_takaway_order_foods, null);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.price = (TextView)convertView.findViewById(R.id.price);
			holder.number = (TextView)convertView.findViewById(R.id.number);
			convertView.setTag(holder);
		}else{
			holder = (OrderFoodViewHolder)convertView.getTag();
		}
		// Every shown field is set on each bind, so a reused row keeps nothing from its earlier
		// item.
		holder.name.setText(goods.get(position).getGoodsName());
		// For example, a count of 2 and a price of 12.5 show as "x2" and "￥12.5".
		holder.number.setText("x"+goods.get(position).getCount());
		holder.price.setText("￥"+goods.get(position).getGoodsPrice());
		return convertView;
	}
	
	/**
	 * Kept in the row's tag so a reused row skips the view lookups.
	 */
	public static class OrderFoodViewHolder{
		TextView name ;
		TextView number ;
		TextView price ;
		TextView extraView ;
	}

}
