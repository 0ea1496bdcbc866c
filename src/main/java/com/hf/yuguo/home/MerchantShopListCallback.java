/*
 * Parses the merchant shop list response into LsesShops objects, hands the list to the activity's
 * recommend adapter, then dismisses the loading dialog. If success is not true, or the top level
 * fails to parse, the adapter and the dialog are left untouched. The dialog is closed only on a
 * true success or in onError.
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

class MerchantShopListCallback implements HttpRequestUtils.ResponseCallback {
    final MerchantDetailsActivity activity;

    MerchantShopListCallback(MerchantDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonResponse) {
        try {
            JSONObject successObj = new JSONObject(jsonResponse);
            // A missing success key throws JSONException, which the outer catch takes, so the
            // loading dialog stays shown.
            if ("true".equals(successObj.getString("success"))) {
                JSONArray lsesShopArray = successObj.getJSONArray("lsesShop");
                List<LsesShops> lsesShopLists = new ArrayList<>();
                // Every field is read with getString, so one missing key throws JSONException and
                // skips only that shop.
                for (int i = 0; i < lsesShopArray.length(); i++) {
                    try {
                        LsesShops goodsEntity = new LsesShops();
                        // opt returns the raw element; an element that is not a JSON object throws
                        // ClassCastException, which neither catch handles.
                        JSONObject jsonObj = (JSONObject) lsesShopArray.opt(i);
                        goodsEntity.setId(jsonObj.getString("id"));
                        goodsEntity.setAddress(jsonObj.getString("address"));
                        goodsEntity.setName(jsonObj.getString("name"));
                        goodsEntity.setShopImages(jsonObj.getString("shopImages"));
                        goodsEntity.setActivity(jsonObj.getString("activity"));
                        goodsEntity.setDetailAddress(jsonObj.getString("detailAddarss"));
                        goodsEntity.setAvgPrice(jsonObj.getString("avgPrice"));
                        goodsEntity.setShopType(jsonObj.getString("shopType"));
                        goodsEntity.setLocationLat(jsonObj.getString("locationLat"));
                        goodsEntity.setLocationLng(jsonObj.getString("locationLng"));
                        goodsEntity.setShopPhone(jsonObj.getString("shopPhone"));
                        goodsEntity.setShopMobile(jsonObj.getString("shopMobile"));
                        // The distance field is filled from the location key.
                        goodsEntity.setDistance(jsonObj.getString("location"));
                        goodsEntity.setServicePhone(jsonObj.getString("servicePhone"));
                        goodsEntity.setCommentScore(jsonObj.getString("commentScore"));
                        lsesShopLists.add(goodsEntity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // setShops receives only this response's shops; an empty array, or one where every
                // element failed, passes an empty list.
                activity.recommendAdapter.setShops(lsesShopLists);
                activity.loadingDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismiss();
    }
}
