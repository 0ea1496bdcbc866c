/*
 * Applies a message-list page reply to MsgListLvActivity. A "true" success hides the empty and
 * error layouts, appends one MsgListItemVo per messageList entry, notifies the adapter and
 * advances page. A "false" success shows the empty layout on page 1 and a toast on later pages. A
 * network error shows the error layout and wires its retry button to MsgListRetryClickListener.
 */
package com.hf.yuguo.msg;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.msg.vo.MsgListItemVo;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MsgListResponseCallback implements ResponseCallback {

	final MsgListLvActivity activity;
	MsgListResponseCallback(MsgListLvActivity msgListLvActivity) {
		activity = msgListLvActivity;
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject resultObject = new JSONObject(result);
			if ("true".equals(resultObject.getString("success"))) {
				activity.emptyLayout.setVisibility(View.GONE);
				activity.errorLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				
				JSONArray msgArray = resultObject.getJSONArray("messageList");
				for (int i = 0; i < msgArray.length(); i++) {
					JSONObject assetObject = (JSONObject) msgArray.opt(i);
					MsgListItemVo item = new MsgListItemVo();
					item.setItemId(assetObject.getString("messageId"));
					// lastPushTime is read as epoch milliseconds and formatted in the device's
					// default time zone.
					Date date = new Date(assetObject.getLong("lastPushTime"));
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					item.setTitle(sdf.format(date));
					item.setSubtitle(assetObject.getString("messageTitle"));
					item.setIconUrl("https://img.example/"
							+ assetObject.getString("otherAttach"));
					item.setTime(assetObject.getString("messageType"));
					item.setCount(assetObject.getString("messageContent"));
					item.setType("https://www.mall.example/"
							+ assetObject.getString("messageUrl"));
					item.setLinkUrl(assetObject.getString("target"));
					item.setRemark(assetObject.getString("messageStatus"));

					activity.items.add(item);
				}
				activity.adapter.notifyDataSetChanged();
				// page advances only after a "true" reply, so after a "false" reply or a JSON
				// error the same page number is requested next time.
				activity.page++;
			} else if ("false".equals(resultObject.getString("success"))) {
				// On page 1 a false reply leaves nothing to show, so the empty layout replaces the
				// list; past page 1 the earlier rows stay visible.
				if (1 == activity.page) {
					activity.listView.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(activity, "\u5df2\u52a0\u8f7d\u5b8c\u6bd5", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		
	}

	@Override
	public void onError(VolleyError error) {
		activity.errorLayout.setVisibility(View.VISIBLE);
		activity.retryButton.setOnClickListener(new MsgListRetryClickListener(
				this));
	}

}
