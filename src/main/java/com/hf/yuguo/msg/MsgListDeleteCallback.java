package com.hf.yuguo.msg;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MsgListDeleteCallback implements ResponseCallback {

	final MsgListLvActivity activity;
	/**
	 * Row at the tapped index when the delete request was sent.
	 */
	private final Object item;

	MsgListDeleteCallback(MsgListLvActivity activity, int position) {
		this.activity = activity;
		this.item = activity.items.get(position);
	}

	public void onSuccess(String result) {
		try {
			JSONObject resultObject = new JSONObject(result);
			if ("true".equals(resultObject.getString("success"))) {
				Toast.makeText(activity, "\u5220\u9664\u6210\u529f", Toast.LENGTH_SHORT).show();
				
				// Removes the row captured when the request was sent, so later changes to the
				// list do not shift which row goes.
				activity.items.remove(item);
				activity.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void onError(VolleyError error) {

	}
}
