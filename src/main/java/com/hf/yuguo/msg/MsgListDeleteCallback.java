package com.hf.yuguo.msg;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MsgListDeleteCallback implements ResponseCallback {

	/**
	 * Index of the row to remove, captured when the delete request was sent.
	 */
	final int position;
	final MsgListLvActivity activity;

	MsgListDeleteCallback(MsgListLvActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public void onSuccess(String result) {
		try {
			JSONObject resultObject = new JSONObject(result);
			if ("true".equals(resultObject.getString("success"))) {
				Toast.makeText(activity, "\u5220\u9664\u6210\u529f", Toast.LENGTH_SHORT).show();
				
				// Removes by index, so the list must be unchanged since the request; a shorter
				// list throws IndexOutOfBoundsException.
				activity.items.remove(position);
				activity.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void onError(VolleyError error) {

	}
}
