/*
 * Exposes methods that the mall page's JavaScript can call: open goods details or a promotion
 * page, start login, go back, share, and save the signed-in user. JavaScript calls reach these
 * methods off the main thread. For that reason goBack and mallStoreShare do not touch the UI
 * themselves. They start BackThread and ShareThread, which hand the work to the activity's
 * handler.
 */
package com.hf.yuguo.shopcart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import com.hf.yuguo.sort.PromotionActivity;
import com.hf.yuguo.user.LoginActivity;

class JsBridge {
	final MallActivity activity;

	JsBridge(MallActivity activity) {
		this.activity = activity;
	}

	/**
	 * 商品详情页面
	 */
	@JavascriptInterface
	public void goodsDetails(String goodsId) {
		Intent intent = new Intent(activity, GoodsDetailsActivity.class);
		intent.putExtra("goodsId", goodsId);
		activity.startActivity(intent);
	}

	/**
	 * 新页面WebView加载
	 */
	@JavascriptInterface
	public void goPromotion(String title, String url) {
		Intent intent = new Intent(activity, PromotionActivity.class);
		// Concatenating with "" turns a null title into the text "null" rather than a null extra.
		intent.putExtra("title", title + "");
		// The page passes a path that is appended directly to the fixed site prefix, so it must
		// not carry its own scheme or host.
		intent.putExtra("url", "https://www.shop.example/" + url);
		activity.startActivity(intent);
	}

	/**
	 * 跳转登陆页面
	 */
	@JavascriptInterface
	public void noUserId(boolean isNull) {
		Intent intent = new Intent(activity, LoginActivity.class);
		// The result comes back to MallActivity with request code 3.
		activity.startActivityForResult(intent, 3);
	}

	/**
	 * 网页后退或关闭页面
	 */
	@JavascriptInterface
	public void goBack() {
		new BackThread(this).start();
	}

	/**
	 * 分享
	 */
	@JavascriptInterface
	public void mallStoreShare(String title, String content, String image, String url) {
		new ShareThread(this, title, content, image, url).start();
	}

	/**
	 * 保存网页传来的用户信息
	 */
	@JavascriptInterface
	public void getUserId(String name, String id) {
		SharedPreferences setting = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		// clear() drops every other key in the userInfo file before the new values are written, so
		// fields set elsewhere are lost. msgId receives the same value as userId, and all three
		// notify flags are reset to true.
		editor.clear();
		editor.putString("userName", name);
		editor.putString("userId", id);
		editor.putString("msgId", id);
		editor.putBoolean("notifyCoupon", true);
		editor.putBoolean("notifyDelivery", true);
		editor.putBoolean("notifyOrder", true);
		// commit() writes synchronously on the calling JavaScript thread.
		editor.commit();
	}

}
