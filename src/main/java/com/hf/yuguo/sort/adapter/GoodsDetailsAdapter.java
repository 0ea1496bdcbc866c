/*
 * Binds product rows showing name, price, positive-rating percentage, comment count and a remote
 * image, and attaches a DetailsClickListener to each row so a tap opens the detail screen. Rows
 * are recycled through a ViewHolder kept in the view's tag. context and goodsList are
 * package-visible because the listener reads them at click time.
 */
package com.hf.yuguo.sort.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.GoodsList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodsDetailsAdapter extends BaseAdapter {
	Context context;
	List<GoodsList> goodsList;

	public GoodsDetailsAdapter(Context context, List<GoodsList> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows.
		return goodsList == null || goodsList.size() <= 0 ? 0 : goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder is made once per inflated row and stored as the view's tag; a recycled view
		// hands it back through getTag, so findViewById runs only on inflation.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sort_listview_details_item, null);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.sort_details_layout);
			holder.image = (ImageView) convertView.findViewById(R.id.listview_image);
			holder.tag = (TextView) convertView.findViewById(R.id.listview_tap);
			holder.price = (TextView) convertView.findViewById(R.id.listview_price);
			holder.commentRate = (TextView) convertView.findViewById(R.id.listview_comment_rate);
			holder.commentCount = (TextView) convertView.findViewById(R.id.listview_comment_peo_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (goodsList != null && goodsList.size() > 0) {
			holder.tag.setText(goodsList.get(position).getName());
			holder.price.setText("￥" + goodsList.get(position).getAppPrice());

			// The rate can arrive as the literal text "null", and that case is shown as 0%.
			if ("null".equals(goodsList.get(position).getCommentRate())) {
				holder.commentRate.setText("好评" + "0%");
			} else {
				holder.commentRate.setText("好评" + goodsList.get(position).getCommentRate() + "%");
			}

			if ("null".equals(goodsList.get(position).getCommentPeoCount())) {
				holder.commentCount.setText("评论:" + "0人");
			} else {
				holder.commentCount.setText("评论:" + goodsList.get(position).getCommentPeoCount() + "人");
			}

			// The stored image path is relative, so a fixed host prefix is put in front of it
			// before loading.
			ImageLoader.getInstance().displayImage("https://img.shop.example/" + goodsList.get(position).getImageUrl(), holder.image);
		}

		// Set on every bind, not only on inflation, so a recycled row opens the goods at its
		// current position.
		holder.layout.setOnClickListener(new DetailsClickListener(this, position));
		return convertView;
	}

	static class ViewHolder {
		private RelativeLayout layout;
		private ImageView image;
		private TextView tag;
		private TextView price;
		private TextView commentRate;
		private TextView commentCount;
	}
}
