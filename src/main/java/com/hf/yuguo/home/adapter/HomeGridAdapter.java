/*
 * Binds ProductInfo items to home grid cells made of an image and a description title, recycling
 * cell views through a holder kept in the view's tag. Images are requested through a FinalBitmap
 * that is created once per adapter.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.ProductInfo;
import net.tsz.afinal.FinalBitmap;

import java.util.List;

/**
 * 首页
 */
public class HomeGridAdapter extends BaseAdapter{
	private Context context;
	private List<ProductInfo> items;
	private FinalBitmap imageLoader;
	public HomeGridAdapter(Context context, List<ProductInfo> items) {
		this.context = context;
		this.items = items;
		imageLoader = FinalBitmap.create(context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All items share id 0.
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HomeItemHolder holder;
		if (convertView == null) {
			holder = new HomeItemHolder();
			// Cells are inflated without a parent; the tag holder lets recycled cells skip the
			// view lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.tabhome_gridview_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (HomeItemHolder) convertView.getTag();
		}
		
		if (items != null && items.size() > 0) {
			holder.titleText.setText(items.get(position).getDescription());
			// The image URL is the fixed image host prefix followed by the item's imageUrl, e.g.
			// prefix + "p/1.jpg".
			imageLoader.display(holder.image, "https://images.shop.example/" + items.get(position).getImageUrl());
		}
		return convertView;
	}
	
	static class HomeItemHolder{
		private ImageView image;
		private TextView titleText;
	}
}
