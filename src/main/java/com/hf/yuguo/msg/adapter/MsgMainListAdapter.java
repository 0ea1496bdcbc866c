/*
 * Backs the top-level message list: each row shows an icon loaded by FinalBitmap from the item's
 * icon value, plus type and content texts. Row views are inflated once and their holder kept in
 * the tag for reuse.
 */
package com.hf.yuguo.msg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.msg.vo.MsgMainListVo;

import net.tsz.afinal.FinalBitmap;

import java.util.List;

/**
 * 消息主列表适配器类
 */
public class MsgMainListAdapter extends BaseAdapter {

	/**
	 * The list is stored by reference, and getCount treats a null list as no rows.
	 */
	private List<MsgMainListVo> items;
	private Context context;
	private FinalBitmap imageLoader;

	public MsgMainListAdapter(Context context, List<MsgMainListVo> items) {
		this.context = context;
		this.items = items;
		// One loader is created per adapter, from the same context used for inflation.
		this.imageLoader=FinalBitmap.create(this.context);
	}

	@Override
	public int getCount() {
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

		MsgMainListViewHolder holder = null;
		// Only new rows inflate manager_group_list_item_parent; reused rows recover their three
		// views from the tag.
		if (convertView == null) {
			holder = new MsgMainListViewHolder();
			convertView = View.inflate(context,
					R.layout.manager_group_list_item_parent, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.list_msg_icon);
			holder.type = (TextView) convertView
					.findViewById(R.id.list_msg_type);
			holder.content = (TextView) convertView
					.findViewById(R.id.list_msg_content);
			convertView.setTag(holder);
		} else {
			holder = (MsgMainListViewHolder) convertView.getTag();
		}
		// 设置数据
		imageLoader.display(holder.icon, items.get(position).getIcon());
		holder.type.setText(items.get(position).getType());
		holder.content.setText(items.get(position).getContent());
		return convertView;
	}

	/**
	 * 优化listview代码
	 */
	static class MsgMainListViewHolder {
		public ImageView icon;
		public TextView type;
		public TextView content;
	}
}
