/*
 * Sends a signed set-default request for the tapped receiver, carrying the user id and that
 * receiver's id. SetDefaultAddressCallback changes the list only after the server replies, so the
 * tap itself updates nothing locally.
 */
package com.hf.yuguo.user.adapter;

import android.view.View;

import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.HashMap;
import java.util.Map;

class SetDefaultAddressListener implements View.OnClickListener
{
    ReceiverAdapter adapter;

    int position = 0;

    SetDefaultAddressListener(final ReceiverAdapter adapter, final int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        setDefaultAddress();
    }

    private void setDefaultAddress()
    {
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId", adapter.userId);
        // The id is read by position at tap time, so it names whichever receiver holds that slot
        // then.
        params.put("receiverId", adapter.receivers.get(position).getReceiverId());
        HttpRequestUtils.postRequest(adapter.volleyQueue, "https://www.mall.example/app/receiver/setDefaultAddress.do",
            (HashMap<String, String>) params, new SetDefaultAddressCallback(this));
    }
}
