/*
 * Feeds a ListView of browse-history rows: each new row inflates listview_msg_browse_history once,
 * keeps its image and two text views in a holder stored as the view's tag, and every call rebinds
 * them from the item at that position. The list is kept by reference, so later edits to it appear
 * once the adapter is told the data changed. The FinalBitmap loader created in the constructor
 * puts the image into the row.
 */
package com.hf.yuguo.msg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.msg.vo.MsgBrowseHistoryVo;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史浏览适配器类
 */
public class BrowseHistoryAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this with its argument, which must be non-null because getCount
	 * reads its size directly.
	 */
	private List<MsgBrowseHistoryVo> items = new ArrayList<MsgBrowseHistoryVo>();
	private Context context;
	private FinalBitmap imageLoader;

	public BrowseHistoryAdapter(Context context, List<MsgBrowseHistoryVo> items) {
		this.context = context;
		this.items = items;
		imageLoader = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Each row's data lives only in the list passed to the constructor, because this adapter
		// returns no item object.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrowseHistoryViewHolder holder = null;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// child lookups are done once here.
		if (convertView == null) {
			holder = new BrowseHistoryViewHolder();
			convertView = View
					.inflate(context, R.layout.listview_msg_browse_history,
							null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.msg_history_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.msg_history_name);
			holder.price = (TextView) convertView
					.findViewById(R.id.msg_history_price);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder set above, so findViewById is skipped.
			holder = (BrowseHistoryViewHolder) convertView.getTag();
		}
		// 设置数据
		imageLoader.display(holder.icon, items.get(position).getItemName());
		holder.name.setText(items.get(position).getImageUrl());
		holder.price.setText(items.get(position).getBrowseTime());
		return convertView;
	}

	/**
	 * 优化listview代码
	 */
	static class BrowseHistoryViewHolder {
		private ImageView icon;
		private TextView name;
		private TextView price;
	}
}
