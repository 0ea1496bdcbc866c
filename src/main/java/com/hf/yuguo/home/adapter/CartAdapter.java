/*
 * Renders shopping-cart rows from a list of ShoppingCart items. Each row shows the item's name,
 * its price prefixed with ￥, an image from the CDN base URL plus the item's image path, the
 * quantity in an OrderNum view, and a selection marker whose drawable follows the item's selected
 * flag. Rows are recycled through a view holder kept in the row tag. Callers that change the list
 * or the selected flags call refresh so the list redraws.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.ShoppingCart;
import com.hf.yuguo.view.OrderNum;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 购物车适配器
 */
public class CartAdapter extends BaseAdapter {

	private Context context;
	private List<ShoppingCart> cartItems;

	public CartAdapter(Context context, List<ShoppingCart> cartItems) {
		super();
		this.context = context;
		this.cartItems = cartItems;
	}

	@Override
	public int getCount() {

		return cartItems.size();
	}

	@Override
	public Object getItem(int position) {
		return cartItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FinalBitmap imageLoader = FinalBitmap.create(context);
		CartViewHolder cartViewHolder = null;
		if (convertView == null) {
			cartViewHolder = new CartViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_cart_data_listview, null);
			cartViewHolder.selectButton = (ImageView) convertView
					.findViewById(R.id.ic_select_button);
			cartViewHolder.shopImage = (ImageView) convertView
					.findViewById(R.id.image_shop_cart);
			cartViewHolder.nameText = (TextView) convertView
					.findViewById(R.id.text_cart);
			cartViewHolder.priceText = (TextView) convertView
					.findViewById(R.id.price_cart);
			cartViewHolder.orderNumView = (OrderNum) convertView
					.findViewById(R.id.cart_count_lay1);
			cartViewHolder.subButton = (ImageView) convertView
					.findViewById(R.id.cart_goods_numsub1);
			cartViewHolder.countEdit = (EditText) convertView
					.findViewById(R.id.cart_goods_count1);
			convertView.setTag(cartViewHolder);
		} else {
			cartViewHolder = (CartViewHolder) convertView.getTag();
		}
		cartViewHolder.nameText.setText(cartItems.get(position).getActivityContent());
		// The price is concatenated as it is, with no formatting: a price of 9.9 shows as "￥9.9".
		cartViewHolder.priceText.setText("￥"
				+ cartItems.get(position).getActivityPrice());
		imageLoader.display(cartViewHolder.shopImage,
				"https://cdn.example/"
						+ cartItems.get(position).getShopImage());
		cartViewHolder.orderNumView.setNum(cartItems.get(position)
				.getShopNum());
		// The marker background is set in both branches because a recycled row may still carry the
		// other state's drawable. Writing the same flag back into the item leaves its value
		// unchanged.
		if (cartItems.get(position).isSelected()) {
			cartViewHolder.selectButton
					.setBackgroundResource(R.drawable.right_orange);
			cartItems.get(position).setSelected(true);
		} else {
			cartViewHolder.selectButton
					.setBackgroundResource(R.drawable.ic_no_selected);
			cartItems.get(position).setSelected(false);
		}

		return convertView;
	}

	static class CartViewHolder {
		ImageView selectButton;
		ImageView shopImage;
		TextView nameText;
		TextView priceText;
		OrderNum orderNumView;
		ImageView subButton;
		EditText countEdit;
	}

	public void refresh() {
		// This only notifies observers. The adapter keeps the list passed to its constructor, so
		// changes must be made to that same list before this is called.
		super.notifyDataSetChanged();
	}

}
