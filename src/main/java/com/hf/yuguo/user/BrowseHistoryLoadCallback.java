/*
 * Parses one page of browse history into five parallel arrays on the activity: id, name, price,
 * image URL and scan time, all sharing one index. It then calls updateHistoryList and advances the
 * page counter. A "false" flag resets the arrays to empty: on page 1 the no-history layout
 * appears, on later pages only a toast. On network failure the list is hidden and goShoppingButton
 * gets a retry listener that reloads from page 1.
 */
package com.hf.yuguo.user;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.OrderDetails;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BrowseHistoryLoadCallback implements HttpRequestUtils.ResponseCallback{

	final BrowseHistoryActivity activity;

	BrowseHistoryLoadCallback(BrowseHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject responseObj = new JSONObject(response);
			activity.historyCache = responseObj.getString("success");
			if ("false".equals(activity.historyCache)) {
				// Zero-length arrays replace the previous page's data, so nothing stale is read
				// after a "false" reply.
				activity.goodsIds = new String[0];
				activity.goodsNames = new String[0];
				activity.goodsPrices = new String[0];
				activity.goodsImageUrls = new String[0];
				activity.goodsExtras = new String[0];

				//如果是加载第一页就返回false,显示没有浏览记录View
				if (activity.page != 1)
					Toast.makeText(activity, "已加载完毕", Toast.LENGTH_SHORT).show();
				else {
					activity.emptyLayout.setVisibility(View.GONE);
					activity.noHistoryLayout.setVisibility(View.VISIBLE);
				}
			} else if ("true".equals(activity.historyCache)) {
				activity.emptyLayout.setVisibility(View.GONE);
				activity.noHistoryLayout.setVisibility(View.GONE);

				JSONArray historyArray = responseObj.getJSONArray("recordsList");
				// All five arrays take the same length, which keeps index i pointing at the same
				// record in each.
				activity.goodsIds = new String[historyArray.length()];
				activity.goodsNames = new String[historyArray.length()];
				activity.goodsPrices = new String[historyArray.length()];
				activity.goodsImageUrls = new String[historyArray.length()];
				activity.goodsExtras = new String[historyArray.length()];
				for (int i = 0; i < historyArray.length(); i++) {
					OrderDetails detailsObj = new OrderDetails();
					// opt returns Object. A non-object element fails the cast with
					// ClassCastException, not JSONException, so the catch below does not handle
					// it.
					JSONObject itemObj = (JSONObject) historyArray.opt(i);
					detailsObj.setId(itemObj.getString("id"));
					detailsObj.setName(itemObj.getString("name"));
					detailsObj.setAppPrice(itemObj.getString("appPrice"));
					detailsObj.setImg(itemObj.getString("img"));
					detailsObj.setScanTime(itemObj.getString("scanTime"));

					activity.goodsIds[i] = detailsObj.getId();
					activity.goodsNames[i] = detailsObj.getName();
					activity.goodsPrices[i] = detailsObj.getAppPrice();
					// Only the image path gets the host prefix. The id, name, price and scan time
					// are kept exactly as sent.
					activity.goodsImageUrls[i] = "https://img.shop.example/" + detailsObj.getImg();
					activity.goodsExtras[i] = detailsObj.getScanTime();
				}

				activity.updateHistoryList();
				// page advances only after a "true" reply, so a "false" or failed load leaves the
				// same page number for the next request.
				activity.page++;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
		activity.emptyLayout.setVisibility(View.VISIBLE);
		activity.noHistoryLayout.setVisibility(View.GONE);
		activity.historyListView.setVisibility(View.GONE);
		// A new listener is created on each failure and replaces whatever the button had before.
		activity.goShoppingButton.setOnClickListener(new BrowseHistoryRetryClickListener(this));
	}
}
