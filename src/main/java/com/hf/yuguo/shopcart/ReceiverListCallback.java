/*
 * Turns the receiver-address response into parallel arrays on SelectReceiverActivity, with one
 * slot per entry of userReceivers: defaultFlags, ids, names, numbers, areaIds, areas and
 * addresses. It then calls showReceivers. A success flag of "false" only shows a toast that no
 * receiver exists and leaves the arrays untouched; any other flag hides the empty layout and
 * rebuilds them. showReceivers runs after the try block, so it is reached even when parsing fails
 * part-way. On a network error the empty layout is shown and hiddenButton retries through
 * ReceiverRetryClickListener.
 */
package com.hf.yuguo.shopcart;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.Receiver;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收货地址列表加载回调
 */
class ReceiverListCallback implements HttpRequestUtils.ResponseCallback {
    final SelectReceiverActivity activity;

    ReceiverListCallback(SelectReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        JSONObject jsonObjectRoot;
        try {
            jsonObjectRoot = new JSONObject(responseInfo);
            // Any value other than "false", even an unexpected one, takes the parsing branch.
            activity.successFlag = jsonObjectRoot.getString("success");// true or false
            if ("false".equals(activity.successFlag)) {
                Toast.makeText(activity, "您还没有添加收货人哦！", Toast.LENGTH_SHORT).show();
            } else {
                activity.emptyLayout.setVisibility(View.GONE);
                JSONArray jsonArrayUserReceivers = jsonObjectRoot.getJSONArray("userReceivers");
                int length = jsonArrayUserReceivers.length();
                // All seven arrays are reallocated to the same length, so index i refers to one
                // receiver across them; an exception mid-loop leaves the later slots null or
                // false.
                activity.defaultFlags = new boolean[length];
                activity.ids = new String[length];
                activity.names = new String[length];
                activity.numbers = new String[length];
                activity.areaIds = new String[length];
                activity.areas = new String[length];
                activity.addresses = new String[length];
                for (int i = 0; i < length; i++) {
                    Receiver receiver = new Receiver();
                    JSONObject jsonObjectOrder = (JSONObject) jsonArrayUserReceivers.opt(i);
                    // isDefault 0:没有设为默认地址 1:设为默认地址
                    receiver.setIsDefault(jsonObjectOrder.getString("isDefault"));
                    // receiverId
                    receiver.setReceiverId(jsonObjectOrder.getString("receiverId"));
                    // receiver
                    receiver.setReceiver(jsonObjectOrder.getString("receiver"));
                    /**
                     * 如果没有手机，就取固定电话
                     */
                    if (jsonObjectOrder.getString("mobilPhone") == null || "".equals(jsonObjectOrder.getString("mobilPhone"))) {
                        // telePhone
                        receiver.setPhone(jsonObjectOrder.getString("telePhone"));
                    } else {
                        // mobilPhone
                        receiver.setPhone(jsonObjectOrder.getString("mobilPhone"));
                    }
                    // area，三级区域编号，以逗号分隔
                    receiver.setArea(jsonObjectOrder.getString("area"));
                    // detailAddress
                    receiver.setDetailAddress(jsonObjectOrder.getString("detailAddress"));

                    // New boolean slots start false, so only entries with isDefault "1" become
                    // true, and "0" or any other value stays false.
                    if (receiver.getIsDefault().equals("1")) {
                        activity.defaultFlags[i] = true;
                    }
                    activity.ids[i] = receiver.getReceiverId();
                    activity.names[i] = receiver.getReceiver();
                    activity.numbers[i] = receiver.getPhone();
                    activity.areaIds[i] = receiver.getArea();
                    activity.addresses[i] = receiver.getDetailAddress();

                    // Area names are looked up for the first three comma-separated parts, so
                    // "A,B,C" gives name(A),name(B),name(C); fewer than three parts throws and
                    // ends the loop.
                    String[] areaIds = activity.areaIds[i].split(",");
                    activity.areas[i] = activity.areaHelper.queryAreaName(areaIds[0]) + "," + activity.areaHelper.queryAreaName(areaIds[1]) + "," + activity.areaHelper.queryAreaName(areaIds[2]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.showReceivers(activity.receivers);
    }

    @Override
    public void onError(VolleyError error) {
        activity.emptyLayout.setVisibility(View.VISIBLE);
        // Each failed load attaches a new retry listener, replacing any earlier one.
        activity.hiddenButton.setOnClickListener(new ReceiverRetryClickListener(this));
    }
}
