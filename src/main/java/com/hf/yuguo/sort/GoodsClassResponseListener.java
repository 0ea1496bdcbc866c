/*
 * Turns the category list response into MallGoodsClass entries, each with an id and className,
 * stores them in TabActivitySort.classes, then returns control through onClassesLoaded.
 */
package com.hf.yuguo.sort;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.MallGoodsClass;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodsClassResponseListener implements HttpRequestUtils.ResponseCallback{

	final TabActivitySort activity;

	GoodsClassResponseListener(TabActivitySort activity) {
		this.activity = activity;
	}

	@Override public void onSuccess(String result) {
        try {
            JSONObject jsonMallData = new JSONObject(result);
            String success = jsonMallData.getString("success");
            // If the flag is not "true", the list is left unchanged, yet onClassesLoaded below
            // still runs and reads it.
            if (success.equals("true")) {
                // 数据解析
                JSONArray jsonArray = jsonMallData.getJSONArray("goodsClass");
                activity.classes = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    MallGoodsClass mgc = new MallGoodsClass();
                    JSONObject zhichengObject = (JSONObject) jsonArray.opt(i);
                    mgc.setId(zhichengObject.getString("id"));
					mgc.setClassName(zhichengObject.getString("className"));
					activity.classes.add(mgc);
				}
			}
			// A JSONException from any missing key skips this call, so the activity builds no
			// adapters for that response.
			activity.onClassesLoaded();
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

	@Override public void onError(VolleyError e) {

	}
}
