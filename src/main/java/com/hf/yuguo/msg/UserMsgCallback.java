/*
 * Fills UserMsgActivity's message summary from one reply. A "true" reply sets capped unread counts
 * for coupon, logistics and order messages, plus the latest content and time for each of those
 * types. Any other reply resets every count, including chatCount, to "0" and shows placeholder
 * text. Both paths end with refreshRedPoints, which is skipped when JSON parsing throws.
 */
package com.hf.yuguo.msg;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserMsgCallback implements ResponseCallback {

	final UserMsgActivity activity;

	UserMsgCallback(UserMsgActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(String result) {
		try {
			JSONObject resultObject = new JSONObject(result);
			if ("true".equals(resultObject.getString("success"))) {
				// Counts are capped at 99 for display, so "150" becomes "99" while "42" is kept as
				// sent. Each value must be an integer string, because a NumberFormatException is
				// not caught by the JSONException handler. chatCount is not set on this path.
				if(Integer.parseInt(resultObject.getString("COUPON")) > 99){
					activity.couponCount = "99";
				}else{
					activity.couponCount = resultObject.getString("COUPON");
				}
				if(Integer.parseInt(resultObject.getString("LOGISTICT")) > 99){
					activity.deliveryCount = "99";
				}else{
					activity.deliveryCount = resultObject.getString("LOGISTICT");
				}
				if(Integer.parseInt(resultObject.getString("ORDER")) > 99){
					activity.orderCount = "99";
				}else{
					activity.orderCount = resultObject.getString("ORDER");
				}
			
				JSONArray latestMsg = resultObject.getJSONArray("messageList");
				// Entries of the same messageType overwrite one another, so the last one in
				// messageList wins; other types are skipped.
				for (int i = 0; i < latestMsg.length(); i++) {
					JSONObject item = (JSONObject) latestMsg.opt(i);
					String messageType = item.getString("messageType");
					// lastPushTime is read as epoch milliseconds and shown in the device's default
					// time zone.
					Date date = new Date(item.getLong("lastPushTime"));
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					if ("COUPON".equals(messageType)) {
						activity.couponDetails.setText(item
								.getString("messageContent"));
						activity.couponTimestamp.setText(sdf.format(date));
					} else if ("ORDER".equals(messageType)) {
						activity.orderDetails.setText(item
								.getString("messageContent"));
						activity.orderTimestamp.setText(sdf.format(date));
					} else if ("LOGISTICT".equals(messageType)) {
						activity.deliveryDetails.setText(item
								.getString("messageContent"));
						activity.deliveryTimestamp.setText(sdf.format(date));
					}

				}

			} else {
				activity.chatCount = "0";
				activity.couponCount = "0";
				activity.deliveryCount = "0";
				activity.orderCount = "0";
				activity.couponDetails.setText("\u6682\u65e0\u6b64\u7c7b\u6d88\u606f");
				activity.couponTimestamp.setText("");
				activity.orderDetails.setText("\u6682\u65e0\u6b64\u7c7b\u6d88\u606f");
				activity.orderTimestamp.setText("");
				activity.deliveryDetails.setText("\u6682\u65e0\u6b64\u7c7b\u6d88\u606f");
				activity.deliveryTimestamp.setText("");
			}

			activity.refreshRedPoints();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void onError(VolleyError error) {

	}
}
