/*
 * Lists chat users: each row shows a name, a shop line, a last-message line and a time line, plus
 * an avatar fetched by the FinalBitmap loader from the item's head icon value. Row views are
 * looked up once per inflated row and cached in a holder tag.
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
 * This adapter works over MsgUserVo items shown in listview_msg_list rows, and its getItem and
 * getItemId carry no data.
 */
public class MsgUserListAdapter extends BaseAdapter {
	private List<MsgUserVo> items = new ArrayList<MsgUserVo>();
	private Context context;
	/**
	 * Unlike the other fields this one is package-private; it is created once in the constructor.
	 */
	FinalBitmap imageLoader;

	public MsgUserListAdapter(Context context, List<MsgUserVo> items) {
		this.context = context;
		this.items = items;
		imageLoader = FinalBitmap.create(this.context);
	}

	@Override
	public int getCount() {
		// There is no null check here, so the list passed in must be non-null.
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
		MsgUserListViewHolder holder = null;
		// Only a missing convertView triggers inflation and the five view lookups.
		if (convertView == null) {
			holder = new MsgUserListViewHolder();
			convertView = View.inflate(context, R.layout.listview_msg_list,
					null);
			holder.name = (TextView) convertView
					.findViewById(R.id.msg_list_user_name);
			holder.shop = (TextView) convertView
					.findViewById(R.id.msg_list_user_shop);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.msg_list_user_img);
			holder.lastMsg = (TextView) convertView
					.findViewById(R.id.msg_list_last_msg);
			holder.lastMsgTime = (TextView) convertView
					.findViewById(R.id.msg_list_last_msg_time);
			convertView.setTag(holder);
		} else {
			holder = (MsgUserListViewHolder) convertView.getTag();
		}
		// 设置数据
		holder.name.setText(items.get(position).getNickName());
		holder.shop.setText(items.get(position).getRemark());

		holder.lastMsg.setText(items.get(position).getAddress());
		holder.lastMsgTime.setText(items.get(position).getGender());

		// The avatar is requested on every bind, recycled rows included, so the picture follows
		// the row's current item.
		imageLoader.display(holder.avatar, items.get(position).getHeadIcon());
		return convertView;
	}

	/**
	 * 优化listview代码
	 */
	static class MsgUserListViewHolder {
		private ImageView avatar;
		private TextView name;
		private TextView shop;
		private TextView lastMsg;
		private TextView lastMsgTime;
	}
}
