/*
 * Binds an order's goods to rows showing name, price, count and image, and wires two actions per
 * row. Tapping the details area opens the goods screen; the express button starts a logistics
 * lookup. The adapter holds the state those listeners and LogisticsResponseCallback share. That
 * state is the context, the user id, a request queue, the two logistics text views that every row
 * writes into, and the context cast to LogisticsCallback for the completion notice.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.hf.yuguo.R;
import com.hf.yuguo.model.MallGoodsVo;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.CycleViewpager.CycleViewConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {

	Context context;
	/**
	 * These two views belong to no single row, so each row's lookup overwrites the same text.
	 */
	TextView logisticsContentView, logisticsTimeView;
	/**
	 * resultFlag keeps the success string of the last logistics reply.
	 */
	String userId, resultFlag;
	RequestQueue requestQueue;
	OrderGoodsAdapter.LogisticsCallback callback;
	/**
	 * When false, the express button is hidden on each row as it is bound.
	 */
	private boolean showExpress;

	static class OrderGoodsHolder  {
		public ImageView imageView, unusedImageView;
		public TextView nameView;
		public TextView priceView;
		public TextView countView;
		public TextView unusedTextView;
		public Button expressButton;
		public RelativeLayout detailsLayout;
	}

	private List<MallGoodsVo> goods = new ArrayList<>();

	/**
	 * context must implement LogisticsCallback, or the cast in this constructor throws
	 * ClassCastException. All adapters share one Volley RequestQueue.
	 */
	public OrderGoodsAdapter(Context context, List<MallGoodsVo> goods, TextView logisticsContentView, TextView logisticsTimeView,
							 String userId, boolean showExpress) {
		this.context = context;
		this.goods = goods;
		this.logisticsContentView = logisticsContentView;
		this.logisticsTimeView = logisticsTimeView;
		this.userId = userId;
		this.showExpress = showExpress;

		requestQueue = HttpRequestUtils.sharedQueue(context);
		CycleViewConfig.init(context, false, false);
		callback = (OrderGoodsAdapter.LogisticsCallback) context;
	}

	public interface LogisticsCallback {
		public void onLogisticsLoaded();
	}

	@Override
	public int getCount() {
		return goods.size();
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
		OrderGoodsHolder holder = null;
		if (convertView == null) {
			holder = new OrderGoodsHolder();
			convertView = View.inflate(context, R.layout.listview_order_details, null);

			holder.detailsLayout = (RelativeLayout) convertView.findViewById(R.id.goods_details_layout);
			holder.nameView = (TextView) convertView.findViewById(R.id.goods_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.goods_price);
			holder.countView = (TextView) convertView.findViewById(R.id.goods_count);

			holder.imageView = (ImageView) convertView.findViewById(R.id.goods_img);

			holder.expressButton = (Button) convertView.findViewById(R.id.for_express);
			convertView.setTag(holder);
		}
		else {
			holder = (OrderGoodsHolder) convertView.getTag();
		}

		if (!showExpress)
			holder.expressButton.setVisibility(View.GONE);

		// The price is shown from the parsed float, so "12.50" displays as "12.5". A non-numeric
		// price throws NumberFormatException.
		float price = Float.parseFloat(goods.get(position).getGoodsPrice());
		// Concatenating with "" turns getGoodsCount's result into text before parsing; "3" then
		// displays as "x3".
		int count = Integer.parseInt("" + goods.get(position).getGoodsCount());
		String orderId = goods.get(position).getOrderId();
		String goodsId = goods.get(position).getGoodsId();
		holder.nameView.setText(goods.get(position).getGoodsTitle());
		holder.priceView.setText("" + price);
		holder.countView.setText("x" + count);

		holder.detailsLayout.setOnClickListener(new GoodsDetailsClickListener(this, goodsId));
		// Each bind creates listeners holding this row's position, orderId and goodsId, replacing
		// those from the view's earlier use.
		holder.expressButton.setOnClickListener(new LogisticsClickListener(this, position, orderId, goodsId));

		// Universal Image Loader's singleton must be configured before displayImage is called, or
		// the call fails.
		ImageLoader.getInstance().displayImage(goods.get(position).getGoodsImage(), holder.imageView);
		return convertView;
	}
}
