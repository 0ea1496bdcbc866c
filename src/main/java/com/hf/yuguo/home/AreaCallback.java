/*
 * Parses the top-level area list for the home details screen and stores it in the activity's
 * shared areas field. It then binds the list to the root list view through an AreaAdapter and
 * starts the child load for the default entry. AreaFilterItemClickListener later reads areas by
 * row index, so the field and the bound adapter must stay in step. Network errors are ignored.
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

class AreaCallback implements HttpRequestUtils.ResponseCallback
{
    final HomeDetailsActivity activity;

    AreaCallback(HomeDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String success = jsonObject.getString("success");
            if ("true".equals(success)) {
                JSONArray jsonArray = jsonObject.getJSONArray("areaList");
                // A fresh list is assigned before parsing. A JSONException part way through leaves
                // areas holding only the entries read so far, while the root list keeps its old
                // adapter.
                activity.areas = new ArrayList<AreaList>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    AreaList area = new AreaList();
                    JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                    area.setId(jsonObject2.getString("id"));
                    area.setName(jsonObject2.getString("name"));
                    area.setCode(jsonObject2.getString("code"));
                    // The source key is the lowercase "parentid".
                    area.setParentId(jsonObject2.getString("parentid"));
                    activity.areas.add(area);
                }
                AreaAdapter areaAdapter = new AreaAdapter(activity, activity.areas, 1, false);
                activity.rootCategoryList.setAdapter(areaAdapter);
                // With at least two areas, index 1 is the default selection and its children are
                // loaded.
                if (activity.areas.size() > 1) {
                    activity.loadParentAreas(activity.areas.get(1).getCode());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
    }

}
