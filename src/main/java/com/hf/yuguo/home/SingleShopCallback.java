/*
 * Opens the merchant details screen for one shop fetched by request. A "true" reply's single
 * "lsesShop" object is parsed into an LsesShops, and its fields are copied into intent extras for
 * MerchantDetailsActivity. Any other success value, a missing key or a network error opens nothing
 * and shows nothing.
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

/**
 * 单个商户回调
 */
class SingleShopCallback implements HttpRequestUtils.ResponseCallback
{
    final HomeDetailsActivity activity;

    SingleShopCallback(HomeDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String success = jsonObject.getString("success");
            if ("true".equals(success)) {
                List<LsesShops> shopList = new ArrayList<LsesShops>();
                // Here "lsesShop" is a single object, not an array as in ActivityShopCallback.
                JSONObject jsonObject2 = jsonObject.getJSONObject("lsesShop");
                LsesShops shop = new LsesShops();
                // The object must hold every key read below. Unlike the list callbacks, it does
                // not need "address", "shopPhone", "shopMobile" or "location".
                shop.setId(jsonObject2.getString("id"));
                shop.setName(jsonObject2.getString("name"));
                shop.setShopImages(jsonObject2.getString("shopImages"));
                shop.setActivity(jsonObject2.getString("activity"));
                shop.setCommentScore(jsonObject2.getString("commentScore"));
                shop.setDetailAddress(jsonObject2.getString("detailAddarss"));
                shop.setAvgPrice(jsonObject2.getString("avgPrice"));
                shop.setShopType(jsonObject2.getString("shopType"));
                shop.setLocationLat(jsonObject2.getString("locationLat"));
                shop.setLocationLng(jsonObject2.getString("locationLng"));
                shop.setSaleCount(jsonObject2.getString("saleCount"));
                shop.setCouponPay(jsonObject2.getString("couponPay"));
                shop.setServicePhone(jsonObject2.getString("servicePhone"));
                shopList.add(shop);
                // The shop is read back through shopList.get(0), the list's only element.
                Intent shopIntent = new Intent(activity, MerchantDetailsActivity.class);
                shopIntent.putExtra("itemId", shopList.get(0).getId());
                shopIntent.putExtra("avgPrice", shopList.get(0).getAvgPrice());
                shopIntent.putExtra("couponPay", shopList.get(0).getCouponPay());
                shopIntent.putExtra("commentScore", shopList.get(0).getCommentScore());
                shopIntent.putExtra("itemId", shopList.get(0).getId());
                shopIntent.putExtra("detailAddarss", shopList.get(0).getDetailAddress());
                shopIntent.putExtra("activity", shopList.get(0).getActivity());
                shopIntent.putExtra("shopImages", shopList.get(0).getShopImages());
                shopIntent.putExtra("shopType", shopList.get(0).getShopType());
                shopIntent.putExtra("name", shopList.get(0).getName());
                shopIntent.putExtra("locationLat", shopList.get(0).getLocationLat());
                shopIntent.putExtra("locationLng", shopList.get(0).getLocationLng());
                // servicePhone is put only when it is non-empty and not the text "null", which
                // Android's getString returns for a JSON null. Otherwise the extra is absent.
                if (!"".equals(shopList.get(0).getServicePhone()) && !"null".equals(shopList.get(0).getServicePhone()) && shopList.get(0).getServicePhone() != null) {
                    shopIntent.putExtra("servicePhone", shopList.get(0).getServicePhone());
                }
                // lsesId is fixed to "9" whatever the shop's type.
                shopIntent.putExtra("lsesId", "9");
                shopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                activity.startActivity(shopIntent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
    }
}
