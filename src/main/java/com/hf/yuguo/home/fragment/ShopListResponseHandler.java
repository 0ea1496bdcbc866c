/*
 * Parses the recommended shop list from the "lsesShop" array into LsesShops. It hands the whole
 * list to the recommend adapter and scrolls the page back to the top. A reply whose success is not
 * "true", a JSON error, or a network error leaves the adapter unchanged.
 */
package com.hf.yuguo.home.fragment;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopListResponseHandler implements HttpRequestUtils.ResponseCallback {
    final GoInternetMachineFragment fragment;

    ShopListResponseHandler(GoInternetMachineFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if ("true".equals(jsonObject.getString("success"))) {
                JSONArray array = jsonObject.getJSONArray("lsesShop");
                // Built as a local list, so the adapter only receives a fully parsed list; a JSON
                // error partway leaves the adapter untouched.
                List<LsesShops> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    LsesShops shop = new LsesShops();
                    JSONObject object = (JSONObject) array.opt(i);
                    shop.setId(object.getString("id"));
                    shop.setAddress(object.getString("address"));
                    shop.setName(object.getString("name"));
                    shop.setShopImages(object.getString("shopImages"));
                    shop.setActivity(object.getString("activity"));
                    // The key is read exactly as "detailAddarss"; any other spelling throws
                    // JSONException.
                    shop.setDetailAddress(object.getString("detailAddarss"));
                    shop.setAvgPrice(object.getString("avgPrice"));
                    shop.setShopType(object.getString("shopType"));
                    // Coordinates are kept as strings, as sent.
                    shop.setLocationLat(object.getString("locationLat"));
                    shop.setLocationLng(object.getString("locationLng"));
                    shop.setShopPhone(object.getString("shopPhone"));
                    shop.setShopMobile(object.getString("shopMobile"));
                    // The distance value is taken from the "location" key.
                    shop.setDistance(object.getString("location"));
                    list.add(shop);
                }
                // Entries keep the order they have in the reply array.
                fragment.recommendAdapter.setShops(list);
                // Returns the scroll view to the top so the new list is seen from its start.
                fragment.scrollView.smoothScrollTo(0, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, and the previous list stays shown.
     */
    @Override
    public void onError(VolleyError error) {
    }
}
