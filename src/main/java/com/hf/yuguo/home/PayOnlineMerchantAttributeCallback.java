/*
 * Fills the sort list with merchant attributes from a successful response. Each element becomes a
 * MerchantAttribute in the activity's merchantAttributes list. Then sortList gets a
 * FilterItemClickListener built with 1 and a new adapter over that list. A success other than
 * true, or a network error, changes nothing.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.home.adapter.MerchantAttrAdapter;
import com.hf.yuguo.model.MerchantAttribute;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PayOnlineMerchantAttributeCallback implements HttpRequestUtils.ResponseCallback {
    final PayOnlineActivity activity;

    PayOnlineMerchantAttributeCallback(PayOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonResponse) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            if ("true".equals(jsonObject.getString("success"))) {
                JSONArray attributeArray = jsonObject.getJSONArray("resultList");
                // The list is replaced before parsing, so a missing key part way through leaves it
                // partly filled while sortList keeps its old adapter and listener.
                this.activity.merchantAttributes = new ArrayList<>();
                for (int i = 0; i < attributeArray.length(); i++) {
                    JSONObject fObj = (JSONObject) attributeArray.opt(i);
                    MerchantAttribute attribute = new MerchantAttribute();
                    attribute.setAttrId(fObj.getString("attrId"));
                    attribute.setAttrName(fObj.getString("attrName"));
                    attribute.setLsesId(fObj.getString("lsesId"));
                    this.activity.merchantAttributes.add(attribute);
                }
                // The adapter and the activity field share one list object.
                MerchantAttrAdapter attrAdapter = new MerchantAttrAdapter(this.activity, this.activity.merchantAttributes);
                this.activity.sortList.setOnItemClickListener(this.activity.new FilterItemClickListener(1));
                this.activity.sortList.setAdapter(attrAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
