/*
 * Shows refund reason texts, one per row, from the list passed in, which is kept rather than
 * copied. getView builds a holder the first time a row is inflated and stores it in the tag. Both
 * branches then set the reason text, so a reused row shows the text for its new position.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.yuguo.R;

import java.util.List;

public class RefundReasonAdapter extends BaseAdapter {

	List<String>  reasons ;
	Context context ;
	public RefundReasonAdapter(List<String>  reasons ,Context  context){
		this.reasons = reasons;
		this.context = context;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The text is set inside each branch rather than once after it; either path ends with the
		// current reason shown.
		if (convertView == null){
			RefundViewHolder holder = new RefundViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_refund, null);
			holder.reasonText = (TextView)convertView.findViewById(R.id.text_Reason);
			holder.totalLayout = (LinearLayout)convertView.findViewById(R.id.total_layout);
			holder.image = (ImageView)convertView.findViewById(R.id.image);
			convertView.setTag(holder);
			holder.reasonText.setText(reasons.get(position));
		}else{
			RefundViewHolder  holder = (RefundViewHolder)convertView.getTag();
			holder.reasonText.setText(reasons.get(position));
		}

		return convertView;
	}

	/**
	 * getView fills only reasonText; totalLayout and image are just looked up and stored.
	 */
	static class RefundViewHolder {
		TextView reasonText;
		LinearLayout totalLayout;
		ImageView image;
	}
}
