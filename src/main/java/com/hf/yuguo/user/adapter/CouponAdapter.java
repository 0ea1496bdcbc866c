/*
 * Binds a list of CouponVo to rows of a coupon list, styling each row by its status and type and
 * wiring its details area for clicks. getView reuses rows through CouponViewHolder. A status of
 * "1" gives the row its type's own background and colours; any other status gives a grey look. The
 * text fields and a start--expiry range are then filled from the item. Clicks go to
 * CouponItemClickListener, which reads the same coupons list by position.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.CouponVo;
import com.hf.yuguo.utils.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 优惠券列表适配器
 *
 */
public class CouponAdapter extends BaseAdapter {

	/**
	 * Package-private so CouponItemClickListener can start activities and read coupons.
	 */
	Context context;
	List<CouponVo> coupons;

	public CouponAdapter(Context context, List<CouponVo> coupons) {
		this.context = context;
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is requested.
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public Object getItem(int position) {
		// Row data is read straight from coupons by position, so no item or id lookup is provided.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		CouponViewHolder holder;
		if (convertView == null) {
			holder = new CouponViewHolder();
			// Inflated once per recycled view; later binds only look the holder up from the tag.
			convertView = View.inflate(context, R.layout.item_user_coupon_lv, null);
			holder.typeLayout = (LinearLayout) convertView.findViewById(R.id.coupon_type_layout);
			holder.typeText = (TextView) convertView.findViewById(R.id.coupon_type_tv);
			holder.moneyText = (TextView) convertView.findViewById(R.id.coupon_money_tv);
			holder.moneySumText = (TextView) convertView.findViewById(R.id.coupon_money_sum_tv);
			holder.providerText = (TextView) convertView.findViewById(R.id.coupon_details_provider_tv);
            holder.providerDescText = (TextView) convertView.findViewById(R.id.coupon_details_providedes_tv);
			holder.timeText = (TextView) convertView.findViewById(R.id.coupon_details_time_tv);
			holder.detailsLayout = (LinearLayout) convertView.findViewById(R.id.coupon_details_layout);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		// Status "1" is the only status treated as active; every other value, including null,
		// takes the grey branch.
		if ("1".equals(coupons.get(position).getCouponStatus())) {
			holder.providerDescText.setTextColor(context.getResources().getColor(R.color.font_black));
			// The type text and matching colour set are chosen by the exact strings "COUPON" and
			// "CASH".
			if ("COUPON".equals(coupons.get(position).getCouponType())) {
				holder.typeLayout.setBackgroundResource(R.drawable.ic_coupon_yuguo);
				holder.typeText.setText("与果券");
				holder.moneyText.setTextColor(context.getResources().getColor(R.color.coupon_yuguo_tv));
				holder.moneySumText.setTextColor(context.getResources().getColor(R.color.coupon_yuguo_tv));
				holder.providerText.setTextColor(context.getResources().getColor(R.color.coupon_yuguo_tv));
			} else if ("CASH".equals(coupons.get(position).getCouponType())) {
				holder.typeLayout.setBackgroundResource(R.drawable.ic_coupon_cash);
				holder.typeText.setText("现金卡券");
				holder.moneyText.setTextColor(context.getResources().getColor(R.color.coupon_cash_tv));
				holder.moneySumText.setTextColor(context.getResources().getColor(R.color.coupon_cash_tv));
				holder.providerText.setTextColor(context.getResources().getColor(R.color.coupon_cash_tv));
			}
		} else {
			// Inactive rows still show their type name but share one grey background whatever the
			// type.
			if ("COUPON".equals(coupons.get(position).getCouponType())) {
				holder.typeText.setText("与果券");
			} else if ("CASH".equals(coupons.get(position).getCouponType())) {
				holder.typeText.setText("现金卡券");
			}
			holder.typeLayout.setBackgroundResource(R.drawable.ic_coupon_useless);
			holder.moneyText.setTextColor(context.getResources().getColor(R.color.font_gray));
			holder.moneySumText.setTextColor(context.getResources().getColor(R.color.font_gray));
			holder.providerText.setTextColor(context.getResources().getColor(R.color.font_gray));
            holder.providerDescText.setTextColor(context.getResources().getColor(R.color.font_gray));
		}
		// The price goes into moneySumText; moneyText only gets a colour here.
		holder.moneySumText.setText(coupons.get(position).getCouponPrice());
		holder.providerText.setText(coupons.get(position).getProvideName());
        holder.providerDescText.setText(coupons.get(position).getUseDes());
		// Both times are turned into Date values, formatted by DateUtils and joined with "--".
		holder.timeText.setText(DateUtils.formatDate(new Date(coupons.get(position).getStartTime())) + "--"
				+ DateUtils.formatDate(new Date(coupons.get(position).getExpireTime())));

		// A new listener is made on each bind so a recycled row carries its current position.
		holder.detailsLayout.setOnClickListener(new CouponItemClickListener(this, position));

		return convertView;
	}
	
	/**
	 * Cached in the row's tag so findViewById runs only when a row is first inflated.
	 */
	static class CouponViewHolder {
		public LinearLayout typeLayout;
		public TextView  typeText;
		public TextView moneyText;
		public TextView moneySumText;
		public TextView providerText;
        public TextView providerDescText;
		public TextView timeText;
		public LinearLayout detailsLayout;
	}
}
