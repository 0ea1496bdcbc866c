/*
 * Shows a confirmation dialog when an order's delete icon is tapped. Only the confirm button leads
 * to deletion, through DeleteConfirmListener; the cancel button has no listener and just dismisses
 * the dialog.
 */
package com.hf.yuguo.user.adapter;

import android.app.AlertDialog;
import android.view.View;

class OrderDeleteClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	final int position;

	OrderDeleteClickListener(OrderListAdapter adapter, int po) {
		this.adapter = adapter;
		position = po;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(adapter.context).setTitle("确定删除此订单？")
				.setPositiveButton("确定", new DeleteConfirmListener(this))
				.setNegativeButton("取消", null).create().show();
	}

}
