/*
 * Loads the user's receiver addresses into ManageReceiverActivity. A "true" reply rebuilds
 * activity.receivers from "userReceivers", normalising the default flag and phone, and turning
 * area ids into names through areaDbHelper; setupList is then called. A "false" reply shows the
 * empty layout. The loading dialog closes after either reply.
 */
package com.hf.yuguo.user;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.Receiver;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 加载用户收货地址回调 */
class ReceiverListResponseHandler implements HttpRequestUtils.ResponseCallback {

    final ManageReceiverActivity activity;

    ReceiverListResponseHandler(ManageReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            activity.success = jsonObject.getString("success");
            if ("false".equals(activity.success)) {
                // On "false", activity.receivers is left as it was.
                activity.emptyLayout.setVisibility(View.VISIBLE);
            } else if ("true".equals(activity.success)) {
                activity.receivers = new ArrayList<Receiver>();
                activity.emptyLayout.setVisibility(View.GONE);
                JSONArray receiverArray = jsonObject.getJSONArray("userReceivers");
                int len = receiverArray.length();
                for (int i = 0; i < len; i++) {
                    Receiver receiver = new Receiver();
                    JSONObject item = (JSONObject) receiverArray.opt(i);
                    // isDefault "1" becomes "true", and any other value becomes "false".
                    if ("1".equals(item.getString("isDefault"))) {
                        receiver.setIsDefault("true");
                    } else {
                        receiver.setIsDefault("false");
                    }
                    receiver.setReceiverId(item.getString("receiverId"));
                    receiver.setReceiver(item.getString("receiver"));
                    // The mobile number is used when present and non-empty. A null or empty value
                    // falls back to telePhone.
                    if (!item.isNull("mobilPhone")) {
                        if (!"".equals(item.getString("mobilPhone"))) {
                            receiver.setPhone(item.getString("mobilPhone"));
                        } else {
                            receiver.setPhone(item.getString("telePhone"));
                        }
                    } else {
                        receiver.setPhone(item.getString("telePhone"));
                    }
                    receiver.setAreaId(item.getString("area"));
                    receiver.setDetailAddress(item.getString("detailAddress"));
                    String area = receiver.getAreaId();
                    // area holds comma-separated ids, for example "a,b,c"; the first three are
                    // looked up and their names joined with commas. Fewer than three parts throws
                    // ArrayIndexOutOfBoundsException, which the JSONException catch does not
                    // handle.
                    String[] areas = area.split(",");
                    String provincyName = activity.areaDbHelper.queryAreaName(areas[0]);
                    String cityName = activity.areaDbHelper.queryAreaName(areas[1]);
                    String countName = activity.areaDbHelper.queryAreaName(areas[2]);
                    receiver.setArea(provincyName + "," + cityName + "," + countName);
                    activity.receivers.add(receiver);
                }
                // setupList runs once, after every receiver has been added.
                activity.setupList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed outside the try, so a JSONException still closes the dialog.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onError(VolleyError error) {
        Toast.makeText(activity, "出错啦，请重试！", Toast.LENGTH_SHORT).show();
        activity.loadingDialog.dismiss();
    }
}
