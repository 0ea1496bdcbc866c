/*
 * Parses an ad block response into TabActivityGoods. The block's name and colour go to
 * activityType and activityBgColor, and each line of ads becomes a ShopCartItemVo in
 * activity.activityAds that holds ShopCartGoodsVo entries. ShopCartVo only serves as a carrier, so
 * its field names do not describe what they hold. After parsing, bindActivityList is called on the
 * activity, which then reads these fields.
 */
package com.hf.yuguo.sort;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.ShopCartVo;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdBlockResponseListener implements  HttpRequestUtils.ResponseCallback{

	final TabActivityGoods activity;

	AdBlockResponseListener(TabActivityGoods activity) {
		this.activity = activity;
	}

	/**
	 * A new list is made for each ad line, so every item gets its own goods list instead of
	 * sharing one.
	 */
	private List<ShopCartVo.ShopCartItemVo.ShopCartGoodsVo> adListBeenArr;

	@Override public void onSuccess(String result) {
        try {
            new ArrayList<>();
            JSONObject myJsonObject = new JSONObject(result);
            // Any value other than the exact string "true" skips parsing, but bindActivityList
            // still runs below with whatever activityAds already held.
            if ("true".equals(myJsonObject
                    .getString("success"))) {
                // 同层为一个对象
                ShopCartVo mShopCartVo = new ShopCartVo();
                JSONObject adBlock = myJsonObject.getJSONObject("adBlock");
                mShopCartVo.setShopId(adBlock.getString("blockColour"));
                activity.activityType = adBlock.getString("blockName");
                activity.activityBgColor = adBlock.getString("blockColour");
                // 同层为一个数组
                JSONArray adLineList = adBlock.getJSONArray("adLineList");
                // Each response gets a fresh list, so a second successful response replaces the
                // earlier ads instead of adding to them.
                activity.activityAds = new ArrayList<ShopCartVo.ShopCartItemVo>();

                for (int i = 0; i < adLineList.length(); i++) {
                    ShopCartVo.ShopCartItemVo dmShopCartItemVo = new ShopCartVo.ShopCartItemVo();
                    JSONObject adLine = (JSONObject) adLineList.opt(i);
                    // The line's height and spacing are stored in the image and quantity fields.
                    // getInt throws JSONException if lineSpace cannot be read as a number.
                    dmShopCartItemVo.setImage(adLine.getString("lineHeight"));
                    dmShopCartItemVo.setQuantity(adLine.getInt("lineSpace"));
                    JSONArray adList = adLine.getJSONArray("adList");
                    adListBeenArr = new ArrayList<>();

                    for (int j = 0; j < adList.length(); j++) {
                        JSONObject ad = (JSONObject) adList.opt(j);
                        ShopCartVo.ShopCartItemVo.ShopCartGoodsVo dmShopCartGoodsVo = new ShopCartVo.ShopCartItemVo.ShopCartGoodsVo();
                        // Image and target paths from the server are relative, so each one is
                        // prefixed with its base address before it is stored.
                        dmShopCartGoodsVo.setGoodsSpec("https://images.shop.example/" + ad.getString("imageUrl"));
                        dmShopCartGoodsVo.setUnit("https://www.shop.example/"+ ad.getString("adUrl"));
						dmShopCartGoodsVo.setGoodsName(ad.getString("adTitle"));
						dmShopCartGoodsVo.setRemark(ad.getString("remark"));
                        adListBeenArr.add(dmShopCartGoodsVo);
					}

                    dmShopCartItemVo.setGoods(adListBeenArr);
                    activity.activityAds.add(dmShopCartItemVo);
                }
                mShopCartVo.setItems(activity.activityAds);
            }

			// Runs after a successful parse and also when the flag is not "true". A JSONException
			// jumps past it, so the views are not bound for that response.
			activity.bindActivityList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

	@Override public void onError(VolleyError e) {

	}
}
