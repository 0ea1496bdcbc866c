/*
 * Lists coupon messages or delivery-order messages, one kind per adapter instance, as chosen by
 * the type string given to the constructor. Both layouts are read through the same msg_coupon_*
 * view ids, so one holder class serves both, but only the coupon layout supplies an image. Each
 * row shows two title texts and an unread dot when the item's remark is "1". For coupons the
 * content is plain text beside a loaded icon. For delivery orders the text and its first digit run
 * go to TextViewUtil.highlightText.
 */
package com.hf.yuguo.msg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.msg.vo.MsgListItemVo;
import com.hf.yuguo.utils.TextViewUtil;

import net.tsz.afinal.FinalBitmap;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 优惠券/配送订单消息列表适配器类
 */
public class CouponOrderAdapter extends BaseAdapter {

	private List<MsgListItemVo> items;
	private Context context;
	private FinalBitmap imageLoader;
	/**
	 * This must be non-null because getView calls equals on it. "COUPON" selects the coupon
	 * layout, and any other value selects the delivery-order layout.
	 */
	private String type;

	public CouponOrderAdapter(Context context, List<MsgListItemVo> items,
			String type) {
		this.context = context;
		this.items = items;
		this.type = type;
		imageLoader = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null list counts as no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CouponOrderViewHolder holder = null;
		// The returned row is the recycled view when one is given, otherwise the newly inflated
		// one.
		View view = null;
		if (convertView == null) {
			if (type.equals("COUPON")) {
				holder = new CouponOrderViewHolder();
				view = View.inflate(context, R.layout.listview_msg_coupon, null);
				holder.image = (ImageView) view.findViewById(R.id.msg_coupon_img);
			} else {
				holder = new CouponOrderViewHolder();
				view = View.inflate(context, R.layout.listview_msg_delivery_order, null);
			}
			// These ids are looked up in either layout. holder.image is set only for coupons and
			// is read only under the same COUPON check below.
			holder.layout=(LinearLayout) view.findViewById(R.id.msg_coupon_lay);
			holder.date = (TextView) view.findViewById(R.id.msg_coupon_date);
			holder.title = (TextView) view.findViewById(R.id.msg_coupon_title);
			holder.content = (TextView) view.findViewById(R.id.msg_coupon_content);
			holder.unreadDot = view.findViewById(R.id.msg_coupon_unread);
			view.setTag(holder);
		} else {
			holder = (CouponOrderViewHolder) convertView.getTag();
			view = convertView;
		}
		// 设置数据
		holder.date.setText(items.get(position).getTitle());
		// The next lines reset the unread dot on every bind, VISIBLE for remark "1" and GONE
		// otherwise, so a recycled row never keeps another item's dot.
		holder.title.setText(items.get(position).getSubtitle());
		
		//显示未读
		holder.unreadDot.setVisibility("1".equals(items.get(position).getRemark()) ? View.VISIBLE : View.GONE);
		
		// Coupon rows load the icon and show count as plain text. Delivery rows pass count, its
		// first number and an empty string to TextViewUtil.highlightText.
		if (type.equals("COUPON")) {
			imageLoader.display(holder.image, items.get(position).getIconUrl());
			holder.content.setText(items.get(position).getCount());
		} else {
			TextViewUtil.highlightText(holder.content, items.get(position).getCount(), extractFirstNumber(items.get(position).getCount()), "");
		}
		return view;
	}
	/**
	 * Returns the first run of digits. For example, "Order 2031, 3 items" gives "2031", and text
	 * without digits gives "". Null text throws in matcher.
	 */
	private String extractFirstNumber(String text) {
	    Pattern pattern = Pattern.compile("[0-9]+");
	    Matcher matcher = pattern.matcher(text);
	    if (matcher.find()) {
			return matcher.group();
		}else{
			return "";
		}
	}
	/**
	 * 优化listview代码
	 */
	static class CouponOrderViewHolder {
		public TextView date;
		public TextView title;
		public ImageView image;
		public TextView content;
		public View unreadDot;
		public LinearLayout layout;
	}
}
