/*
 * Shows the goods of an order from a list of maps, one row per map, with name, price, a count
 * prefixed by "x" and an image loaded through FinalBitmap. Tapping a row's details area opens
 * GoodsDetailsActivity with that map's goodsId as a string. Each map must hold "price" as a String
 * that parses as a float, a "number" whose string form parses as an int, "name" and "imageUrl" as
 * Strings, and a non-null "goodsId".
 */
package com.hf.yuguo.shopcart.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.shopcart.GoodsDetailsActivity;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 列表形式布局的商品列表适配器
 *
 *
 */
public class OrderGoodsAdapter extends BaseAdapter {
	List<Map<String, Object>> orderGoods = new ArrayList<Map<String, Object>>();
	Context context;
	private FinalBitmap bitmapUtils;

	public OrderGoodsAdapter(Context context, List<Map<String, Object>> orderGoods) {
		this.context = context;
		this.orderGoods = orderGoods;
		this.bitmapUtils = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty and shows no rows.
		return orderGoods == null ? 0 : orderGoods.size();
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
	public View getView(final int position, View view, ViewGroup group) {
		final OrderGoodsHolder ig;
		if (view == null) {
			ig = new OrderGoodsHolder();
			view = View.inflate(context, R.layout.listview_make_order, null);
			ig.detailsLayout = (RelativeLayout) view.findViewById(R.id.goods_details_layout);
			ig.nameView = (TextView) view.findViewById(R.id.goods_name);
			ig.priceView = (TextView) view.findViewById(R.id.goods_price);
			ig.countView = (TextView) view.findViewById(R.id.goods_count);
			ig.image = (ImageView) view.findViewById(R.id.goods_img);
			view.setTag(ig);
		} else {
			ig = (OrderGoodsHolder) view.getTag();
		}
		// The price is parsed and then printed back as a float, so "12.50" is shown as "12.5". A
		// value that is not a String throws ClassCastException, and text that is not a number
		// throws NumberFormatException.
		float price = Float.parseFloat((String) orderGoods.get(position).get("price"));
		// Appending "" turns any value into text first, so an Integer 3 or the String "3" both
		// give 3 and the row shows "x3". A missing value becomes "null" and fails to parse.
		int count = Integer.parseInt(orderGoods.get(position).get("number") + "");
		ig.nameView.setText((String) orderGoods.get(position).get("name"));
		ig.priceView.setText(price + "");
		ig.countView.setText("x" + count);

		ig.detailsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,GoodsDetailsActivity.class);
				intent.putExtra("goodsId",orderGoods.get(position).get("goodsId").toString());
				// The new-task flag lets startActivity work when the stored context is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});

		// The image is looked up by the map's "imageUrl" string and loaded into the row's
		// ImageView through FinalBitmap.
		this.bitmapUtils.display(ig.image, (String) orderGoods.get(position).get("imageUrl"));

		return view;
	}

	static class OrderGoodsHolder {
		public RelativeLayout detailsLayout;
		public TextView nameView;
		public TextView priceView;
		public TextView countView;
		public TextView extraText;
		public ImageView image;
		public ImageView badgeImage;
		public Button actionButton;
	}

}
