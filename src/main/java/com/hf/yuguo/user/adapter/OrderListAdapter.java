/*
 * Binds a list of orders to list rows, each showing the order id, creation time, status, total and
 * a grid of goods images. getView reuses inflated rows through OrderViewHolder, rebuilds the image
 * URL list from each order's goods JSON, and hands that list to a fresh OrderImageAdapter. For
 * orders whose status is the completed text, a delete icon opens a confirmation dialog
 * (OrderDeleteClickListener, then DeleteConfirmListener) that ends in deleteOrder. deleteOrder
 * posts a signed request and passes the reply, with the position, to OrderListDeleteCallback.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.hf.yuguo.R;
import com.hf.yuguo.model.Order;
import com.hf.yuguo.model.OrderDetails;
import com.hf.yuguo.user.MyOrderAllActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.TouchInterceptGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class OrderListAdapter extends BaseAdapter {

	/**
	 * Package-visible so OrderDeleteClickListener can use it as the dialog's context.
	 */
	Context context;
	List<Order> orders = new ArrayList<Order>();
	/**
	 * Scratch array rebuilt on every getView call, so it only holds the images of the row
	 * currently being bound.
	 */
	private String[] goodsImages;
	private RequestQueue requestQueue;

	public OrderListAdapter(Context context, List<Order> orders) {
		this.context = context;
		this.orders = orders;
		requestQueue = HttpRequestUtils.sharedQueue(context);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		// Views are inflated and looked up only for new rows; recycled rows carry their holder as
		// a tag, so findViewById runs once per row view.
		if (convertView == null) {
			// 解析布局，并配置到holder
			holder = new OrderViewHolder();
			convertView = View.inflate(context, R.layout.listview_orders, null);
			holder.orderId = (TextView) convertView
					.findViewById(R.id.order_id);
			holder.orderTime = (TextView) convertView
					.findViewById(R.id.order_time);
			holder.status = (TextView) convertView
					.findViewById(R.id.order_status);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.order_delete);
			holder.totalMoney = (TextView) convertView
					.findViewById(R.id.order_total_money);
			holder.goodsGrid = (TouchInterceptGridView) convertView.findViewById(
					R.id.goods_img_grid);
			// A transparent selector hides the grid's press highlight on image cells.
			holder.goodsGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// 设置tag
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		
		// getGoodsInfoList must parse to a JSON array of objects that each have a goodsImage key;
		// each path is appended to a fixed base URL. An empty array gives an empty grid.
		JSONArray jsonArray = JSONArray.fromObject(orders.get(position).getGoodsInfoList());
		goodsImages = new String[jsonArray.size()];
		for (int i = 0; i < jsonArray.size(); i++) {
			OrderDetails orderdetails = new OrderDetails();
			orderdetails.setImg("https://images.shop.example/"
					+ ((JSONObject) jsonArray.opt(i)).getString("goodsImage"));
			goodsImages[i] = orderdetails.getImg();
		}
		holder.orderId.setText(orders.get(position).getOrderId());
		holder.orderTime.setText(orders.get(position).getCreateTime());
		holder.status.setText(orders.get(position).getOrderStatus());
		holder.totalMoney.setText("￥" + orders.get(position).getTotalMoney());
		// Only the exact status "完成" shows the delete icon. The else branch is needed because a
		// recycled row may still show the icon from a previous order.
		if ("完成".equals(orders.get(position).getOrderStatus())) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			// A new listener on every bind captures the current position, so a recycled row never
			// deletes the order it showed before.
			holder.deleteButton.setOnClickListener(new OrderDeleteClickListener(this, position));
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
		// 创建一个List集合，List集合的元素是Map
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < goodsImages.length; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("imgUrl", goodsImages[i]);
			listItems.add(listItem);
		}
		holder.goodsGrid.setTag(position);
		OrderImageAdapter imageAdapter = new OrderImageAdapter(context,
				listItems);
		holder.goodsGrid.setAdapter(imageAdapter);
		return convertView;
	}
	
	/**
	 * Sends the user and order ids. The position goes to OrderListDeleteCallback so the reply can
	 * be tied to the row. orders.get throws if the position is no longer in range when the dialog
	 * is confirmed.
	 */
	public void deleteOrder(int position){
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", MyOrderAllActivity.userId);
		params.put("orderId", orders.get(position).getOrderId());
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/app/order/deleteOrderByOrderId.do",
				(HashMap<String, String>) params,
				new OrderListDeleteCallback(this, position));
	}
	
	static class OrderViewHolder { // 自定义的一个 ViewHolder，用来存放view

		public TextView orderId;
		public TextView orderTime;
		public TextView status;
		public TextView totalMoney;
		public TouchInterceptGridView goodsGrid;
		public TextView payText;
		public TextView cancelText;
		public ImageView deleteButton;
	}
}
