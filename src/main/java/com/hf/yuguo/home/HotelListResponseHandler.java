/*
 * Handles one page of the hotel list response for HotelListActivity. On success, every element of
 * hotelInfoList is parsed into a LsesShops. The page is appended to activity.hotels, the list view
 * is shown, refreshHotelList is called and pageIndex moves on. When the success flag is not
 * "true", pageType 1 empties the list, shows the no-result layout and closes the loading dialog.
 * Any other pageType only shows a message and keeps the loaded hotels. Request errors are ignored.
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

class HotelListResponseHandler implements HttpRequestUtils.ResponseCallback {

    final HotelListActivity activity;
    final int pageType;

    HotelListResponseHandler(HotelListActivity activity, int pageType) {
        this.activity = activity;
        this.pageType = pageType;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if ("true".equals(jsonObject.getString("success"))) {
                JSONArray status = jsonObject.getJSONArray("hotelInfoList");
                List<LsesShops> page = new ArrayList<LsesShops>();
                for (int i = 0; i < status.length(); i++) {
                    LsesShops hotel = new LsesShops();
                    JSONObject hotelObject = (JSONObject) status.opt(i);
                    // A missing key throws here. No hotel of this page is added to the
                    // list, and pageIndex is not advanced.
                    hotel.setId(hotelObject.getString("id"));
                    hotel.setAddress(hotelObject.getString("address"));
                    hotel.setName(hotelObject.getString("name"));
                    hotel.setShopImages(hotelObject.getString("shopImages"));
                    hotel.setActivity(hotelObject.getString("activity"));
                    hotel.setCommentScore(hotelObject.getString("commentScore"));
                    // The key must arrive spelled exactly detailAddarss, or the parse stops.
                    hotel.setDetailAddress(hotelObject.getString("detailAddarss"));
                    hotel.setAvgPrice(hotelObject.getString("avgPrice"));
                    hotel.setShopType(hotelObject.getString("shopType"));
                    hotel.setLocationLat(hotelObject.getString("locationLat"));
                    hotel.setLocationLng(hotelObject.getString("locationLng"));
                    hotel.setShopPhone(hotelObject.getString("shopPhone"));
                    hotel.setShopMobile(hotelObject.getString("shopMobile"));
                    // The distance field is filled from the "location" key.
                    hotel.setDistance(hotelObject.getString("location"));
                    hotel.setServicePhone(hotelObject.getString("servicePhone"));
                    hotel.setRemark(hotelObject.getString("remark"));
                    page.add(hotel);
                }
                activity.hotels.addAll(page);
                activity.hotelListView.setVisibility(View.VISIBLE);
                activity.noResultLayout.setVisibility(View.GONE);
                activity.refreshHotelList();
                // pageIndex grows by one per successful page, so LoadNextPageRunnable asks for the
                // following one. For example, after page 1 loads it becomes 2. It does not move
                // when the flag is not "true" or when parsing fails.
                activity.pageIndex++;
            } else {
                if (pageType == 1) {
                    activity.hotels.clear();
                    activity.hotelListView.setVisibility(View.GONE);
                    activity.noResultLayout.setVisibility(View.VISIBLE);
                    activity.loadingDialog.dismiss();
                } else {
                    // For pages after the first, an empty or failed result keeps what is already
                    // listed and only shows a message.
                    activity.helper.show("暂无数据");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
