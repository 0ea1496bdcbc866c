/*
 * Parses one page of takeaway shops, appends it to the activity's lsesShops, then shows the list
 * and advances page. When "success" is not "true", the page number chooses what happens. Page 1
 * gets the empty-state layout, and later pages get a "more merchants" notice. Parse and network
 * failures close loadingDialog.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TakeawayShopListCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayActivity activity;

    TakeawayShopListCallback(TakeawayActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            // The flag is compared as text, so any value other than "true" goes to the branch
            // below.
            if ("true".equals(jsonObject.getString("success"))) {
                JSONArray jsonArray = jsonObject.getJSONArray("lsesShops");

                // Each shop is appended as soon as it is read. A missing key partway through the
                // array keeps the shops before it but skips showShops and the page increment.
                for (int i = 0; i<jsonArray.length(); i++) {
                    LsesShops info = new LsesShops();
                    JSONObject jsonObj = (JSONObject) jsonArray.opt(i);

                    info.setId(jsonObj.getString("id"));
                    info.setAddress(jsonObj.getString("address"));
                    info.setLsesId(jsonObj.getString("lsesId"));
                    info.setParentId(jsonObj.getString("parentId"));
                    info.setName(jsonObj.getString("name"));
                    info.setShopImages(jsonObj.getString("shopImages"));
                    info.setActivity(jsonObj.getString("activity"));

                    info.setDetailAddress(jsonObj.getString("detailAddarss"));
                    info.setAvgPrice(jsonObj.getString("avgPrice"));
                    info.setShopType(jsonObj.getString("shopType"));
                    info.setLocationLat(jsonObj.getString("locationLat"));
                    info.setLocationLng(jsonObj.getString("locationLng"));
                    info.setShopPhone(jsonObj.getString("shopPhone"));
                    info.setShopMobile(jsonObj.getString("shopMobile"));
                    info.setDeliveryStartTime(jsonObj.getString("deliveryStartTime"));
                    info.setDeliveryEndTime(jsonObj.getString("deliveryEndTime"));
                    info.setCommentScore(jsonObj.getString("commentScore"));
                    info.setLimitFee(jsonObj.getString("limitFee"));
                    info.setDeliveryFee(jsonObj.getString("deliveryFee"));
                    info.setDeliveryTime(jsonObj.getString("deliveryTime"));
                    // The distance comes from the "location" key.
                    info.setDistance(jsonObj.getString("location"));
                    info.setSaleCount(jsonObj.getString("saleCount"));
                    info.setShopStatus(jsonObj.getString("shopStatus"));
                    info.setShopLayout(jsonObj.getString("shopLayout"));
                    info.setIsMoreThanRange(jsonObj.getString("isMoreThanRange"));

                    activity.lsesShops.add(info);

                }
                activity.shopList.setVisibility(View.VISIBLE);
                activity.elseLayout.setVisibility(View.GONE);
                activity.showShops();
                // page advances only after a parsed page. For example, page 1 with ten shops
                // leaves page at 2, so the next load asks for page 2. A reply that is not
                // successful keeps the number.
                activity.page++;
            } else {
                // On page 1 an unsuccessful reply means no shops at all, so the list is cleared
                // and elseLayout is shown. On a later page the shops already shown stay and only a
                // notice appears.
                if (activity.page == 1) {
                    activity.lsesShops.clear();
                    activity.shopList.setVisibility(View.GONE);
                    activity.elseLayout.setVisibility(View.VISIBLE);
                    activity.loadingDialog.dismiss();
                } else {
                    activity.messageHelper.show("更多商户接入中...");
                    activity.loadingDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.dismiss();
        }
    }

    /**
     * On error the loading dialog is closed and a message is shown.
     */
    @Override
    public void onError(VolleyError arg) {
        activity.loadingDialog.dismiss();
        activity.messageHelper.show("网络异常，请稍后重试");
    }
}
