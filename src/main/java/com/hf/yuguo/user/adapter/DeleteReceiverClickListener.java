/*
 * Shows a confirm dialog for deleting one receiver, built through the adapter's context. On
 * confirm, ConfirmDeleteReceiverListener reads position and defaultPosition from this object, both
 * set when the row was bound.
 */
package com.hf.yuguo.user.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * 删除收货人的监听器
 */
class DeleteReceiverClickListener implements View.OnClickListener
{
    ReceiverAdapter adapter;

    int position = 0;

    int defaultPosition = 0;

    DeleteReceiverClickListener(final ReceiverAdapter adapter, final int position, final int defaultPosition)
    {
        this.adapter = adapter;
        this.position = position;
        this.defaultPosition = defaultPosition;
    }

    @Override
    public void onClick(View v)
    {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
        dialog.setTitle("确认删除此收货人？")
            .setPositiveButton("确定", new ConfirmDeleteReceiverListener(this))
            .setNegativeButton("取消", null)
            .show();
    }
}
