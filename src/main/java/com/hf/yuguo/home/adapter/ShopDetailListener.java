/*
 * Handles a response that describes one shop. It parses the shop into an LsesShops object and then
 * opens the merchant detail screen with that shop's fields as extras. The only state used is the
 * context held by the HomeAdAdapter passed in, and that context starts the activity.
 */
package com.hf.yuguo.home.adapter;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.hf.yuguo.home.MerchantDetailsActivity;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ShopDetailListener implements HttpRequestUtils.ResponseCallback {

    /**
     * Only this object's context field is used, to build and start the Intent.
     */
    final HomeAdAdapter fragment;

    ShopDetailListener(HomeAdAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // success is compared as text, so only the string "true" leads on to navigation.
            String success = object.getString("success");
            if ("true".equals(success)) {
                // A one-element list is built, and every extra below is read from its first entry.
                List<LsesShops> shops = new ArrayList<LsesShops>();
                JSONObject obj = object.getJSONObject("lsesShop");
                LsesShops shop = new LsesShops();
                shop.setId(obj.getString("id"));
                shop.setName(obj.getString("name"));
                shop.setShopImages(obj.getString("shopImages"));
                shop.setActivity(obj.getString("activity"));
                shop.setCommentScore(obj.getString("commentScore"));
                // The JSON key is read with the spelling "detailAddarss", and the same spelling is
                // used for the extra.
                String detailAddarss = obj.getString("detailAddarss");
                shop.setDetailAddress(detailAddarss);
                String avgPrice = obj.getString("avgPrice");
                shop.setAvgPrice(avgPrice);
                shop.setShopType(obj.getString("shopType"));
                String locationLat = obj.getString("locationLat");
                shop.setLocationLat(locationLat);
                String locationLng = obj.getString("locationLng");
                shop.setLocationLng(locationLng);
                shop.setSaleCount(obj.getString("saleCount"));
                shop.setCouponPay(obj.getString("couponPay"));
                shop.setServicePhone(obj.getString("servicePhone"));
                shops.add(shop);

                Intent intent = new Intent(fragment.context, MerchantDetailsActivity.class);
                intent.putExtra("itemId", shops.get(0).getId());
                intent.putExtra("avgPrice", shops.get(0).getAvgPrice());
                intent.putExtra("couponPay", shops.get(0).getCouponPay());
                intent.putExtra("commentScore", shops.get(0).getCommentScore());
                intent.putExtra("itemId", shops.get(0).getId());
                intent.putExtra("detailAddarss", shops.get(0).getDetailAddress());
                intent.putExtra("activity", shops.get(0).getActivity());
                intent.putExtra("shopImages", shops.get(0).getShopImages());
                intent.putExtra("shopType", shops.get(0).getShopType());
                intent.putExtra("name", shops.get(0).getName());
                intent.putExtra("locationLat", shops.get(0).getLocationLat());
                intent.putExtra("locationLng", shops.get(0).getLocationLng());
                // The phone extra is left out when the value is empty or the text "null"; a
                // receiver then sees no servicePhone extra at all.
                if (!"".equals(shops.get(0).getServicePhone())
                        && !"null".equals(shops.get(0).getServicePhone())
                        && shops.get(0).getServicePhone() != null) {
                    intent.putExtra("servicePhone", shops.get(0).getServicePhone());
                }
                intent.putExtra("lsesId", "9");
                // NEW_TASK lets startActivity run from the adapter's context even if it is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.context.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {

    }

}
