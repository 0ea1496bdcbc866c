/*
 * Turns a page of the shop list response into LsesShops objects and appends them to the activity's
 * list. It then advances the page counter and rebuilds the adapter. When the server reports no
 * data, it shows the empty view, but only on the first page.
 */
package com.hf.yuguo.home;

import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The callback relies on the activity's page counter. The caller must reset page to 1 and clear
 * shops before a fresh load, as ShopListReloadTask does.
 */
class ShopListLoadCallback implements HttpRequestUtils.ResponseCallback {
		final CollectionHotelActivity activity;

		ShopListLoadCallback(CollectionHotelActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(String response) {
			try {
				JSONObject json = new JSONObject(response);
				String success = json.getString("success");
				// success is read as a string. A reply whose success is neither "true" nor "false"
				// changes nothing.
				if ("true".equals(success)) {
					// If lsesShops is missing, getJSONArray throws. The catch below logs it, and
					// page stays unchanged.
					JSONArray shopInfo = json.getJSONArray("lsesShops");
				
					for (int i = 0; i < shopInfo.length(); i++) {
						LsesShops bank = new LsesShops();
						JSONObject item = shopInfo.optJSONObject(i);
						// Array entries that are not JSON objects are skipped, so the shop count
						// can be smaller than the array length.
						if (item == null) {
							continue;
						}
						// optString returns an empty string for a missing key. A shop with absent
						// fields is still added, with blanks.
						bank.setId(item.optString("id"));
						bank.setAddress(item.optString("address"));
						bank.setName(item.optString("name"));
						bank.setShopImages(item.optString("shopImages"));
						bank.setActivity(item.optString("activity"));
						bank.setDetailAddress(item.optString("detailAddarss"));
						bank.setAvgPrice(item.optString("avgPrice"));
						bank.setShopType(item.optString("shopType"));
						bank.setLocationLat(item.optString("locationLat"));
						bank.setLocationLng(item.optString("locationLng"));
						bank.setShopPhone(item.optString("shopPhone"));
						bank.setShopMobile(item.optString("shopMobile"));
						bank.setDeliveryStartTime(item.optString("deliveryStartTime"));
						bank.setLimitFee(item.optString("limitFee"));
						bank.setDeliveryFee(item.optString("deliveryFee"));
						// The response field location is stored as the shop's distance.
						bank.setDistance(item.optString("location"));
						bank.setRemark(item.optString("remark"));
						activity.shops.add(bank);
					}
					// The counter advances once per successful page. For example, loading page 1
					// with ten shops leaves shops at ten and page at 2.
					activity.page++;
					activity.emptyView.setVisibility(View.GONE);
					activity.hotelListView.setVisibility(View.VISIBLE);
					// The adapter is rebuilt after every page, so it sees all shops gathered so
					// far.
					activity.initAdapter();
				} else if ("false".equals(success)&& activity.page==1) {
					activity.hotelListView.setVisibility(View.GONE);
					activity.emptyView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				Log.e("ShopListLoadCallback", "failed to parse shop list", e);
			}
		}
		@Override
		public void onError(VolleyError error) {}
	}
