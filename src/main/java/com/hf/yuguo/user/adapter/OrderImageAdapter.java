/*
 * Shows order goods images in a grid, one cell per map in imageUrls, with each map holding its URL
 * under "imgUrl". getView reads the URL through getItem and passes it to a FinalBitmap loader
 * created from the adapter's context. Cells are reused through a holder stored as the view tag.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hf.yuguo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderImageAdapter extends BaseAdapter {

	private Context context;

	private net.tsz.afinal.FinalBitmap imageLoader;

	static class OrderImageHolder  {
		public ImageView imageView;
	}
	private List<Map<String, Object>> imageUrls = new ArrayList<>();

	public OrderImageAdapter(Context context, List<Map<String, Object>> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;

		imageLoader = net.tsz.afinal.FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells.
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		// Callers and getView both receive the URL itself rather than the map.
		return imageUrls.get(position).get("imgUrl");
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		OrderImageHolder holder = null;
		if (convertView == null)
		{
			holder = new OrderImageHolder();
			convertView = View.inflate(context, R.layout.gridview_order_img, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.order_goods_img);
			convertView.setTag(holder);
		}
		else
			holder = (OrderImageHolder) convertView.getTag();

		// The "imgUrl" value must be a String or the cast fails; a missing key hands null to the
		// loader.
		String imageUrl = (String) getItem(position);
		imageLoader.display(holder.imageView, imageUrl);

		return convertView;
	}

}
