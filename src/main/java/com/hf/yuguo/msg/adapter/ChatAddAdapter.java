/*
 * Supplies the cells of the chat extras grid: each cell shows an icon, whose drawable resource id
 * comes from the item, and a title. The views are found once per inflated cell and kept in a
 * holder tag for reuse.
 */
package com.hf.yuguo.msg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.msg.vo.MsgAddViewVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天附加功能网格适配器类
 */
public class ChatAddAdapter extends BaseAdapter {

	private List<MsgAddViewVo> items = new ArrayList<MsgAddViewVo>();
	private Context context;

	/**
	 * The given list itself is stored, not a copy, and a null list makes getCount throw.
	 */
	public ChatAddAdapter(Context context, List<MsgAddViewVo> items) {
		this.context = context;
		this.items = items;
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

		ChatAddViewHolder holder = null;
		// A cell is inflated only when none is offered for reuse; otherwise the tag holds the
		// holder built here, so the cast stays valid while every cell comes from this one layout.
		if (convertView == null) {
			holder = new ChatAddViewHolder();
			convertView = View.inflate(context, R.layout.gridview_chat_add_item,
					null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.goods_chat_add_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.goods_chat_add_name);
			convertView.setTag(holder);
		} else {
			holder = (ChatAddViewHolder) convertView.getTag();
		}
		// 设置数据
		holder.image.setImageResource(items.get(position).getViewType());
		holder.name.setText(items.get(position).getTitle());
		return convertView;
	}

	/**
	 * 优化listview代码
	 */
	static class ChatAddViewHolder {
		public ImageView image;
		public TextView name;
	}
}
