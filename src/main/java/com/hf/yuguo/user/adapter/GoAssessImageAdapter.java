/*
 * Feeds a grid of images for a review. Each item is a map whose "itemImage" entry holds a Bitmap.
 * The last cell's delete control is hidden while GoAssessActivity.imageLimitReached is false. Each
 * bind attaches a DeleteImageListener for the cell's position.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.user.GoAssessActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 待评价商品图片Gridview适配器
 *
 */
public class GoAssessImageAdapter extends BaseAdapter {

	Context context;
	List<HashMap<String, Object>> imageData;
	TextView countText;
	
	public GoAssessImageAdapter(Context context, List<HashMap<String, Object>> imageData, TextView countText) {
		this.context = context;
		this.imageData = imageData;
		this.countText = countText;
	}

	@Override
	public int getCount() {
		// imageData must not be null; there is no null check.
		return imageData.size();
	}

	@Override
	public Object getItem(int position) {
		return imageData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	//ImageView图片资源设置在HashMap里，在主布局画面上点删除时候删除指定位置的图片
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageViewHolder holder;
		if (convertView == null) {
			holder = new ImageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridimage_assess, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.delete_image);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		// The value under "itemImage" must be a Bitmap, or the cast throws.
		Bitmap bmp = (Bitmap) imageData.get(position).get("itemImage");
		holder.image.setImageBitmap(bmp);

		// While the flag is false the last cell gets no delete control; for example with 3 items,
		// position 2 hides it. Once the flag is true, every cell shows it.
		if(!GoAssessActivity.imageLimitReached && position == imageData.size() -1)
		{
			holder.deleteLayout.setVisibility(View.GONE);
		}
		else
		{
			// recycled views may have been hidden for another position
			holder.deleteLayout.setVisibility(View.VISIBLE);
		}

		// A new listener per bind keeps the position right for recycled cells.
		holder.deleteLayout.setOnClickListener(new DeleteImageListener(this, position));
		
		return convertView;
	}

	public static class ImageViewHolder {
		ImageView image;
		RelativeLayout deleteLayout;
	}
}
