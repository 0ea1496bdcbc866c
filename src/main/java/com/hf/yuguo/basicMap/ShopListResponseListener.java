/*
 * Handles the nearby-shops reply for MapActivity. When the JSON field "success" reads "true",
 * onSuccess rebuilds activity.shops from the "lsesShops" array, shows the map views, hides the
 * empty view and calls initMap. Otherwise it shows the empty view instead. A JSONException is only
 * printed, and onError does nothing.
 */
package com.hf.yuguo.basicMap;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 附近商家，返回数据集处理类
 * @className ShopListResponseListener
 */
class ShopListResponseListener implements HttpRequestUtils.ResponseCallback {
	/**
	 * @fieldName: activity
	 */
	final MapActivity activity;

	/**
	 * @param mapActivity
	 * @Description: 初始化construct
	 */
	ShopListResponseListener(MapActivity mapActivity) {
		activity = mapActivity;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// getString coerces non-string values, so a JSON boolean true also matches here. Any
			// other value takes the empty-view branch.
			if ("true".equals(jsonObject.getString("success"))) {
				activity.jsonArray = jsonObject.getJSONArray("lsesShops");
				// jsonArray and dataLoaded are set before the loop. A JSONException on a later
				// shop therefore leaves them set, with shops holding only the entries parsed up to
				// that point.
				activity.dataLoaded = true;
				activity.shops = new ArrayList<LsesShops>();
				for (int i = 0; i < activity.jsonArray.length(); i++) {
					LsesShops shop = new LsesShops();
					// Each array element is cast to JSONObject and every listed key is read with
					// getString, so a single missing key throws and ends the loop.
					JSONObject mapObject = (JSONObject) activity.jsonArray
							.opt(i);
					shop.setId(mapObject.getString("id"));
					shop.setAddress(mapObject.getString("address"));
					shop.setName(mapObject.getString("name"));
					shop.setShopImages(mapObject.getString("shopImages"));
					shop.setActivity(mapObject.getString("activity"));
					shop.setDetailAddress(mapObject.getString("detailAddarss"));
					shop.setAvgPrice(mapObject.getString("avgPrice"));
					shop.setShopType(mapObject.getString("shopType"));
					shop.setShopLayout(mapObject.getString("shopLayout"));
					shop.setTotalPoint(mapObject.getString("totalPoint"));
					shop.setHoldPoint(mapObject.getString("holdPoint"));
					shop.setLocationLat(mapObject.getString("locationLat"));
					shop.setLocationLng(mapObject.getString("locationLng"));
					shop.setShopPhone(mapObject.getString("shopPhone"));
					shop.setShopMobile(mapObject.getString("shopMobile"));
					shop.setDeliveryStartTime(mapObject.getString("deliveryStartTime"));
					shop.setLimitFee(mapObject.getString("limitFee"));
					shop.setDeliveryFee(mapObject.getString("deliveryFee"));
					shop.setRemark(mapObject.getString("remark"));
					activity.shops.add(shop);
				}
				activity.linear.setVisibility(View.VISIBLE);
				activity.mapView.setVisibility(View.VISIBLE);
				activity.bouns.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.GONE);
				// initMap runs only after shops is fully built and the map views are visible.
				activity.initMap();
			} else {
				activity.linear.setVisibility(View.GONE);
				activity.mapView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.bouns.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
		// 请求失败时不做处理
	}

}
