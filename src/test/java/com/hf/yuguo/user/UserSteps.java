package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hf.yuguo.home.LifeSteps;
import com.hf.yuguo.host.AppDriver;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/** Steps that the account and profile tests share. */
final class UserSteps {

	private UserSteps() {
	}

	/** Stores what log-in stores for the seeded user 10001. */
	static void logIn() {
		LifeSteps.logIn();
	}

	static String userId() {
		return AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId", "");
	}

	/** The last SMS code the server stand-in sent to the phone, as its user reads it there. */
	static String smsCode(String phone) throws Exception {
		try (InputStream in = new URL("https://www.shop.example/stub/sms?phone=" + phone).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("validateCode");
		}
	}

	/** Posts a call to the server stand-in with the given form parameters and returns its answer. */
	static JSONObject call(String call, String... params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		return LifeSteps.server(call, form.toString());
	}

	static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static View screen(Activity activity) {
		return activity.getWindow().getDecorView();
	}
}
