/*
 * Loads a merchant category's attribute values into HomeDetailsActivity's sort list. Each
 * resultList entry becomes a MerchantAttribute in a fresh activity.merchantAttributes list, which
 * MerchantAttrAdapter shows in sortListView. The item click listener is an AttributeClickListener
 * built with the same index this callback received.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.home.adapter.MerchantAttrAdapter;
import com.hf.yuguo.model.MerchantAttribute;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商户品类属性值
 */
class MerchantAttributeCallback implements ResponseCallback {
    final HomeDetailsActivity activity;
    /**
     * Passed unchanged to AttributeClickListener; this class does not otherwise read it.
     */
    final int index;

    MerchantAttributeCallback(HomeDetailsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String msgInfo = jsonObject.getString("success");
            if ("true".equals(msgInfo)) {
                JSONArray jsonAyy = jsonObject
                        .getJSONArray("resultList");
                // Replaced each time, so attributes from an earlier response do not linger.
                activity.merchantAttributes = new ArrayList<>();
                for (int i = 0; i < jsonAyy.length(); i++) {
                    JSONObject json = (JSONObject) jsonAyy.opt(i);
                    MerchantAttribute attr = new MerchantAttribute();
                    attr.setAttrId(json.getString("attrId"));
                    attr.setAttrName((json.getString("attrName")));
                    attr.setLsesId(json.getString("lsesId"));
                    attr.setAttrValue(json.getString("attrValue"));
                    activity.merchantAttributes.add(attr);
                }
                MerchantAttrAdapter sortListAdapter = new MerchantAttrAdapter(activity,
                        activity.merchantAttributes);
                // Each successful response installs a new listener, replacing any earlier one on
                // sortListView.
                activity.sortListView
                        .setOnItemClickListener(activity.new AttributeClickListener(index));
                activity.sortListView.setAdapter(sortListAdapter);
            }
        } catch (JSONException e1) {
            // A parse error can leave merchantAttributes partly filled while sortListView keeps
            // its previous adapter.
            e1.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}
