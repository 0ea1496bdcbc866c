/*
 * Parses one page of the lsesShops response and appends to PayOnlineActivity.shopList only the
 * shops that have at least one activity of type 12, 13 or 14. On success it shows the list view,
 * hides the empty and no-data layouts, calls showShopList and advances page for the next request.
 * A failed first page clears the list and shows the empty layout, while a failed later page
 * changes nothing. On a network error it shows the no-data layout and wires its button to
 * ShopFilterRetryListener, which restarts from page 1.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the shop list response, keeping only shops whose activities match the payment types.
 */
class ShopFilterListener implements HttpRequestUtils.ResponseCallback {
    final PayOnlineActivity payOnlineActivity;

    ShopFilterListener(PayOnlineActivity payOnlineActivity) {
        this.payOnlineActivity = payOnlineActivity;
    }

    @Override
    public void onSuccess(String data) {
        // This is the list size before this page, so the catch block can remove exactly the shops
        // this call appended. For example, with 10 shops already listed and 3 added before a bad
        // field, subList(10, 13) is cleared.
        int start = payOnlineActivity.shopList.size();
        try {
            JSONObject json = new JSONObject(data);
            // Only the exact text "true" counts as success. Any other value goes to the first-page
            // check below.
            if ("true".equals(String.valueOf(json.getString("success")))) {
                JSONArray jsonArray = json.getJSONArray("lsesShops");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // isShow starts false for each shop, so a shop whose activity text is skipped
                    // or has no matching type is not added.
                    boolean isShow = false;
                    LsesShops item = new LsesShops();
                    // A missing field makes getString throw JSONException. Shops added from this
                    // page are removed again, and page does not advance.
                    JSONObject jo = (JSONObject) jsonArray.opt(i);
                    item.setId(jo.getString("id"));
                    item.setAddress(jo.getString("address"));
                    item.setName(jo.getString("name"));
                    item.setShopImages(jo.getString("shopImages"));
                    item.setActivity(jo.getString("activity"));
                    item.setCommentScore(jo.getString("commentScore"));
                    // The key is read exactly as detailAddarss. A shop object without that key
                    // makes getString throw and aborts the page.
                    item.setDetailAddress(jo.getString("detailAddarss"));
                    item.setAvgPrice(jo.getString("avgPrice"));
                    item.setShopType(jo.getString("shopType"));
                    item.setLocationLat(jo.getString("locationLat"));
                    item.setLocationLng(jo.getString("locationLng"));
                    item.setShopPhone(jo.getString("shopPhone"));
                    item.setShopMobile(jo.getString("shopMobile"));
                    item.setDeliveryStartTime(jo.getString("deliveryStartTime"));
                    item.setLimitFee(jo.getString("limitFee"));
                    item.setDeliveryFee(jo.getString("deliveryFee"));
                    // The distance value comes from the location field.
                    item.setDistance(jo.getString("location"));
                    item.setSaleCount(jo.getString("saleCount"));
                    item.setCouponPay(jo.getString("couponPay"));

                    // The activity text is parsed as an array only when it is not empty, not the
                    // literal "null" and not "[]". Otherwise the shop stays hidden.
                    if (!"".equals(jo.getString("activity")) && !"null".equals(jo.getString("activity"))
                            && jo.getString("activity") != null && !"[]".equals(jo.getString("activity"))) {
                        net.sf.json.JSONArray ja = new net.sf.json.JSONArray();
                        ja = net.sf.json.JSONArray.fromObject(jo.getString("activity"));
                        for (int j = 0; j < ja.size(); j++) {
                            // isShow is reset for each activity, but the break on the first match
                            // keeps it true.
                            isShow = false;
                            net.sf.json.JSONObject json2 = new net.sf.json.JSONObject();
                            json2 = (net.sf.json.JSONObject) ja.opt(j);
                            // Shown when any activity has type 12, 13 or 14
                            if (json2.getString("activityType").equals(
                                    "12")
                                    || json2.getString("activityType").equals(
                                    "13")
                                    || json2.getString("activityType").equals(
                                    "14")) {
                                isShow = true;
                                break;
                            }
                        }
                    }
                    // A shop that does not match is dropped only after all its fields are read, so
                    // a missing field aborts the page even for a shop that would not be shown.
                    if (isShow == true) {
                        payOnlineActivity.shopList.add(item);
                    }
                }
                // These steps run even when every shop on the page was filtered out, so page still
                // advances past a page that added nothing.
                payOnlineActivity.shopListView.setVisibility(View.VISIBLE);
                payOnlineActivity.emptyLayout.setVisibility(View.GONE);
                payOnlineActivity.noDataLayout.setVisibility(View.GONE);
                payOnlineActivity.showShopList();
                payOnlineActivity.page++;
            } else {
                // Only a failed first page resets the screen. On later pages the shops already
                // listed stay, and the loading dialog is left as it is.
                if (payOnlineActivity.page == 1) {
                    payOnlineActivity.shopList.clear();
                    payOnlineActivity.shopListView.setVisibility(View.GONE);
                    payOnlineActivity.emptyLayout.setVisibility(View.VISIBLE);
                    payOnlineActivity.loadingDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            payOnlineActivity.shopList.subList(start, payOnlineActivity.shopList.size()).clear();
            payOnlineActivity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(VolleyError error) {
        // onError leaves shopList and page untouched. setOnClickListener replaces any retry
        // listener that was set on noDataButton earlier.
        payOnlineActivity.loadingDialog.dismiss();
        payOnlineActivity.noDataLayout.setVisibility(View.VISIBLE);
        payOnlineActivity.noDataButton.setOnClickListener(new ShopFilterRetryListener(this));
    }
}
