/*
 * Rebuilds the adapter's receiver list from the server reply to a deletion. The list is cleared
 * first. On success, the container is shown when "userReceivers" reads as the text "null";
 * otherwise it is hidden and each returned entry becomes a Receiver. The adapter is then told to
 * redraw. A network error only shows a toast and leaves the list as it was.
 */
package com.hf.yuguo.user.adapter;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.Receiver;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class DeleteReceiverCallback implements HttpRequestUtils.ResponseCallback
{
    ConfirmDeleteReceiverListener parent;

    DeleteReceiverCallback(final ConfirmDeleteReceiverListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String result)
    {
        try
        {
            // Clearing comes before parsing. A reply whose success field is not "true" therefore
            // ends with an empty list, and a parse exception leaves the list empty without
            // reaching the notify call below.
            parent.parent.adapter.receivers.clear();
            JSONObject object = new JSONObject(result);
            if ("true".equals(object.getString("success")))
            {
                if ("null".equals(object.getString("userReceivers")))
                {
                    // 无收货地址
                    ///界面不显示地址信息
                    parent.parent.adapter.container.setVisibility(View.VISIBLE);
                }
                else
                {
                    parent.parent.adapter.container.setVisibility(View.GONE);

                    // 返回用户已有的收货地址及默认地址值
                    JSONArray jsonArray = object.getJSONArray("userReceivers");
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++)
                    {
                        Receiver receiver = new Receiver();
                        JSONObject obj = (JSONObject) jsonArray.opt(i);
                        // A server value of "1" marks the default. It is stored as "true" or
                        // "false" because ReceiverAdapter ticks the checkbox with
                        // Boolean.parseBoolean.
                        if ("1".equals(obj.getString("isDefault")))
                            receiver.setIsDefault("true");
                        else
                            receiver.setIsDefault("false");
                        receiver.setReceiverId(obj.getString("receiverId"));
                        receiver.setReceiver(obj.getString("receiver"));
                        // The mobile number is preferred, and the landline is used only when the
                        // mobile field is empty.
                        if (obj.getString("mobilPhone") != null && !"".equals(obj.getString("mobilPhone")))
                            receiver.setPhone(obj.getString("mobilPhone"));
                        else
                            receiver.setPhone(obj.getString("telePhone"));
                        receiver.setAreaId(obj.getString("areaId"));
                        receiver.setDetailAddress(obj.getString("detailAddress"));
                        receiver.setArea(obj.getString("area"));
                        parent.parent.adapter.receivers.add(receiver);
                    }
                }
            }
            // The redraw runs for both success and non-success replies once parsing completes.
            parent.parent.adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error)
    {
        Toast.makeText(parent.parent.adapter.context, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
