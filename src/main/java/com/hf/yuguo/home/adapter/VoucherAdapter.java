/*
 * Lists vouchers from LsesActivity entries. Each row shows the name from subtitle, the price from
 * detailUrl, the sold count from summary and the store price from tag. Row views are inflated
 * once, and their text views are cached in a holder tag for reuse.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesActivity;

import java.util.List;

/**
 * 代金券的适配器
 */
public class VoucherAdapter extends BaseAdapter {

	private Context context;
	private List<LsesActivity> items;

	/**
	 * Caches the four text views of an inflated row so recycled rows skip findViewById.
	 */
	static class VoucherViewHolder {
		TextView name;
		TextView price;
		TextView storePrice;
		TextView saleNum;
	}

	public VoucherAdapter(Context context, List<LsesActivity> items) {
		this.context = context;
		this.items = items;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VoucherViewHolder voucherViewHolder;
		if (convertView == null) {
			voucherViewHolder = new VoucherViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_voucher, null);
			voucherViewHolder.name = (TextView) convertView.findViewById(R.id.name);
			voucherViewHolder.price = (TextView) convertView.findViewById(R.id.price);
			voucherViewHolder.storePrice = (TextView) convertView.findViewById(R.id.totalPrice);
			voucherViewHolder.saleNum = (TextView) convertView.findViewById(R.id.salenum);

			convertView.setTag(voucherViewHolder);
		} else {
			voucherViewHolder = (VoucherViewHolder) convertView.getTag();
		}

		// No empty-list check is made here; position comes from getCount, so items must keep the
		// same size between counting and binding.
		voucherViewHolder.name.setText(items.get(position).getSubtitle());
		voucherViewHolder.price.setText("￥"+items.get(position).getDetailUrl());
		// Empty text, the literal "null" and null all show a sold count of 0. Comparing against
		// the constants first keeps a null summary from throwing.
		if("".equals(items.get(position).getSummary())||"null".equals(items.get(position).getSummary())||items.get(position).getSummary()==null){
			voucherViewHolder.saleNum.setText("已售:0");
		}else{
			voucherViewHolder.saleNum.setText("已售:"+items.get(position).getSummary());
		}
		// The tag value is shown verbatim after the store-price label, so tag "30" gives
		// "店面价:￥30".
		voucherViewHolder.storePrice.setText("店面价:￥"+items.get(position).getTag());
		return convertView;
	}
}
