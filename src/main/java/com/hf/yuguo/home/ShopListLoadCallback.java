package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONObject;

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
				if ("true".equals(success)) {
					JSONArray shopInfo = json.getJSONArray("lsesShops");
				
					for (int i = 0; i < shopInfo.length(); i++) {
						LsesShops bank = new LsesShops();
						JSONObject item = (JSONObject) shopInfo.opt(i);
						bank.setId(item.getString("id"));
						bank.setAddress(item.getString("address"));
						bank.setName(item.getString("name"));
						bank.setShopImages(item.getString("shopImages"));
						bank.setActivity(item.getString("activity"));
						bank.setDetailAddress(item.getString("detailAddarss"));
						bank.setAvgPrice(item.getString("avgPrice"));
						bank.setShopType(item.getString("shopType"));
						bank.setLocationLat(item.getString("locationLat"));
						bank.setLocationLng(item.getString("locationLng"));
						bank.setShopPhone(item.getString("shopPhone"));
						bank.setShopMobile(item.getString("shopMobile"));
						bank.setDeliveryStartTime(item.getString("deliveryStartTime"));
						bank.setLimitFee(item.getString("limitFee"));
						bank.setDeliveryFee(item.getString("deliveryFee"));
						bank.setDistance(item.getString("location"));
						bank.setRemark(item.getString("remark"));
						activity.shops.add(bank);
					}
					activity.page++;
					activity.emptyView.setVisibility(View.GONE);
					activity.hotelListView.setVisibility(View.VISIBLE);
					activity.initAdapter();
				} else if ("false".equals(success)&& activity.page==1) {
					activity.hotelListView.setVisibility(View.GONE);
					activity.emptyView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {}	
		}
		@Override
		public void onError(VolleyError error) {}
	}
