/*
 * Shows order rows in a list: each row inflates listview_msg_order once and keeps its icon and
 * three text views in a holder. On each bind, the icon is loaded through FinalBitmap and the texts
 * are filled from the MsgOrderVo at that position.
 */
package com.hf.yuguo.msg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.msg.vo.MsgOrderVo;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单信息列表适配器类
 */
public class MsgOrderAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this initial list, and a null argument makes getCount throw.
	 */
	private List<MsgOrderVo> items = new ArrayList<MsgOrderVo>();
	private Context context;
	private FinalBitmap imageLoader;

	public MsgOrderAdapter(Context context, List<MsgOrderVo> items) {
		this.context = context;
		this.items = items;
		imageLoader = FinalBitmap.create(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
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
		MsgOrderViewHolder holder = null;
		// A new row does its view lookups once; a recycled row gets them back from its tag.
		if (convertView == null) {
			holder = new MsgOrderViewHolder();
			convertView = View.inflate(context, R.layout.listview_msg_order,
					null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.msg_order_icon);
			holder.id = (TextView) convertView.findViewById(R.id.msg_order_id);
			holder.sum = (TextView) convertView
					.findViewById(R.id.msg_order_sum);
			holder.timestamp = (TextView) convertView
					.findViewById(R.id.msg_order_timestamp);
			convertView.setTag(holder);
		} else {
			holder = (MsgOrderViewHolder) convertView.getTag();
		}
		// 加载ICON
		String iconUrl = items.get(position).getStatus();
		// The loader is called on every bind, so a reused row switches to the current item's icon.
		imageLoader.display(holder.icon, iconUrl);
		holder.id.setText(items.get(position).getOrderId());
		// The sum text gets a leading ￥ sign before the item's value.
		holder.sum.setText("￥" + items.get(position).getProductName());
		holder.timestamp.setText(items.get(position).getPrice());
		return convertView;
	}

	/**
	 * 优化listview代码
	 */
	static class MsgOrderViewHolder {
		private ImageView icon;
		private TextView id;
		private TextView sum;
		private TextView timestamp;
	}
}
