/*
 * Provides @JavascriptInterface methods that page scripts call to open native screens. One opens
 * goods details for an id; the other opens PromotionActivity with a title and a path joined to the
 * site's base address.
 */
package com.hf.yuguo.sort;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.hf.yuguo.shopcart.GoodsDetailsActivity;

class JsBridge {

	final TabActivityGoods activity;

	JsBridge(TabActivityGoods activity){
		this.activity = activity;
	}

	/**
	 * 前往商品详情
	 * @param goodsId
	 */
	@JavascriptInterface public void goodsDetails(String goodsId) {
		Intent intent = new Intent(activity, GoodsDetailsActivity.class);
		intent.putExtra("goodsId", goodsId);
        activity.startActivity(intent);
	}

	/**
	 * 前往子界面
	 * @param subUrl
	 */
	@JavascriptInterface public void urlToActivity(String title, String subUrl) {
		Intent intent = new Intent(activity, PromotionActivity.class);
		intent.putExtra("title", title);
		// subUrl is appended as given, so a relative path such as "a.html" ends up as the base
		// address followed by "a.html".
		intent.putExtra("url", "https://www.shop.example/"+subUrl);
        activity.startActivity(intent);
	}

}
