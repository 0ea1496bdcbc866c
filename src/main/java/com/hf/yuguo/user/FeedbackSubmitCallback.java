/*
 * Handles the feedback submit reply. Only a success of "true" shows the toast and closes the
 * activity; any other flag, malformed JSON or network error leaves the form open with no message.
 */
package com.hf.yuguo.user;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackSubmitCallback implements HttpRequestUtils.ResponseCallback {
	
	private final FeedbackActivity activity;

    FeedbackSubmitCallback(FeedbackActivity activity){
    	this.activity = activity;
    }

	@Override
	public void onSuccess(String json) {
		try {
			JSONObject object = new JSONObject(json);
			String flag = object.getString("success");
			if("true".equals(flag)){
				activity.mToastHelper.show("提交成功");
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
	}

}
