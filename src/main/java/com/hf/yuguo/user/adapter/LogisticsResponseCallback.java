/*
 * Shows the newest logistics entry in the adapter's two logistics text views. If the reply is
 * unsuccessful, fails to parse, or the request errors, a fixed waiting message with an empty time
 * is shown instead. Both handlers end by calling the adapter's onLogisticsLoaded once the views
 * are set.
 */
package com.hf.yuguo.user.adapter;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.TrackInfo;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LogisticsResponseCallback implements HttpRequestUtils.ResponseCallback{

	final LogisticsClickListener parent;

	LogisticsResponseCallback(LogisticsClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject responseObj = new JSONObject(response);
			// resultFlag lives on the shared adapter, so it holds the outcome of the most recent
			// logistics reply from any row.
			parent.adapter.resultFlag = responseObj.getString("success");
			if ("true".equals(parent.adapter.resultFlag)) {
				// Only element 0 of "ligisticsList" is shown. An empty list throws JSONException
				// and falls through to the waiting message.
				JSONArray nodeArray = responseObj.getJSONArray("ligisticsList");
				TrackInfo info = new TrackInfo();
				JSONObject nodeObj = nodeArray.getJSONObject(0);

				info.setContext(nodeObj.getString("context"));
				info.setTime(nodeObj.getString("time"));
				parent.adapter.logisticsContentView.setText(info.getContext());
				parent.adapter.logisticsTimeView.setText(info.getTime());
			} else {
				parent.adapter.logisticsContentView.setText("您的订单已收到，请耐心等待发货。");
				parent.adapter.logisticsTimeView.setText("");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			parent.adapter.logisticsContentView.setText("您的订单已收到，请耐心等待发货。");
			parent.adapter.logisticsTimeView.setText("");
		}
		parent.adapter.callback.onLogisticsLoaded();
	}

	@Override
	public void onError(VolleyError error) {
		parent.adapter.logisticsContentView.setText("您的订单已收到，请耐心等待发货。");
		parent.adapter.logisticsTimeView.setText("");
		parent.adapter.callback.onLogisticsLoaded();
	}
}
