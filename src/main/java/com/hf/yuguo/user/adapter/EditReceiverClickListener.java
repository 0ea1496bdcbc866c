/*
 * Opens the receiver form in edit mode for one row, setting "isFromChangeAddress" to true. It
 * copies the receiver's id, name, phone, area id, area and detail address into extras. The values
 * are read from the adapter's list by position at tap time, so they reflect that entry as it is
 * then.
 */
package com.hf.yuguo.user.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hf.yuguo.user.AddReceiverActivity;

/**
 * 编辑收货人的监听器
 */
class EditReceiverClickListener implements View.OnClickListener {
    ReceiverAdapter adapter;

    int position = 0;

    EditReceiverClickListener(final ReceiverAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AddReceiverActivity.class);
        intent.putExtra("isFromChangeAddress", true);

        // The six strings travel in a Bundle that putExtras merges into the intent alongside the
        // boolean flag.
        Bundle bundle = new Bundle();
        bundle.putString("id", adapter.receivers.get(position).getReceiverId());
        bundle.putString("name", adapter.receivers.get(position).getReceiver());
        bundle.putString("number", adapter.receivers.get(position).getPhone());
        bundle.putString("areaId", adapter.receivers.get(position).getAreaId());
        bundle.putString("area", adapter.receivers.get(position).getArea());
        bundle.putString("address", adapter.receivers.get(position).getDetailAddress());

        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }

}
