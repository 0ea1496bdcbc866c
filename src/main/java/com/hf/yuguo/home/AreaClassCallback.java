/*
 * Turns a subcategory response into AreaList items on HomeDetailsActivity and chooses what happens
 * next from the code of the tapped category at activity.areas[index]. On success, the items
 * replace activity.streetAreas and are shown in childCategoryList, except for category 8, which
 * opens TakeawayActivity. On failure, meaning there are no subcategories, the category code
 * selects a map, hotel, takeaway or details screen, or a "coming soon" toast. Any other "success"
 * value does nothing.
 */
package com.hf.yuguo.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.basicMap.MapActivity;
import com.hf.yuguo.home.adapter.AreaAdapter;
import com.hf.yuguo.model.AreaList;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取小类实体类（含商户数）
 */
class AreaClassCallback implements ResponseCallback {
    /**
     * Activity whose areas, streetAreas, childCategoryList, location, city and adCode fields are
     * read and written here.
     */
    final HomeDetailsActivity activity;
    /**
     * Position of the tapped top-level category in activity.areas; every branch reads its code,
     * name or parent id from that entry.
     */
    final int index;

    AreaClassCallback(HomeDetailsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String msgInfo = jsonObject.getString("success");
            // The flag is compared as text, so only exactly "true" or "false" selects a branch.
            if ("true".equals(msgInfo)) {
                JSONArray jsonAyy = jsonObject
                        .getJSONArray("lsesClassList");
                // A fresh list replaces the previous one, so the adapter built below sees only
                // this response's items.
                activity.streetAreas = new ArrayList<>();
                for (int i = 0; i < jsonAyy.length(); i++) {
                    AreaList area = new AreaList();
                    JSONObject json = (JSONObject) jsonAyy.opt(i);
                    area.setImage(json.getString("lfesIcon"));
                    area.setName((json.getString("lfesName")));
                    area.setCode(json.getString("lfesId"));
                    area.setParentId(json.getString("parentId"));
                    // getLong throws JSONException if shopCount is not numeric, which abandons the
                    // list before any screen change.
                    area.setShopCount(json.getLong("shopCount"));
                    activity.streetAreas.add(area);
                }
                //外卖跳转到新的内容页面
                if (Integer.parseInt(activity.areas.get(index).getCode()) == 8) {
                    Intent interact = new Intent(activity, TakeawayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("lsesId", activity.lsesId);
                    bundle.putString("className", activity.areas.get(index).getName());
                    bundle.putInt("type", 0);
                    bundle.putString("adCode", activity.adCode);
                    interact.putExtra("lifeBundle", bundle);
                    activity.startActivity(interact);
                }else {
                    // Adapter mode 0; AreaListCallback builds the same adapter with 1 for its
                    // street-area list.
                    AreaAdapter areaAdapters = new AreaAdapter(
                            activity, activity.streetAreas, 0, false);
                    activity.childCategoryList.setAdapter(areaAdapters);
                }
            } else if ("false".equals(msgInfo)) {
                // No subcategory list came back, so navigation uses the parent category's own
                // code; for example, "3" parses to 3 and opens HotelActivity.
                String lsesId = activity.areas.get(index).getCode();
                int id = Integer.parseInt(lsesId);
                //没有小类时，按分类跳转
                if (id == 2||id == 5) {
                    Intent interact = new Intent(activity, MapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("lsesId", lsesId);
                    bundle.putString("name", activity.areas.get(index).getName());
                    interact.putExtra("lifeBundle", bundle);
                    bundle.putDouble("geoLat",activity.latitude);
                    bundle.putDouble("geoLng",activity.longitude);
                    activity.startActivity(interact);
                } else if (id == 21 || id == 22 || id == 7 || id == 14 || id ==1 || id ==4){
                    // Codes 21, 22, 7, 14, 1 and 4 stay on this screen and only show a short
                    // toast.
                    Toast.makeText(activity, "更多商户接入中，敬请期待", Toast.LENGTH_SHORT).show();
                } else if (id == 3){
                    //跳转到酒店预订界面
                    Intent interact = new Intent(activity, HotelActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("lsesId", lsesId);
                    bundle.putString("className", activity.areas.get(index).getName());
                    bundle.putString("parentId", activity.areas.get(index).getParentId());
                    bundle.putString("city",activity.city);
                    bundle.putString("adCode",activity.adCode);
                    interact.putExtra("lifeBundle", bundle);
                    activity.startActivity(interact);
                }else if (id == 11) {
                    //跳转到内容界面
                    Intent interact = new Intent(activity, HomeDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("lsesId", lsesId);
                    bundle.putString("parentId", activity.areas.get(index).getParentId());
                    bundle.putString("className", activity.areas.get(index).getName());
                    interact.putExtra("lifeBundle", bundle);
                    activity.startActivity(interact);
                }else if (id == 8){
                    //跳转到新的外卖界面
                    Intent interact = new Intent(activity, TakeawayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("lsesId", lsesId);
                    bundle.putString("className", activity.areas.get(index).getName());
                    bundle.putInt("type", 0);
                    bundle.putString("adCode", activity.adCode);
                    interact.putExtra("lifeBundle", bundle);
                    activity.startActivity(interact);
                }else {
                    //跳转到内容界面，并关闭当前界面
                    Intent interact = new Intent(activity, HomeDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("lsesId", lsesId);
                    bundle.putString("className", activity.areas.get(index).getName());
                    bundle.putString("parentId", activity.areas.get(index).getParentId());
                    interact.putExtra("lifeBundle", bundle);
                    activity.startActivity(interact);
                    // Finishing after startActivity replaces this screen instead of stacking on
                    // it, so Back skips it.
                    activity.finish();
                }
            }
        } catch (JSONException e) {
            // Only JSON errors are caught here; they leave the screen unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Network failures are ignored, and the previous list stays in place.
     */
    @Override
    public void onError(VolleyError error) {

    }
}
