/*
 * Renders after-sale orders, each held as a map with orderId, orderTime, orderStatus and a
 * goodsInfoList JSON value. On every bind it parses goodsInfoList with json-lib into MallGoodsVo
 * items. Each item is stamped with the order id and a host-prefixed image path. A new
 * AfterSaleGoodsAdapter with the same mode is then set on the row's nested ListView. The nested
 * adapter is rebuilt on every getView call, recycled rows included.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.MallGoodsVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class AfterSaleOrdersAdapter extends BaseAdapter {

	static class AfterSaleOrderHolder {
		public TextView orderIdView;
		public TextView timeView;
		public TextView statusView;
		public TextView secondaryView;
		public TextView tertiaryView;
		public ListView goodsList;
	}
	private List<Map<String, Object>> items = new ArrayList<>();
	private Context context;
	private int mode;

	public AfterSaleOrdersAdapter(Context context, List<Map<String, Object>> items, int mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		AfterSaleOrderHolder holder = null;
		if (convertView == null) {
			holder = new AfterSaleOrderHolder();
			convertView = View.inflate(context, R.layout.listview_after_sale_orders, null);
			holder.orderIdView = (TextView) convertView.findViewById(R.id.order_id);
			holder.timeView = (TextView) convertView.findViewById(R.id.order_time);

			holder.statusView = (TextView) convertView.findViewById(R.id.order_status);

			holder.goodsList = (ListView) convertView.findViewById(R.id.as_goods_list);
			// A ColorDrawable with color 0 is transparent, so pressing a nested goods row shows no
			// highlight.
			holder.goodsList.setSelector(new ColorDrawable(0));
			convertView.setTag(holder);
		} else {
			holder = (AfterSaleOrderHolder) convertView.getTag();
		}

		String orderId = items.get(position).get("orderId").toString();
		// The value is turned into text with toString and reparsed, so it may be a JSON array or
		// its string form. A missing key throws NullPointerException.
		JSONArray goodsArray = JSONArray.fromObject(items.get(position).get("goodsInfoList").toString());
		List<MallGoodsVo> goods = new ArrayList<>();
		for (int i = 0; i < goodsArray.size(); i++) {
			JSONObject item = (JSONObject) goodsArray.opt(i);

			MallGoodsVo temp = new MallGoodsVo();
			// Every goods item carries its parent order id, so the apply and follow-up screens
			// receive both ids.
			temp.setOrderId(orderId);
			temp.setGoodsId(item.getString("goodsId"));
			temp.setGoodsTitle(item.getString("goodsTitle"));
			temp.setGoodsPrice(item.getString("goodsPrice"));
			temp.setGoodsCount(item.getString("goodsCount"));
			temp.setGoodsImage("https://img.shop.example/" + item.getString("goodsImage"));
			goods.add(temp);
		}

		holder.orderIdView.setText(orderId);
		// orderTime and orderStatus are cast to String, so the map must hold them as strings or
		// the cast fails.
		holder.timeView.setText((String) items.get(position).get("orderTime"));
		holder.statusView.setText((String) items.get(position).get("orderStatus"));
		holder.goodsList.setTag(position);
		if (holder.goodsList.getTag() != null && holder.goodsList.getTag().equals(position)) {
			// mode is passed through unchanged, so nested rows follow the same 1-or-2 button rule.
			AfterSaleGoodsAdapter adapter = new AfterSaleGoodsAdapter(context, goods, mode);
			holder.goodsList.setAdapter(adapter);
		}
		return convertView;
	}

}
