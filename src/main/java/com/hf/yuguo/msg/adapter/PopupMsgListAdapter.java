/*
 * Fills a popup's user list with an icon and nickname for each MsgUserVo. The icon is loaded
 * through FinalBitmap, and the two row views are cached in a holder kept as the row's tag.
 */
package com.hf.yuguo.msg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.msg.vo.MsgUserVo;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息列表适配器类
 */
public class PopupMsgListAdapter extends BaseAdapter {

	private List<MsgUserVo> items = new ArrayList<MsgUserVo>();
	private Context context;
	private FinalBitmap imageLoader;

	public PopupMsgListAdapter(Context context, List<MsgUserVo> items) {
		this.context = context;
		this.items = items;
		imageLoader = FinalBitmap.create(this.context);
	}

	@Override
	public int getCount() {
		// A null list is treated as no rows.
		return items==null?0:items.size();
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

		PopupMsgListViewHolder holder = null;
		// popup_msg_list_item is inflated only when no row is offered for reuse.
		if (convertView == null) {
			holder = new PopupMsgListViewHolder();
			convertView = View
					.inflate(context, R.layout.popup_msg_list_item,
							null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.msg_list_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.msg_list_name);
			convertView.setTag(holder);
		} else {
			holder = (PopupMsgListViewHolder) convertView.getTag();
		}
		// 设置数据
		// 加载ICON
		String iconUrl = items.get(position).getHeadIcon();
		// The head icon string goes to the loader on every bind, so reused rows switch to the new
		// user's picture.
		imageLoader.display(holder.icon, iconUrl);
		holder.name.setText(items.get(position).getNickName());
		return convertView;
	}

	/**
	 * 优化listview代码
	 */
	static class PopupMsgListViewHolder {
		public ImageView icon;
		public TextView name;
	}
}
