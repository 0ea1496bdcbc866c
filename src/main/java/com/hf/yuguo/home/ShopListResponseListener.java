/*
 * Handles one page of the shop list for TakeawayItemDetailsActivity. A successful reply has every
 * shop parsed into a LsesShops model, appended to activity.shops, shown through a fresh adapter
 * binding, and then the page counter is advanced. A failed reply on page 1 means there are no
 * shops, so the list is cleared and the placeholder layout is shown. On a later page it only
 * toasts that more merchants are coming. Parse errors and network errors dismiss the progress
 * dialog.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ShopListResponseListener implements HttpRequestUtils.ResponseCallback {
  final TakeawayItemDetailsActivity activity;

  ShopListResponseListener(TakeawayItemDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(String result) {
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject(result);
      // A reply without a "success" key also throws here and goes to the catch.
      if (jsonObject.getString("success").equals("true")) {
        JSONArray jsonArray = jsonObject.getJSONArray("lsesShops");
        // Every key below must be present. getString throws on a missing one, the whole page
        // is dropped and page is not advanced.
        List<LsesShops> pageShops = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
          LsesShops shop = new LsesShops();
          JSONObject shopJson = (JSONObject) jsonArray.opt(i);
          shop.setId(shopJson.getString("id"));
          shop.setAddress(shopJson.getString("address"));
          shop.setLsesId(shopJson.getString("lsesId"));
          shop.setParentId(shopJson.getString("parentId"));
          shop.setName(shopJson.getString("name"));
          shop.setShopImages(shopJson.getString("shopImages"));
          shop.setActivity(shopJson.getString("activity"));
          shop.setDetailAddress(shopJson.getString("detailAddarss"));
          shop.setAvgPrice(shopJson.getString("avgPrice"));
          shop.setShopType(shopJson.getString("shopType"));
          shop.setLocationLat(shopJson.getString("locationLat"));
          shop.setLocationLng(shopJson.getString("locationLng"));
          shop.setShopPhone(shopJson.getString("shopPhone"));
          shop.setShopMobile(shopJson.getString("shopMobile"));
          shop.setDeliveryStartTime(shopJson.getString("deliveryStartTime"));
          shop.setDeliveryEndTime(shopJson.getString("deliveryEndTime"));
          shop.setCommentScore(shopJson.getString("commentScore"));
          shop.setLimitFee(shopJson.getString("limitFee"));
          shop.setDeliveryFee(shopJson.getString("deliveryFee"));
          shop.setDeliveryTime(shopJson.getString("deliveryTime"));
          // The distance value is read from the "location" key.
          shop.setDistance(shopJson.getString("location"));
          shop.setSaleCount(shopJson.getString("saleCount"));
          shop.setIsMoreThanRange(shopJson.getString("isMoreThanRange"));
          shop.setShopStatus(shopJson.getString("shopStatus"));
          pageShops.add(shop);
        }
        // Shops are appended, never replaced, so earlier pages stay in the list.
        activity.shops.addAll(pageShops);
        activity.shopListView.setVisibility(View.VISIBLE);
        activity.elseLayout.setVisibility(View.GONE);
        // The adapter is rebound after every page, so the list shows the grown shops list.
        activity.bindShopAdapter();
        // page moves forward only after a page was fully parsed, so a failed or dropped page is
        // asked for again with the same number. Example: page 1 succeeds, then page becomes 2.
        activity.page++;
      } else {
        // Page 1 with no data means there are no shops at all: the list is emptied and the
        // placeholder is shown instead.
        if (activity.page == 1) {// 首页无商户数据
          activity.shops.clear();
          activity.shopListView.setVisibility(View.GONE);
          activity.elseLayout.setVisibility(View.VISIBLE);
          activity.progressDialog.dismiss();
        } else {// 更多页面无商户数据
          // On later pages the shops already loaded stay visible, and only a toast is shown.
          activity.toaster.show("更多商户接入中...");
          activity.progressDialog.dismiss();
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      activity.progressDialog.dismiss();
    }
  }

  @Override
  public void onError(VolleyError error) {
    // A network failure only closes the dialog; page and shops stay unchanged.
    activity.progressDialog.dismiss();
  }
}
