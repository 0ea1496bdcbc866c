/*
 * Parses the shop-detail reply for lifeGoInternetActivity into a new LsesShops on activity.shop,
 * then calls the activity's setupViewPager. When the flag is not "true", parsing is skipped but
 * setupViewPager still runs with whatever shop held before. A JSON error at any point skips
 * setupViewPager; if it happens midway, a partly filled shop is left behind.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GoInternetShopDetailCallback implements HttpRequestUtils.ResponseCallback {
		final lifeGoInternetActivity activity;

		GoInternetShopDetailCallback(lifeGoInternetActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(String response) {
			try {
				JSONObject json = new JSONObject(response);
				String success = json.getString("success");
				if("true".equals(success)){
					JSONObject shopInfo=json.getJSONObject("lsesShop");
					// The shop is replaced before any field is read, so a failure partway leaves
					// the activity holding a new shop with only the fields read so far.
					activity.shop=new LsesShops();
					activity.shop.setId(shopInfo.getString("id"));
					activity.shop.setAddress(shopInfo.getString("address"));
					activity.shop.setName(shopInfo.getString("name"));
					activity.shop.setShopImages(shopInfo.getString("shopImages"));
					activity.shop.setActivity(shopInfo.getString("activity"));
					// The key is "detailAddarss", exactly as the server sends it; using any other
					// spelling makes getString throw.
					activity.shop.setDetailAddress(shopInfo.getString("detailAddarss"));
					activity.shop.setAvgPrice(shopInfo.getString("avgPrice"));
					activity.shop.setShopType(shopInfo.getString("shopType"));
					activity.shop.setShopLayout(shopInfo.getString("shopLayout"));
					activity.shop.setTotalPoint(shopInfo.getString("totalPoint"));
					activity.shop.setHoldPoint(shopInfo.getString("holdPoint"));
					activity.shop.setLocationLat(shopInfo.getString("locationLat"));
					activity.shop.setLocationLng(shopInfo.getString("locationLng"));
					activity.shop.setDeliveryStartTime(shopInfo.getString("deliveryStartTime"));
					activity.shop.setDeliveryEndTime(shopInfo.getString("deliveryEndTime"));
					activity.shop.setLimitFee(shopInfo.getString("limitFee"));
					activity.shop.setDeliveryFee(shopInfo.getString("deliveryFee"));
					activity.shop.setDeliveryTime(shopInfo.getString("deliveryTime"));
					// The server's "location" value fills the distance field.
					activity.shop.setDistance(shopInfo.getString("location"));
					activity.shop.setShopPhone(shopInfo.getString("shopPhone"));
					activity.shop.setShopMobile(shopInfo.getString("shopMobile"));
					activity.shop.setServicePhone(shopInfo.getString("servicePhone"));
				}
				// Outside the flag check, so this runs for any reply that parses.
				activity.setupViewPager();
			} catch (JSONException e) {
			}
		}
		@Override
		public void onError(VolleyError error) {
		}
	}
