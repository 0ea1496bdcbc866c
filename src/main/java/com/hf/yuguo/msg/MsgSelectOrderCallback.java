/*
 * Turns an order page reply into MsgOrderVo rows appended to orderItems, then shows them. hasMore,
 * which OrderRefreshRunnable sets to true, marks a fresh load. In that case the callback builds
 * and attaches a new MsgOrderAdapter and clears the flag; otherwise it only notifies the current
 * adapter.
 */
package com.hf.yuguo.msg;

import com.android.volley.VolleyError;
import com.hf.yuguo.msg.adapter.MsgOrderAdapter;
import com.hf.yuguo.msg.vo.MsgOrderVo;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MsgSelectOrderCallback implements ResponseCallback {

	final MsgSelectOrderActivity activity;

	MsgSelectOrderCallback(MsgSelectOrderActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(String result) {
		try {
			JSONObject resultObject = new JSONObject(result);
			if ("true".equals(resultObject.getString("success"))) {
				JSONArray msgArray = resultObject.getJSONArray("userOrder");
				for (int i = 0; i < msgArray.length(); i++) {
					MsgOrderVo item = new MsgOrderVo();
					JSONObject orderObject = (JSONObject) msgArray.opt(i);
					item.setOrderId(orderObject.getString("orderId"));
					item.setProductName(orderObject.getString("totalMoney"));
					item.setPrice(orderObject.getString("createTime"));
					activity.orderItems.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// This runs after any reply, including a non-"true" success or a JSON error, so
		// currentPage goes up by one per reply.
		activity.currentPage++;
		if(activity.hasMore){
			activity.adapter = new MsgOrderAdapter(activity, activity.orderItems);
			activity.orderList.setAdapter(activity.adapter);
			activity.hasMore = false;
		} else{
			activity.adapter.notifyDataSetChanged();
		}
	}

	public void onError(VolleyError error) {

	}
}
