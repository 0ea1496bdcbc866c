/*
 * Adapts the refund reasons for a ListView, drawing each row as the reason text plus an orange
 * icon if it is checked and a gray one if not. Rows reuse recycled views through a ViewHolder kept
 * in the view's tag, and item IDs are simply positions.
 */
package com.hf.yuguo.home.takeaway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.RefundReason;

import java.util.List;

public class RefundReasonAdapter extends BaseAdapter {
	Context context;
	List<RefundReason> reasons;

	public RefundReasonAdapter(Context context, List<RefundReason> reasons) {
		this.context = context;
		this.reasons = reasons;
	}

	@Override
	public int getCount() {
		return reasons.size();
	}

	@Override
	public Object getItem(int position) {
		return reasons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its child views are found only once; recycled rows get the
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_takeaway_refund, null);
			holder.reasonText = (TextView) convertView.findViewById(R.id.text_Reason);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.reasonText.setText(reasons.get(position).getReason());
		// Both branches set the icon, so a recycled row never keeps the previous reason's state.
		if (reasons.get(position).isChecked()) {
			holder.image.setImageResource(R.drawable.ic_apply_refund_orange);
		} else {
			holder.image.setImageResource(R.drawable.ic_apply_refund_gray);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView reasonText;
		ImageView image;
	}
}
