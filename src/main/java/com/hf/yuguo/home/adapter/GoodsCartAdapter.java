/*
 * Binds a list of LsesGoods to cart rows that show a name, a price and an add/subtract count
 * control, reusing row views through a holder kept in each view's tag. Every bind installs a fresh
 * GoodsCartNumChangeListener that carries that row's position. That listener forwards count
 * changes to the ScrollListener set through setChangeListener.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.listener.ScrollListener;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.view.CicleAddSubView;

import java.util.List;

	/**
	 * Cart row adapter. Quantity changes from each row's add/subtract control are passed to
	 * changeListener through GoodsCartNumChangeListener.
	 */
	public class GoodsCartAdapter extends BaseAdapter{
	/**
	 * Package-visible so GoodsCartNumChangeListener can read it. It may stay null, and the listener
	 * checks for that.
	 */
	ScrollListener changeListener;
	public void setChangeListener(ScrollListener changeListener) { 
	     this.changeListener = changeListener; 
	 } 
	private Context context;
	private List<LsesGoods> goods;
	public GoodsCartAdapter(Context context, List<LsesGoods> goods) {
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
		// Every row reports id 0, so ids do not identify items.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CartItemHolder holder;
		if (convertView == null) {
			holder = new CartItemHolder();
			// Inflated without a parent; the holder keeps the looked-up views, so a recycled row
			// skips findViewById.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lifeshopcart_listview, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.addSubView= (CicleAddSubView) convertView.findViewById(R.id.btn);
			convertView.setTag(holder);
		} else {
			holder = (CartItemHolder) convertView.getTag();
		}
		if (goods != null && goods.size() > 0) {
			holder.nameText.setText(goods.get(position).getGoodsName());
			// The price is the ￥ sign followed by the goodsPrice string unchanged, e.g. "12.5"
			// shows as ￥12.5.
			holder.priceText.setText("￥"+goods.get(position).getGoodsPrice());
			holder.addSubView.setAutoChangeNumber(true);
			// A negative count skips both setNum and the listener, so a recycled row keeps the
			// number and listener of the row it last showed.
			if (goods.get(position).getCount() >=0 ) {
				holder.addSubView.setNum(goods.get(position).getCount());
				holder.addSubView.setOnNumChangeListener(new GoodsCartNumChangeListener(this,position));
			}			
		}
		return convertView;
	}
	static class CartItemHolder{
		private TextView nameText;
		private TextView priceText;
		private CicleAddSubView addSubView;
	}
}
