/*
 * Parses the area category response and installs it as the popup list. When the success flag is
 * "true", each element of lsesClassList becomes an AreaList, the built list replaces
 * activity.areaList and a new AreaAdapter is set on categoryList. AreaItemClickListener then reads
 * rows from this list by position. The list is swapped in only after the loop, so a JSONException
 * partway leaves the old list and adapter in place. Request errors are ignored.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.home.adapter.AreaAdapter;
import com.hf.yuguo.model.AreaList;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AreaListResponseHandler implements HttpRequestUtils.ResponseCallback {

    final HotelListActivity activity;

    AreaListResponseHandler(HotelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if ("true".equals(jsonObject.getString("success"))) {
                JSONArray array = jsonObject.getJSONArray("lsesClassList");
                ArrayList<AreaList> newAreaList = new ArrayList<AreaList>();
                for (int i = 0; i < array.length(); i++) {
                    AreaList areaList = new AreaList();
                    JSONObject status = (JSONObject) array.opt(i);
                    areaList.setImage(status.getString("lfesIcon"));
                    areaList.setName(status.getString("lfesName"));
                    areaList.setCode(status.getString("lfesId"));
                    areaList.setParentId(status.getString("parentId"));
                    // getLong throws if shopCount is missing or not numeric, and that aborts the
                    // whole parse.
                    areaList.setShopCount(status.getLong("shopCount"));
                    newAreaList.add(areaList);
                }
                activity.areaList = newAreaList;
                AreaAdapter areaAdapter = new AreaAdapter(activity, activity.areaList, 0, true);
                activity.categoryList.setAdapter(areaAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
