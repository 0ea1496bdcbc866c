/*
 * Handles confirmation of a receiver deletion by posting a signed delete request. The request
 * sends the user id, the id of the receiver at position, and the isDefault value of the entry at
 * defaultPosition. The reply goes to DeleteReceiverCallback, which rebuilds the adapter's list
 * from it.
 */
package com.hf.yuguo.user.adapter;

import android.content.DialogInterface;

import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.HashMap;
import java.util.Map;

class ConfirmDeleteReceiverListener implements DialogInterface.OnClickListener
{
    DeleteReceiverClickListener parent;

    ConfirmDeleteReceiverListener(final DeleteReceiverClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        deleteReceiver();
    }

    private void deleteReceiver()
    {
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId", parent.adapter.userId);
        params.put("receiverId", parent.adapter.receivers.get(parent.position).getReceiverId());
        params.put("isDefault", parent.adapter.receivers.get(parent.defaultPosition).getIsDefault());
        HttpRequestUtils.postRequest(parent.adapter.volleyQueue, "https://www.mall.example/app/receiver/deleteReceiver.do",
            (HashMap<String, String>) params, new DeleteReceiverCallback(this));
    }
}
