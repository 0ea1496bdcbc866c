/*
 * Handles the confirm button of the order-delete dialog by asking the owning adapter to delete the
 * order at the stored position.
 */
package com.hf.yuguo.user.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final OrderDeleteClickListener listener;

	DeleteConfirmListener(OrderDeleteClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.adapter.deleteOrder(listener.position);
	}

}
