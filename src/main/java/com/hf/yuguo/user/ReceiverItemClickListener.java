/*
 * Sends the tapped receiver back to the calling screen with result code 2, then closes
 * ManageReceiverActivity.
 */
package com.hf.yuguo.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hf.yuguo.model.Receiver;

/** 收货地址点击事件 */
class ReceiverItemClickListener implements AdapterView.OnItemClickListener {

    final ManageReceiverActivity activity;

    ReceiverItemClickListener(ManageReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes activity.receivers, so that list must match the rows shown.
        intent.putExtra("receiverName", activity.receivers.get(position).getReceiver());
        intent.putExtra("receiverMobilPhone", activity.receivers.get(position).getPhone());
        intent.putExtra("receiverId", activity.receivers.get(position).getReceiverId());
        // Area and detail address are joined with no separator. For example, "A,B,C" and "No. 5"
        // give "A,B,CNo. 5".
        intent.putExtra("receiverAreaDetail", activity.receivers.get(position).getArea() + activity.receivers.get(position).getDetailAddress());
        activity.setResult(2, intent);
        activity.finish();
    }
}
