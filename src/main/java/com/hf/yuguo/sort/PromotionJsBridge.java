/*
 * JavaScript bridge for the promotion page. Its @JavascriptInterface methods let page script open
 * goods, activity or category screens, start login, save the logged-in user to shared preferences,
 * or request a shop's details, all through the PromotionActivity it holds.
 */
package com.hf.yuguo.sort;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.hf.yuguo.home.ActivityDetailsActivity;
import com.hf.yuguo.home.MerchantDetailRequester;
import com.hf.yuguo.shopcart.GoodsDetailsActivity;
import com.hf.yuguo.user.LoginActivity;

class PromotionJsBridge {

	final PromotionActivity activity;

	PromotionJsBridge (PromotionActivity promotionActivity) {
		activity = promotionActivity;
	}

	// JavaScript Intercept (Goods Details)
	@JavascriptInterface
	public void goodsDetails(String goodsId) {
		Intent intent = new Intent(activity, GoodsDetailsActivity.class);
		intent.putExtra("goodsId", goodsId);
		activity.startActivity(intent);
	}

	// JavaScript Intercept (Activity Details)
	@JavascriptInterface
	public void activityDetails(String shopId, String address,
			String activity_info, String shopChineseName, String telePhone,
			String latitude, String longitude) {
		Intent intent = new Intent(activity, ActivityDetailsActivity.class);
		intent.putExtra("shopId", shopId);
		intent.putExtra("address", address);
		// Wrapping in brackets turns a single object text such as {"a":1} into the array text
		// [{"a":1}].
		intent.putExtra("activity", "[" + activity_info + "]");
		intent.putExtra("name", shopChineseName);
		intent.putExtra("servicePhone", telePhone);
		intent.putExtra("shopLocationLat", latitude);
		intent.putExtra("shopLocationLng", longitude);
		// The score is always the fixed "10" rather than a value from the page.
		intent.putExtra("commentScore", "10");
		activity.startActivity(intent);
	}

	@JavascriptInterface
	public void noUserId(boolean judge) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(intent, 3);
	}

	@JavascriptInterface
	public void getUserId(String name, String userId) {
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences userInfo = activity.getSharedPreferences("userInfo", 0);
		SharedPreferences.Editor editor = userInfo.edit();
		// Clearing first removes every earlier key in "userInfo", so only the values written below
		// remain.
		editor.clear();
		editor.putString("userName", name);
		editor.putString("userId", userId);
		// msgId gets the same value as userId.
		editor.putString("msgId", userId);
		editor.putBoolean("notifyCoupon", true);
		editor.putBoolean("notifyDelivery", true);
		editor.putBoolean("notifyOrder", true);
		// commit writes the preferences synchronously on the calling thread.
		editor.commit();
	}

	// JavaScript Intercept (Category Details)
	@JavascriptInterface
	public void sort(String stId, String lsesId) {
		Intent intent = new Intent(activity, SortDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("sortId", stId);
		bundle.putString("searchId", lsesId);
		intent.putExtra("type", 0);
		intent.putExtra("bundle", bundle);
		activity.startActivity(intent);
	}

	@JavascriptInterface
	public void onClick(String param) {
		// param must have the form "key:value"; for example, "shopId:42" appends "shopId=42".
		// Without a colon, params[1] throws ArrayIndexOutOfBoundsException, and any text after a
		// second colon is dropped.
		String[] params = param.split(":");
		String url = requestString + params[0] + "=" + params[1];
		new MerchantDetailRequester(url, activity, activity.requestQueue);
	}

	/**
	 * Base request address ending in "?", so onClick appends exactly one key=value pair.
	 */
	private static final String requestString = "https://www.shop.example/app/lifeServices/getShopById.do?";

}
