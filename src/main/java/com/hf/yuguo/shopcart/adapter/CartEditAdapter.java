/*
 * Binds cart products to the rows of the edit-mode cart list, where each row shows name, price,
 * image and a check box that mirrors the product's selected flag. Ticking a box writes the flag
 * back into the shared product list and reports the row to an optional ScrollListener. Tapping the
 * name or the image opens GoodsDetailsActivity for that product's goodsId. The list is held by
 * reference, so changes made here are visible to the code that passed it in.
 */
package com.hf.yuguo.shopcart.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.listener.ScrollListener;
import com.hf.yuguo.model.CartProduct;
import com.hf.yuguo.shopcart.GoodsDetailsActivity;
import com.hf.yuguo.view.CycleViewpager.CycleViewConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 列表形式布局的商品列表适配器
 *
 */
public class CartEditAdapter extends BaseAdapter {
	/**
	 * This listener is optional: it is set through setListener and checked for null before each
	 * use.
	 */
	ScrollListener listener;
	List<CartProduct> items = new ArrayList<CartProduct>();
	Context context;

	/**
	 * The given list replaces the empty default and is kept by reference.
	 */
	public CartEditAdapter(Context context, List<CartProduct> items) {
		this.context = context;
		this.items = items;
		CycleViewConfig.init(context, true, true);
	}

	public void setListener(ScrollListener listener) {
		this.listener = listener;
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
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View view, ViewGroup group) {
		final EditHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.listview_shopcart_edit, null);
			holder = new EditHolder();
			holder.nameView = (TextView) view.findViewById(R.id.cart_goods_name);
			holder.image = (ImageView) view.findViewById(R.id.cart_goods_img);
			holder.priceView = (TextView) view.findViewById(R.id.cart_goods_price);
			holder.checkBox = (CheckBox) view.findViewById(R.id.cart_goods_check);
			view.setTag(holder);
		} else {
			holder = (EditHolder) view.getTag();
		}
		holder.nameView.setText(items.get(position).getName());
		holder.priceView.setText(items.get(position).getAppPrice());
		// setChecked runs before the new listener is attached, so on a recycled row it fires the
		// listener from the previous binding. The isPressed test below keeps such programmatic
		// changes from touching any product.
		holder.checkBox.setChecked(items.get(position).getSelected());
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only a change made by the user's touch reaches the product and the listener.
				if (buttonView.isPressed()) {
					items.get(position).setSelected(isChecked);
					if (listener != null) listener.onFlagChanged(position, isChecked);
				}
			}
		});
		// The image is loaded from the product's getImageUrl value.
		ImageLoader.getInstance().displayImage(items.get(position).getImageUrl(), holder.image);
		holder.nameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context,GoodsDetailsActivity.class);
				i.putExtra("goodsId",items.get(position).getGoodsId());
				// The new-task flag lets startActivity work when the stored context is not an
				// Activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		});
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context,GoodsDetailsActivity.class);
				i.putExtra("goodsId",items.get(position).getGoodsId());
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		});
		return view;
	}

	static class EditHolder {
		private ImageView image;
		private TextView nameView;
		private TextView priceView;
		private CheckBox checkBox;
	}

}
