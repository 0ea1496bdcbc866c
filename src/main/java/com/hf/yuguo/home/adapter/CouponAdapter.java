/*
 * Shows coupons as rows with a type label, a description, the issuer and the expiry. In mode 1
 * each row also has a checkbox. setShops fills the adapter's own list and sets the mode. In mode
 * 1, getView sets each box from the item's own checked flag and attaches a CouponClickListener
 * with the row's position and holder.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesShops;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 *
 */
public class CouponAdapter extends BaseAdapter {

	Context context;
	/**
	 * Starts empty; rows appear only after setShops is given a non-empty list.
	 */
	List<LsesShops> shops = new ArrayList<LsesShops>();
	//0:不显示复选框，1显示复选框
	private int mode;
	double distance;

	public CouponAdapter(Context context, List<LsesShops> shops,int mode,double distance) {
		this.context = context;
		this.mode = mode;
		this.distance = distance;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;
		if (convertView == null) {
			holder = new CouponViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_conpon_listview, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.conpon_check);
			holder.name = (TextView) convertView.findViewById(R.id.conpon_name);
			holder.content = (TextView) convertView.findViewById(R.id.conpon_context);
			holder.rangeUse = (TextView)convertView.findViewById(R.id.range_use);
			holder.useDate = (TextView)convertView.findViewById(R.id.use_date);
			holder.totalLayout = (LinearLayout)convertView.findViewById(R.id.totallinear);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}
		if (shops != null && shops.size() > 0) {
			holder.content.setText(shops.get(position).getUseDes());
			// Mode 0 uses INVISIBLE rather than GONE, so the box keeps its space and the row
			// layout matches mode 1.
			if(mode == 1){
				holder.checkBox.setVisibility(View.VISIBLE);
			}else if(mode == 0){
				holder.checkBox.setVisibility(View.INVISIBLE);
			}
			// Only "COUPON" and "CASH" set a label text and background colour here.
			if("COUPON".equals(shops.get(position).getCouponType())){
				holder.name.setText("乐享券");
				holder.name.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
			}else if("CASH".equals(shops.get(position).getCouponType())){
				holder.name.setText("现金卡券");
				holder.name.setBackgroundColor(context.getResources().getColor(R.color.yellow));
			}
			holder.rangeUse.setText(shops.get(position).getProvideName());
			holder.useDate.setText(shops.get(position).getExpireTimeStr());
			// The box is set from the shop's own flag, so a recycled row does not show or copy
			// another coupon's tick.
			if(1 == mode){
				holder.checkBox.setChecked(shops.get(position).isChecked());
				if(holder.checkBox.isChecked()){
					shops.get(position).setChecked(true);
				}
				// A new listener on each bind ties the row's click to its current position and
				// replaces the one from the row's earlier use.
				holder.totalLayout.setOnClickListener(new CouponClickListener(this,position,holder));
			}
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void setShops(List<LsesShops> shops ,int mode) {
		// Null or empty input returns before anything changes, so the old rows and the old mode
		// stay on screen.
		if (shops == null || shops.size() == 0) {
			return;
		}
		this.shops.clear();
		this.shops.addAll(shops);
		// The mode is set before notifying, so the redraw already uses the new checkbox setting.
		this.mode = mode;
		this.notifyDataSetChanged();
	}

	/**
	 * checkBox is package-visible, unlike the other views, so code in this package that receives
	 * the holder can reach it.
	 */
	static class CouponViewHolder {
		private TextView name;
		private TextView content;
		private TextView rangeUse;
		private TextView useDate;
		CheckBox checkBox;
		private LinearLayout totalLayout;
	}
}
