/*
 * Handles the root category response for HomeDetailsActivity. It parses lsesClassList into
 * AreaList entries and shows them in rootCategoryList through a new AreaAdapter. It then
 * preselects the second entry by loading that entry's children and storing its code and name. A
 * success value other than "true" changes nothing. A parse error logs and shows a toast; if it
 * happens inside the loop, areas is left partly filled and the adapter is not updated.
 */
package com.hf.yuguo.home;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.home.adapter.AreaAdapter;
import com.hf.yuguo.model.AreaList;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RootCategoryCallback implements HttpRequestUtils.ResponseCallback
{
    final HomeDetailsActivity activity;

    RootCategoryCallback(HomeDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Builds the root category list. Keys are remapped: lfesIcon goes into image and lfesId into
        // code.
        try {
            JSONObject jsonObject = new JSONObject(response);
            String success = jsonObject.getString("success");
            if ("true".equals(success)) {
                JSONArray jsonArray = jsonObject.getJSONArray("lsesClassList");
                // areas is replaced, not appended to.
                activity.areas = new ArrayList<AreaList>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    AreaList area = new AreaList();
                    JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                    area.setImage(jsonObject2.getString("lfesIcon"));
                    area.setName(jsonObject2.getString("lfesName"));
                    area.setCode(jsonObject2.getString("lfesId"));
                    area.setParentId(jsonObject2.getString("parentId"));
                    // getLong throws when shopCount is missing or not numeric, which lands in the
                    // catch below.
                    area.setShopCount(jsonObject2.getLong("shopCount"));
                    activity.areas.add(area);
                }
                activity.areaAdapter = new AreaAdapter(activity, activity.areas, 0, true);
                activity.rootCategoryList.setAdapter(activity.areaAdapter);
                // With at least two entries, index 1 is the initial selection.
                if (activity.areas.size() > 1) {
                    // parentId is set before loadChildCategories is called, so it already holds
                    // the selected entry's code when that request is made.
                    activity.parentId = activity.areas.get(1).getCode();
                    // Children of that entry are loaded with its row index, which AreaClassCallback reads.
                    activity.loadChildCategories(activity.parentId, 1);
                    activity.className = activity.areas.get(1).getName();
                }
            }
        } catch (JSONException e) {
            Log.e("RootCategoryCallback", "Failed to parse category list", e);
            Toast.makeText(activity, "分类加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Network errors are ignored, so the category list keeps its previous contents.
     */
    @Override
    public void onError(VolleyError volleyError) {
    }
}
