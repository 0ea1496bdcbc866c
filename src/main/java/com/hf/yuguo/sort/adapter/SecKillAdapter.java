/*
 * Shows flash-sale items with an image, name, current price, struck-through original price and a
 * buy button; tapping the button opens the goods detail screen through SecKillClickListener. Items
 * arrive through setItems, which copies them into the adapter's own list and refreshes the view.
 * context and items are package-visible because the listener reads them at click time.
 */
package com.hf.yuguo.sort.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.SecKillVo;
import com.hf.yuguo.utils.TextViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SecKillAdapter extends BaseAdapter {
	List<SecKillVo> items = new ArrayList<SecKillVo>();
	Context context;

	public SecKillAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sec_kill_more, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_sec_kill_more_img);
			holder.name = (TextView) convertView.findViewById(R.id.iv_sec_kill_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_sec_kill_more_price);
			holder.oldPrice = (TextView) convertView.findViewById(R.id.tv_sec_kill_more_price_before);
			holder.buyButton = (Button) convertView.findViewById(R.id.btn_sec_kill_more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if( items != null && items.size() > 0){
			// The image path is relative, so a fixed host prefix is put in front of it.
			ImageLoader.getInstance().displayImage("https://img.shop.example/" + items.get(position).getImage(), holder.image);
			holder.name.setText(items.get(position).getName());
			holder.price.setText("￥" + items.get(position).getPrice());
			holder.oldPrice.setText("￥" + items.get(position).getOriginalPrice());
			// Applied on each bind, and the strike-through style stays on the recycled view.
			TextViewUtil.setStrikeThroughAntiAlias( holder.oldPrice);
			// Set again on each bind so a recycled button follows the row's current position.
			holder.buyButton.setOnClickListener(new SecKillClickListener(this, position));
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void setItems(List<SecKillVo> items) {
		// Null or empty input is ignored and the earlier items stay visible.
		if(items != null && items.size() != 0){
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		ImageView image;
		TextView name;
		TextView price;
		TextView oldPrice;
		Button buyButton;
	}

}
