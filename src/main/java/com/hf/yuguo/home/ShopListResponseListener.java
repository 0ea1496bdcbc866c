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

/**
 * Appends one page of shops to activity.shops. Only a successful parse advances page, so the next
 * request fetches the following page.
 */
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
      if (jsonObject.getString("success").equals("true")) {
        JSONArray jsonArray = jsonObject.getJSONArray("lsesShops");
        // Every key below must be present. getString throws on a missing one, the whole page
        // is dropped and page is not advanced.
        List<LsesShops> pageShops = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
          LsesShops shop = new LsesShops();
          JSONObject testJson = (JSONObject) jsonArray.opt(i);
          shop.setId(testJson.getString("id"));
          shop.setAddress(testJson.getString("address"));
          shop.setLsesId(testJson.getString("lsesId"));
          shop.setParentId(testJson.getString("parentId"));
          shop.setName(testJson.getString("name"));
          shop.setShopImages(testJson.getString("shopImages"));
          shop.setActivity(testJson.getString("activity"));
          // Read as "detailAddarss", the same spelling MerchantDetailResponseListener reads and
          // passes on.
          shop.setDetailAddress(testJson.getString("detailAddarss"));
          shop.setAvgPrice(testJson.getString("avgPrice"));
          shop.setShopType(testJson.getString("shopType"));
          shop.setLocationLat(testJson.getString("locationLat"));
          shop.setLocationLng(testJson.getString("locationLng"));
          shop.setShopPhone(testJson.getString("shopPhone"));
          shop.setShopMobile(testJson.getString("shopMobile"));
          shop.setDeliveryStartTime(testJson.getString("deliveryStartTime"));
          shop.setDeliveryEndTime(testJson.getString("deliveryEndTime"));
          shop.setCommentScore(testJson.getString("commentScore"));
          shop.setLimitFee(testJson.getString("limitFee"));
          shop.setDeliveryFee(testJson.getString("deliveryFee"));
          shop.setDeliveryTime(testJson.getString("deliveryTime"));
          shop.setDistance(testJson.getString("location"));
          shop.setSaleCount(testJson.getString("saleCount"));
          shop.setIsMoreThanRange(testJson.getString("isMoreThanRange"));
          shop.setShopStatus(testJson.getString("shopStatus"));
          pageShops.add(shop);
        }
        activity.shops.addAll(pageShops);
        activity.shopListView.setVisibility(View.VISIBLE);
        activity.elseLayout.setVisibility(View.GONE);
        // The adapter is rebound with the whole accumulated list after each page.
        activity.bindShopAdapter();
        activity.page++;
      } else {
        // A failure on page 1 means there are no shops at all, so the list is cleared and the
        // empty layout shown. On later pages the loaded shops stay and only a toast appears.
        if (activity.page == 1) {// 首页无商户数据
          activity.shops.clear();
          activity.shopListView.setVisibility(View.GONE);
          activity.elseLayout.setVisibility(View.VISIBLE);
          activity.progressDialog.dismiss();
        } else {// 更多页面无商户数据
          activity.toaster.show("更多商户接入中...");
          activity.progressDialog.dismiss();
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      activity.progressDialog.dismiss();
    }
  }

  /**
   * Network errors leave the list, the page and the visible layout unchanged.
   */
  @Override
  public void onError(VolleyError error) {
    activity.progressDialog.dismiss();
  }
}
