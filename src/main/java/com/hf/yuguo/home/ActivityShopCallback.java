/*
 * Turns a shop-list reply into LsesShops objects and hands them to the activity-details screen's
 * recommendation adapter. Volley calls either onSuccess or onError for each request. Every path
 * through both methods ends by dismissing the activity's loading dialog, so the dialog closes
 * whether the reply parses, reports failure or the request errors. The parsed list is passed to
 * setShops in one call, after the whole array has been read.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ActivityShopCallback implements HttpRequestUtils.ResponseCallback
{
    /**
     * Owning screen; its recommendAdapter and loadingDialog must already exist when a reply
     * arrives.
     */
    final ActivityDetailsActivity activity;

    ActivityShopCallback(ActivityDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String success = jsonObject.getString("success");
            if ("true".equals(success)) {
                JSONArray jsonArray = jsonObject.getJSONArray("lsesShop");
                List<LsesShops> shops = new ArrayList<LsesShops>();
                // Each entry must hold every key read below. One missing key throws JSONException,
                // which skips setShops, so the adapter keeps its previous data and none of this
                // batch is shown.
                for (int i = 0; i < jsonArray.length(); i++) {
                    LsesShops shop = new LsesShops();
                    JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                    shop.setId(jsonObject2.getString("id"));
                    shop.setAddress(jsonObject2.getString("address"));
                    shop.setName(jsonObject2.getString("name"));
                    shop.setShopImages(jsonObject2.getString("shopImages"));
                    shop.setActivity(jsonObject2.getString("activity"));
                    shop.setDetailAddress(jsonObject2.getString("detailAddarss"));
                    shop.setAvgPrice(jsonObject2.getString("avgPrice"));
                    shop.setShopType(jsonObject2.getString("shopType"));
                    shop.setLocationLat(jsonObject2.getString("locationLat"));
                    shop.setLocationLng(jsonObject2.getString("locationLng"));
                    shop.setShopPhone(jsonObject2.getString("shopPhone"));
                    shop.setShopMobile(jsonObject2.getString("shopMobile"));
                    // The "location" value is stored as the shop's distance.
                    shop.setDistance(jsonObject2.getString("location"));
                    shop.setServicePhone(jsonObject2.getString("servicePhone"));
                    shop.setCommentScore(jsonObject2.getString("commentScore"));
                    shops.add(shop);
                }
                activity.recommendAdapter.setShops(shops);
                activity.loadingDialog.dismiss();
            } else {
                activity.loadingDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        activity.loadingDialog.dismiss();
    }
}
