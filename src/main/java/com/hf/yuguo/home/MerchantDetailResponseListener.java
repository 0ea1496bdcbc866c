/*
 * Turns a merchant detail response into a MerchantDetailsActivity launch. It parses the "lsesShop"
 * object into a LsesShops model and copies its fields into intent extras. A reply whose success
 * field is not "true", and every network error, starts nothing.
 */
package com.hf.yuguo.home;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MerchantDetailResponseListener implements HttpRequestUtils.ResponseCallback {
  final MerchantDetailRequester owner;

  MerchantDetailResponseListener(MerchantDetailRequester owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(String result) {
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject(result);
      // Android's org.json getString coerces a JSON boolean to text, so both "true" and true pass
      // this check.
      if ("true".equals(jsonObject.getString("success"))) {
        List<LsesShops> lsesShops = new ArrayList<LsesShops>();
        // Any missing key makes getString throw JSONException. The catch below only prints it, so
        // no activity is started.
        JSONObject dataJson = jsonObject.getJSONObject("lsesShop");
        LsesShops shop = new LsesShops();
        shop.setId(dataJson.getString("id"));
        shop.setName(dataJson.getString("name"));
        shop.setShopImages(dataJson.getString("shopImages"));
        shop.setActivity(dataJson.getString("activity"));
        shop.setCommentScore(dataJson.getString("commentScore"));
        shop.setDetailAddress(dataJson.getString("detailAddarss"));
        shop.setAvgPrice(dataJson.getString("avgPrice"));
        shop.setShopType(dataJson.getString("shopType"));
        shop.setLocationLat(dataJson.getString("locationLat"));
        shop.setLocationLng(dataJson.getString("locationLng"));
        shop.setSaleCount(dataJson.getString("saleCount"));
        shop.setCouponPay(dataJson.getString("couponPay"));// 打折券
        shop.setServicePhone(dataJson.getString("servicePhone"));
        lsesShops.add(shop);
        // The context comes from the requester and may not be an Activity; FLAG_ACTIVITY_NEW_TASK
        // is what Android needs to start an activity from any other context.
        Intent detailsAct = new Intent(this.owner.context, MerchantDetailsActivity.class);
        detailsAct.putExtra("itemId", lsesShops.get(0).getId());
        detailsAct.putExtra("avgPrice", lsesShops.get(0).getAvgPrice());
        detailsAct.putExtra("couponPay", lsesShops.get(0).getCouponPay());// 打折券
        detailsAct.putExtra("commentScore", lsesShops.get(0).getCommentScore());
        detailsAct.putExtra("itemId", lsesShops.get(0).getId());
        detailsAct.putExtra("detailAddarss", lsesShops.get(0).getDetailAddress());
        detailsAct.putExtra("activity", lsesShops.get(0).getActivity());
        detailsAct.putExtra("shopImages", lsesShops.get(0).getShopImages());
        detailsAct.putExtra("shopType", lsesShops.get(0).getShopType());
        detailsAct.putExtra("name", lsesShops.get(0).getName());
        detailsAct.putExtra("locationLat", lsesShops.get(0).getLocationLat());
        detailsAct.putExtra("locationLng", lsesShops.get(0).getLocationLng());
        // servicePhone is added only when it holds real text, not "" or "null"; otherwise the
        // receiver finds the extra absent.
        if (!"".equals(lsesShops.get(0).getServicePhone())
            && !"null".equals(lsesShops.get(0).getServicePhone()) && lsesShops.get(0).getServicePhone() != null) {
          detailsAct.putExtra("servicePhone", lsesShops.get(0).getServicePhone());// 服务电话
        }
        // lsesId goes in as an int, not a String, so the receiver must read it with getIntExtra.
        detailsAct.putExtra("lsesId", 9);
        detailsAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.owner.context.startActivity(detailsAct);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Network errors are ignored: nothing is shown and no activity starts.
   */
  @Override
  public void onError(VolleyError error) {
  }
}
