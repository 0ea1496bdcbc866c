/*
 * Shows the goods that await a review: one row per MallGoodsVo with title, price and an image
 * loaded by FinalBitmap. Each bind attaches two listeners built from the row's own values. Tapping
 * the details area opens the goods page, and the review button opens the review screen with order
 * id, goods id and image URL. Rows reuse views through GoodsViewHolder.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.MallGoodsVo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 代评价商品列表适配器
 *
 */
public class GoodsWaitAssessAdapter extends BaseAdapter {

	/**
	 * Package-private so the click listeners can start activities from it.
	 */
	Context context;
	/**
	 * The constructor replaces this list with its argument, which may be null; getCount treats
	 * null as empty.
	 */
	private List<MallGoodsVo> goods = new ArrayList<MallGoodsVo>();

	private FinalBitmap bitmapLoader;
	
	public GoodsWaitAssessAdapter(Context context, List<MallGoodsVo> goods) {
		this.context = context;
		this.goods = goods;
		// One image loader per adapter, shared by all its rows.
		bitmapLoader = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return goods == null ? 0 : goods.size();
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

		GoodsViewHolder holder;
		if (convertView == null) {
			holder = new GoodsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_wait_assess, null);
			holder.detailsLayout = (RelativeLayout) convertView.findViewById(R.id.goods_details_layout);
			holder.nameText = (TextView) convertView.findViewById(R.id.goods_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.goods_price);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_img);
			holder.assessButton = (Button) convertView.findViewById(R.id.for_assess);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		// The price string is parsed as a float, so a non-numeric value throws
		// NumberFormatException. It is shown in float form; for example "12" displays as "12.0".
		float price = Float.parseFloat(goods.get(position).getGoodsPrice());
		String orderId = goods.get(position).getOrderId();
		String goodsId = goods.get(position).getGoodsId();
		String goodsImgUrl = goods.get(position).getGoodsImage();
		holder.nameText.setText(goods.get(position).getGoodsTitle());
		holder.priceText.setText("" + price);
		
		// New listeners on every bind keep a recycled row tied to its current goods.
		holder.detailsLayout.setOnClickListener(new GoodsItemClickListener(this, goodsId));

		holder.assessButton.setOnClickListener(new GoAssessClickListener(this, orderId, goodsId, goodsImgUrl));

		// The image value is used as the URL exactly as stored, with no host prefix.
		bitmapLoader.display(holder.goodsImage, goodsImgUrl);
		return convertView;
	}
	
	static class GoodsViewHolder {
		public ImageView  unusedImage;
		public RelativeLayout detailsLayout;
		public TextView nameText;
		public TextView priceText;
		public TextView countText;
		public Button assessButton;
		public ImageView goodsImage;
	}
}
