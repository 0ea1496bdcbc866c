/*
 * Applies the profile reply on the user tab. It builds the head icon URL and loads the icon when
 * needed, stores the order, coupon and unread counts and refreshes the badges, then shows the
 * nickname. loadHeadIcon fetches the icon into userImg through Volley's ImageLoader, showing
 * user_login while loading and on error.
 */
package com.hf.yuguo.user;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserProfileResponseListener implements HttpRequestUtils.ResponseCallback {

	final TabActivityUser activity;


	UserProfileResponseListener(TabActivityUser activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {

		try {
			JSONObject jsonObject = new JSONObject(response);

			// relative icon paths are resolved against the image host
			if (!jsonObject.getString("headIcon").contains("http://") && !jsonObject.getString("headIcon").contains("https://")) {
				activity.pendingTab = "https://cdn.example/" + jsonObject.getString("headIcon");
			} else {
				activity.pendingTab = jsonObject.getString("headIcon");
			}

			// There are two load triggers: the first reply, and a "needReload" preference that is
			// true when unset. Both can pass on the same reply, so one reply may start two loads.
			if (activity.firstLoad) {

				loadHeadIcon(activity.requestQueue);
				activity.firstLoad = false;
			}

			SharedPreferences sharedPreferences = activity.getSharedPreferences("headIcon", 0);
			if (sharedPreferences.getBoolean("needReload", true)) {

				loadHeadIcon(activity.requestQueue);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// clear wipes the whole "headIcon" preferences file before needReload is written
				// back as false, and commit saves it synchronously.
				editor.clear();
				editor.putBoolean("needReload", false);
				editor.commit();
			}

			// A missing key anywhere in the try jumps to the catch. The catch sets all eight
			// counts to "0" before refreshBadges, so the badges show zeros rather than a mix of
			// old and new values. The nickname is left unchanged in that case.
			activity.nickname = jsonObject.getString("nickName");
			activity.paymentCount = jsonObject.getString("order1");
			activity.receiveCount = jsonObject.getString("order2");
			activity.assessCount = jsonObject.getString("order3");
			activity.returnCount = jsonObject.getString("order4");
			activity.allOrderCount = jsonObject.getString("lsesOrderCount");
			activity.inquiryCount = jsonObject.getString("integral");
			activity.couponCount = jsonObject.getString("couponCount");
			activity.msgCount = jsonObject.getString("unreadCount");
			activity.refreshBadges();

			activity.userName.setText(activity.nickname);
		} catch (JSONException e) {
			e.printStackTrace();

			activity.paymentCount = "0";
			activity.receiveCount = "0";
			activity.assessCount = "0";
			activity.returnCount = "0";
			activity.allOrderCount = "0";
			activity.inquiryCount = "0";
			activity.couponCount = "0";
			activity.msgCount = "0";
			activity.refreshBadges();
		}
	}

	@Override
	public void onError(VolleyError error) {}


	public void loadHeadIcon(RequestQueue queue) {

		// This LruCache counts entries, so it holds up to 20 bitmaps. A new cache and ImageLoader
		// are built on every call, so cached bitmaps are not shared between loads.
		int maxSize = 20;
		android.support.v4.util.LruCache<String, Bitmap> cache = new android.support.v4.util.LruCache<String, Bitmap>(maxSize);
		UserHeadImageCache imageCache = new UserHeadImageCache(this, cache);
		ImageLoader imageLoader = new ImageLoader(queue, imageCache);
		ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(activity.userImg, R.drawable.user_login, R.drawable.user_login);
		imageLoader.get(activity.pendingTab, imageListener);
	}
}
