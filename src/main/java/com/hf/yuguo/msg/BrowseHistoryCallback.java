/*
 * Handles a browse-history page reply: each record in recordsList becomes a MsgBrowseHistoryVo
 * appended to the activity's historyItems, and then the list view is refreshed. The activity's
 * hasMore flag, which the refresh runnable sets, decides whether a new adapter is built and
 * attached or the existing one is only notified.
 */
package com.hf.yuguo.msg;

import com.android.volley.VolleyError;
import com.hf.yuguo.msg.adapter.BrowseHistoryAdapter;
import com.hf.yuguo.msg.vo.MsgBrowseHistoryVo;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BrowseHistoryCallback implements ResponseCallback {

	final MsgSelectBrowseHistoryActivity activity;
	BrowseHistoryCallback(MsgSelectBrowseHistoryActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(String result) {
		try {
			JSONObject resultObject = new JSONObject(result);
			if ("true".equals(resultObject.getString("success"))) {
				
				JSONArray msgArray = resultObject.getJSONArray("recordsList");
				for (int i = 0; i < msgArray.length(); i++) {
					MsgBrowseHistoryVo item = new MsgBrowseHistoryVo();
					JSONObject msgObject = (JSONObject) msgArray.opt(i);
					item.setItemId(msgObject.getString("id"));
					item.setImageUrl(msgObject.getString("name"));
					item.setBrowseTime(msgObject.getString("price"));
					item.setItemName("https://img.example/" + msgObject.getString("img"));
					
					activity.historyItems.add(item);
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// This runs even when success is not "true" or parsing throws, so the page counter goes up
		// by one on every reply. A true hasMore marks a fresh load, so a new adapter is attached
		// once and the flag is then cleared.
		activity.currentPage++;
		if(activity.hasMore){
			activity.adapter = new BrowseHistoryAdapter(activity, activity.historyItems);
			activity.historyList.setAdapter(activity.adapter);
			activity.hasMore = false;
		} else{
			activity.adapter.notifyDataSetChanged();
		}
	}

	public void onError(VolleyError error) {

	}
}
