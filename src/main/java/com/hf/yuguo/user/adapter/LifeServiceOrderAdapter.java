/*
 * Lists life-service orders as rows and drives their per-row actions: reviewing, viewing a review,
 * opening details and deleting. getView picks the row's image URL, button and delete icon from the
 * order's type and status text. It binds listeners that hold this adapter and the row position and
 * read its package-private fields. Deletion runs in steps: the icon calls showDeleteDialog, its
 * confirm button calls deleteOrder, which posts to the server, and DeleteOrderCallback dismisses
 * the dialog and removes the order on a success response.
 */
package com.hf.yuguo.user.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import net.tsz.afinal.FinalBitmap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生活购订单适配器
 *
 */
public class LifeServiceOrderAdapter extends BaseAdapter {

	/**
	 * Package-private so the listener classes can start activities from it.
	 */
	Context context;
	/**
	 * Read by position from every listener at click time and modified by DeleteOrderCallback on a
	 * successful delete.
	 */
	List<LsesShops> orders;
	private FinalBitmap imageLoader;
	private String userId;
	/**
	 * One request queue shared by all adapters, created from the application context and used for
	 * delete requests.
	 */
	private final RequestQueue requestQueue;
	/**
	 * Holds the most recently opened delete dialog. Cancel and the success callback dismiss
	 * whatever it refers to at that moment.
	 */
	Dialog dialog;

	public LifeServiceOrderAdapter(Context context, List<LsesShops> orders, String userId) {
		this.context = context;
		this.orders = orders;
		this.imageLoader = FinalBitmap.create(context);
		this.userId = userId;
		requestQueue = HttpRequestUtils.sharedQueue(context);
	}

	@Override
	public int getCount() {
		// orders must not be null; unlike the other adapters, there is no null check.
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		if (convertView == null) {
			holder = new OrderViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_userlifeservice_order_listview, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.orderimage);
			holder.nameText = (TextView) convertView.findViewById(R.id.ordername);
			holder.priceText = (TextView) convertView.findViewById(R.id.orderprice);
			holder.timeText = (TextView) convertView.findViewById(R.id.ordertime);
			holder.stateText = (TextView) convertView.findViewById(R.id.order_state);
			holder.assessButton = (Button) convertView.findViewById(R.id.for_assess);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.linearLayout);
			holder.deleteImageView = (ImageView) convertView.findViewById(R.id.delete_order);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		if (orders != null && orders.size() > 0) {

			if ("6".equals(orders.get(position).getOrderType())) {
				imageLoader.display(holder.imageView, orders.get(position).getShopImages()
                    .split(";")[0]);
			} else {
				imageLoader.display(holder.imageView, "https://images.example/" + orders.get(position).getShopImages()
						.split(";")[0]);
			}

			holder.nameText.setText(orders.get(position).getName());
			holder.priceText.setText("￥" + orders.get(position).getTotalMoney());

			holder.timeText.setText(orders.get(position).getCreateTime());

			holder.stateText.setText(orders.get(position).getOrderStatus());

			// Status is matched against exact strings, and a null status would throw here.
			if(orders.get(position).getOrderStatus().equals("已完成"))
			{
				holder.assessButton.setVisibility(View.VISIBLE);
				holder.assessButton.setText("立即评价");
				holder.assessButton.setOnClickListener(new AssessClickListener(this, position));
			}
			else if(orders.get(position).getOrderStatus().equals("已评价"))
			{
				holder.assessButton.setVisibility(View.VISIBLE);
				holder.assessButton.setText("查看评价");
				holder.assessButton.setOnClickListener(new AssessedClickListener(this, position));
			}
			else
			{
				holder.assessButton.setVisibility(View.GONE);
			}

			if(orders.get(position).getOrderStatus().equals("退款中"))
			{
			}

			// The delete icon appears only for cancelled, completed or reviewed orders.
			if(orders.get(position).getOrderStatus().equals("已取消")
				|| orders.get(position).getOrderStatus().equals("已完成")
				|| orders.get(position).getOrderStatus().equals("已评价"))
			{
				holder.deleteImageView.setVisibility(View.VISIBLE);
				holder.deleteImageView.setOnClickListener(new DeleteOrderClickListener(this, position));
			}
			else{holder.deleteImageView.setVisibility(View.GONE);}

			// The whole row opens details (or refund details) whatever the status.
			holder.itemLayout.setOnClickListener(new OrderItemClickListener(this, position));

		}

		return convertView;
	}

	static class OrderViewHolder {
		private ImageView imageView;
		private TextView nameText;
		private TextView  priceText;
		private TextView timeText;
		private TextView stateText;
		private Button assessButton;
		private RelativeLayout itemLayout;
		private ImageView deleteImageView;
	}

	/**
	 * Builds a fresh dialog on each call and replaces the dialog field with it.
	 */
	final void showDeleteDialog(int position) {
		dialog = new Dialog(context, R.style.MyDialog);
		View view = View.inflate(context, R.layout.dialog_delete_order, null);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		TextView delete = (TextView) view.findViewById(R.id.delete);
		dialog.setContentView(view);

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		cancel.setOnClickListener(new CancelDeleteClickListener(this));
		// The position is fixed when the dialog opens and is checked against the list size on
		// confirm.
		delete.setOnClickListener(new ConfirmDeleteClickListener(this, position));
	}

	/**
	 * Sends signed parameters plus the order id. The cast requires buildSignedParams to return a
	 * HashMap. On success the callback removes the row that was at this position.
	 */
	final void deleteOrder(int position) {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		// The order id is read at send time, and DeleteOrderCallback captures the order object at
		// the same moment.
		params.put("orderId", orders.get(position).getOrderId());
		// This call leaves the dialog open. It closes only through the cancel button, a touch
		// outside it, or the success path of DeleteOrderCallback.
		HttpRequestUtils.postRequest(
				requestQueue,
				"https://api.example/user/lsesOrder/delete.do",
				(HashMap<String, String>) params,
				new DeleteOrderCallback(this, position)
		);
	}

}
