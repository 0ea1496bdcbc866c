package com.hf.yuguo.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.model.LsesShops;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Steps the life-service tests share: the stored log-in, a category's shop list, a merchant, and the server's answers. */
public final class LifeSteps {

	private LifeSteps() {
	}

	/** Stores what log-in stores for the seeded user 10001. */
	public static void logIn() {
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userName", "13800138000")
				.putString("userId", "10001").putString("msgId", "10001").commit();
	}

	/** The seeded user's log-in, as the log-in screen sends it to the server and keeps its answer. */
	public static void logInOnServer() throws Exception {
		assertEquals("true", server("user/applogin.do", "userName=13800138000&password=" + md5(md5("abc123456"))).getString("success"));
		logIn();
	}

	private static String md5(String text) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
	}

	/** A category's shop list (HomeDetailsActivity) as a category cell opens it. */
	public static HomeDetailsActivity shopList(String lsesId, String className) {
		Bundle bundle = new Bundle();
		bundle.putString("lsesId", lsesId);
		bundle.putString("className", className);
		bundle.putString("parentId", "0");
		HomeDetailsActivity list = (HomeDetailsActivity) AppDriver.start(new Intent(AppDriver.app(), HomeDetailsActivity.class).putExtra("lifeBundle", bundle));
		AppDriver.settle(2500);
		return list;
	}

	/** The hotel search as the class popup's row 酒店 opens it, from the shop list that the hotel list's class popup opens (美食 in 成都). */
	public static Activity hotels() {
		Bundle bundle = new Bundle();
		bundle.putString("lsesId", "9");
		bundle.putString("parentId", "0");
		bundle.putString("name", "美食");
		bundle.putDouble("geoLat", 30.657);
		bundle.putDouble("geoLng", 104.081);
		bundle.putString("city", "成都");
		return hotels(AppDriver.start(new Intent(AppDriver.app(), HomeDetailsActivity.class).putExtra("lifeBundle", bundle)));
	}

	/** The hotel search as the row 酒店 of the shop list's class popup opens it. */
	public static Activity hotels(Activity shopList) {
		shopList.findViewById(R.id.home_name_lay).performClick();
		AppDriver.settle(1500);
		pick((ListView) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.rootcategory), "酒店");
		AppDriver.settle(1500);
		Activity hotel = AppDriver.follow();
		AppDriver.settle(300);
		return hotel;
	}

	/** The names of the shops the list holds, in order. */
	public static List<String> names(Activity list) {
		ListView view = (ListView) list.findViewById(R.id.lv_shangjia);
		List<String> names = new ArrayList<>();
		for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
			names.add(((LsesShops) view.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	/** Taps the shop's row in the category's list and returns its details screen. */
	public static MerchantDetailsActivity merchant(String lsesId, String name) {
		HomeDetailsActivity list = shopList(lsesId, "");
		ListView view = (ListView) list.findViewById(R.id.lv_shangjia);
		view.getAdapter().getView(names(list).indexOf(name), null, view).findViewById(R.id.relative).performClick();
		MerchantDetailsActivity shop = (MerchantDetailsActivity) AppDriver.follow();
		AppDriver.settle(2500);
		return shop;
	}

	/** Taps the row of the list that shows text. */
	public static void pick(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (shows(row, text)) {
				list.performItemClick(row, i, list.getItemIdAtPosition(i));
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The server stand-in's answer to a call of the app's (path "module/call.do", form "k=v&k=v"). */
	public static JSONObject server(String path, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("https://www.shop.example/app/" + path).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** The user's life order as the order details read it: {orderStatus, totalMoney, ...}. */
	public static JSONObject order(String orderId) throws Exception {
		return server("lsesOrder/getOrderDetailsInfo.do", "userId=10001&lOrderId=" + orderId).getJSONArray("shopsInfo").getJSONObject(0);
	}
}
