/*
 * Parses the "hotelInfoList" reply into LsesShops entries and asks the hotel details screen to
 * show them as other hotels. otherHotels is replaced with an empty list as soon as the body parses
 * as JSON, before success is checked. A "false" reply therefore leaves it empty, a bad entry
 * leaves it partly filled, and in both cases showOtherHotels is not called. Network errors are
 * ignored.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店列表回调
 */
class HotelListCallback implements HttpRequestUtils.ResponseCallback
{
	final HotelDetailsActivity activity;

	HotelListCallback(HotelDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {

		try {
			JSONObject jsonObject = new JSONObject(response);
			activity.otherHotels = new ArrayList<LsesShops>();
			String success = jsonObject.getString("success");
			if ("true".equals(success)) {
				JSONArray jsonArray = jsonObject.getJSONArray("hotelInfoList");
				for (int i = 0; i < jsonArray.length(); i++) {
					LsesShops shops = new LsesShops();
					JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
					shops.setId(jsonObject2.getString("id"));
					shops.setAddress(jsonObject2.getString("address"));
					shops.setName(jsonObject2.getString("name"));
					shops.setShopImages(jsonObject2.getString("shopImages"));
					shops.setActivity(jsonObject2.getString("activity"));
					shops.setCommentScore(jsonObject2.getString("commentScore"));
					shops.setDetailAddress(jsonObject2.getString("detailAddarss"));
					shops.setAvgPrice(jsonObject2.getString("avgPrice"));
					shops.setShopType(jsonObject2.getString("shopType"));
					shops.setLocationLat(jsonObject2.getString("locationLat"));
					shops.setLocationLng(jsonObject2.getString("locationLng"));
					shops.setShopPhone(jsonObject2.getString("shopPhone"));
					shops.setShopMobile(jsonObject2.getString("shopMobile"));
					// The "location" value is stored as distance.
					shops.setDistance(jsonObject2.getString("location"));
					shops.setServicePhone(jsonObject2.getString("servicePhone"));
					// Hotel entries also need a "remark" key; an entry without it throws and stops
					// parsing.
					shops.setRemark(jsonObject2.getString("remark"));
					activity.otherHotels.add(shops);
				}
				activity.showOtherHotels();
			}
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError volleyError) {
	}

}
