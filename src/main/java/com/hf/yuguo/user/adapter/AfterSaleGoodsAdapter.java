/*
 * Binds MallGoodsVo items to after-sale rows showing image, title, price and count, reusing row
 * views through a holder stored as the view tag. The mode given at construction decides the row
 * button. Mode 1 labels it for applying and opens the apply screen; mode 2 labels it for progress
 * and opens the follow-up screen. Both click listeners read this adapter's package-visible context
 * and goods fields.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.MallGoodsVo;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleGoodsAdapter extends BaseAdapter {

	Context context;
	/**
	 * The click listeners read this list by position on each click. If it is null, getCount
	 * reports 0 rows.
	 */
	List<MallGoodsVo> goods = new ArrayList<>();
	private FinalBitmap imageLoader;

	static class AfterSaleGoodsHolder  {
		public ImageView imageView;
		public TextView titleView;
		public TextView priceView;
		public TextView countView;
		public Button applyButton;
	}
	/**
	 * Only 1 and 2 set the button. Any other value leaves its text and listener as they were,
	 * which on a recycled row means whatever an earlier bind set.
	 */
	private int mode;


	public AfterSaleGoodsAdapter(Context context, List<MallGoodsVo> goods, int mode) {
		this.context = context;
		this.goods = goods;
		this.mode = mode;

		// One FinalBitmap loader per adapter, created from the same context, displays every row's
		// image.
		imageLoader = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		AfterSaleGoodsHolder holder = null;
		// A row is inflated once and its child views are cached in the holder, so recycled rows
		// skip the findViewById lookups.
		if (convertView == null)
		{
			holder = new AfterSaleGoodsHolder();
			convertView = View.inflate(context, R.layout.listview_after_sale, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.as_goods_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.as_goods_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.as_goods_price);
			holder.countView = (TextView) convertView.findViewById(R.id.as_goods_count);
			holder.applyButton = (Button) convertView.findViewById(R.id.as_order_apply_service);
			convertView.setTag(holder);
		}
		else
			holder = (AfterSaleGoodsHolder) convertView.getTag();

		if (1 == mode)
		{
			holder.applyButton.setText("申请售后");
			// A fresh listener is bound on every call, so a recycled row opens the goods at its
			// current position.
			holder.applyButton.setOnClickListener(new ApplyAfterSaleClickListener(this, position));
		}
		else if (2 == mode)
		{
			holder.applyButton.setText("查看进度");
			holder.applyButton.setOnClickListener(new ApplyFollowUpClickListener(this, position));
		}


		holder.titleView.setText(goods.get(position).getGoodsTitle());
		holder.priceView.setText(goods.get(position).getGoodsPrice());
		// The count gets an x prefix, e.g. 3 becomes "x3".
		holder.countView.setText("x" + goods.get(position).getGoodsCount());

		String imageUrl = goods.get(position).getGoodsImage();
		imageLoader.display(holder.imageView, imageUrl);

		return convertView;
	}

}
