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
	/**
	 * reasons must not be null, because getCount calls size on it.
	 */
	public RefundReasonAdapter(List<String>  reasons ,Context  context){
		this.reasons = reasons;
		this.context = context;
	}
	@Override
	public int getCount() {
		return reasons.size();
	}

	@Override
	public Object getItem(int i) {
		return reasons.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// The holder is created and tagged only for a newly inflated view. A recycled view already
		// carries its tag.
		if (view == null){
			RefundViewHolder holder = new RefundViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_listview_refund, null);
			holder.reasonText = (TextView)view.findViewById(R.id.text_Reason);
			holder.totalLayout = (LinearLayout)view.findViewById(R.id.total_layout);
			holder.image = (ImageView)view.findViewById(R.id.image);
			view.setTag(holder);
			holder.reasonText.setText(reasons.get(i));
		}else{
			RefundViewHolder  holder = (RefundViewHolder)view.getTag();
			holder.reasonText.setText(reasons.get(i));
		}

		return view;
	}

	static class RefundViewHolder {
		TextView reasonText;
		LinearLayout totalLayout;
		ImageView image;
	}
}
