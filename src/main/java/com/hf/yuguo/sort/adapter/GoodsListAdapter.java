/*
 * Shows goods in a grid or list layout, chosen from TabActivityGoods.gridMode when a row is first
 * inflated, with name, price, image, rating and comment count. Data arrives through setGoodsList,
 * which copies it into the adapter's own list and refreshes the view. Names pass through
 * toHalfWidth, so full-width characters appear in their ASCII form.
 */
package com.hf.yuguo.sort.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.GoodsList;
import com.hf.yuguo.sort.TabActivityGoods;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Owned by the adapter; callers' lists are copied into it, so later changes to those lists do
	 * not appear here.
	 */
	private List<GoodsList> goodsList = new ArrayList<GoodsList>();

	public GoodsListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return goodsList == null ? 0 : goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList == null ? null : goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Read only when a row is inflated; a recycled convertView keeps the layout it was
			// made with, so after a mode switch only newly inflated rows use the new layout.
			if(TabActivityGoods.gridMode){
				convertView = LayoutInflater.from(context).inflate(R.layout.shop_rec_grid_item, null);
			}else{
				convertView = LayoutInflater.from(context).inflate(R.layout.shop_rec_list_item, null);				
			}
			holder.image = (ImageView) convertView.findViewById(R.id.typeicon);
			holder.price = (TextView) convertView.findViewById(R.id.typeprice);
			holder.name = (TextView) convertView.findViewById(R.id.typename);
			holder.commentRate = (TextView) convertView.findViewById(R.id.comment_rate);
			holder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (goodsList != null && goodsList.size() > 0) {
			holder.name.setText(toHalfWidth(goodsList.get(position).getName()));
			holder.price.setText("￥" + goodsList.get(position).getAppPrice());
			ImageLoader.getInstance().displayImage("https://img.shop.example/" + goodsList.get(position).getImageUrl(), holder.image);
			
			// The text "null" and a real null both show as "0".
			if("null".equals(goodsList.get(position).getCommentRate()) || goodsList.get(position).getCommentRate() == null){
				holder.commentRate.setText("0");
			}else{
				holder.commentRate.setText(goodsList.get(position).getCommentRate());				
			}
			
			if("null".equals(goodsList.get(position).getCommentPeoCount()) || goodsList.get(position).getCommentPeoCount() == null){
				holder.commentCount.setText("0");
			}else{
				holder.commentCount.setText(goodsList.get(position).getCommentPeoCount());	
			}
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void setGoodsList(List<GoodsList> goodsList) {
		// A null or empty list is ignored and the rows already shown stay, so this method cannot
		// clear the list.
		if(goodsList != null && goodsList.size() != 0){
			this.goodsList.clear();
			this.goodsList.addAll(goodsList);
			notifyDataSetChanged();
		}
	}

	/**
	 * 全角转半角
	 */
	public static String toHalfWidth(String input) {
		// Throws NullPointerException when input is null.
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The ideographic space U+3000 becomes a plain space, and characters U+FF01 to U+FF5E
			// move down by 65248 into ASCII; full-width 'Ａ' U+FF21 (65313) becomes 'A' (65). All
			// other characters are kept.
			if (c[i] == '\u3000')
				c[i] = ' ';
			else if (c[i] > '\uFF00' && c[i] < '\uFF5F')
				c[i] = (char) (c[i] - 65248);
		}
		String returnString = new String(c);

		return returnString;
	}

	static class ViewHolder {
		private ImageView image;
		private TextView name;
		private TextView price;
		private TextView commentRate;
		private TextView commentCount;
	}

}
