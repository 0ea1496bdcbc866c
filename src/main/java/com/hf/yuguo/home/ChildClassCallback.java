/*
 * Parses the child class list of a reply into home.goodsClasses, one MallGoodsClass per entry, and
 * then has the home screen draw its class grid. Nothing changes unless success is exactly "true".
 * A JSON error after the list is created leaves goodsClasses partly filled, and showClassGrid is
 * not called.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.MallGoodsClass;
import com.hf.yuguo.model.ProductInfo;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 子类别数据请求回调
 */
class ChildClassCallback implements HttpRequestUtils.ResponseCallback {
    final TabActivityHome home;

    ChildClassCallback(TabActivityHome home) {
        this.home = home;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject allJson = new JSONObject(response);
            String ok = allJson.getString("success");
            if ("true".equals(ok)) {
                JSONArray childLsesClass = allJson.getJSONArray("childLsesClass");
                // Replaced, not appended, so each successful reply defines the full class list.
                home.goodsClasses = new ArrayList<MallGoodsClass>();
                for (int i = 0; i < childLsesClass.length(); i++) {
                    MallGoodsClass mgc = new MallGoodsClass();
                    new ProductInfo();
                    JSONObject json = (JSONObject) childLsesClass.opt(i);
                    // Ids and names are read from the lfesId and lfesName keys; every listed key
                    // must be present, or getString throws and the rest of the reply is skipped.
                    mgc.setId(json.getString("lfesId"));
                    mgc.setClassName(json.getString("lfesName"));
                    mgc.setImageUrl(json.getString("imageUrl"));
                    mgc.setRemark(json.getString("remark"));
                    mgc.setParentId(json.getString("parentId"));

                    home.goodsClasses.add(mgc);
                }
                home.showClassGrid();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored; the previous classes and grid stay.
     */
    @Override
    public void onError(VolleyError error) {
    }
}
