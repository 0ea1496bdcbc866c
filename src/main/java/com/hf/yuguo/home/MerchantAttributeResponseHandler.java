/*
 * Fills the hotel service grid of MerchantDetailsActivity from the attribute response. On success,
 * each resultList element gives a MerchantAttribute with its dicName and remark. The grid gets a
 * new MerchantAttributeAdapter only when at least one attribute arrived. It is then disabled so
 * its cells take no taps. Any exception is printed and dropped, and request errors are ignored.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.home.adapter.MerchantAttributeAdapter;
import com.hf.yuguo.model.MerchantAttribute;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MerchantAttributeResponseHandler implements HttpRequestUtils.ResponseCallback {

    final MerchantDetailsActivity activity;

    MerchantAttributeResponseHandler(MerchantDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if ("true".equals(jsonObject.getString("success"))) {
                JSONArray array = jsonObject.getJSONArray("resultList");
                // activity.attributes is replaced before parsing. A failure partway leaves it
                // holding only the entries read so far, while the grid keeps its previous adapter.
                activity.attributes = new ArrayList<MerchantAttribute>();
                for (int i = 0; i < array.length(); i++) {
                    MerchantAttribute attribute = new MerchantAttribute();
                    JSONObject status = (JSONObject) array.opt(i);
                    attribute.setDicName(status.getString("dicName"));
                    attribute.setRemark(status.getString("remark"));
                    activity.attributes.add(attribute);
                }
                // An empty resultList leaves the grid with whatever adapter it had.
                if (activity.attributes.size() > 0) {
                    MerchantAttributeAdapter attrAdapter = new MerchantAttributeAdapter(activity,
                            activity.attributes, 0);
                    activity.hotelServiceGrid.setAdapter(attrAdapter);
                    activity.hotelServiceGrid.setEnabled(false);
                    activity.hotelServiceGrid.setClickable(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
