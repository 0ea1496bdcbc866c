/*
 * Parses the server's menu response into the fragment's category list and then asks the fragment
 * to build its adapters. Each element of menuGoodsList becomes a category with an ID, a name and
 * its own goods list built from lsesGoodsList. A JSON error stops parsing, prints the stack trace
 * and skips setupAdapters, leaving only the categories added before the error. Network errors are
 * ignored.
 */
package com.hf.yuguo.home.fragment;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.model.MallGoodsClass;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MenuResponseListener implements HttpRequestUtils.ResponseCallback {
    final ReservedMilkFragment fragment;

    MenuResponseListener(ReservedMilkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONArray menuGoodsList = new JSONObject(response).getJSONArray("menuGoodsList");
            this.fragment.categories = new ArrayList<>();
            for (int i = 0; i < menuGoodsList.length(); i++) {
                // A fresh list for each category keeps the categories from sharing goods; after
                // the loop, fragment.goods holds the last category's list.
                this.fragment.goods = new ArrayList<>();
                MallGoodsClass category = new MallGoodsClass();
                JSONObject categoryJson = (JSONObject) menuGoodsList.opt(i);
                category.setId(categoryJson.getString("classId"));
                category.setClassName(categoryJson.getString("className"));
                JSONArray goodsList = categoryJson.getJSONArray("lsesGoodsList");
                for (int j = 0; j < goodsList.length(); j++) {
                    LsesGoods item = new LsesGoods();
                    JSONObject goodsJson = (JSONObject) goodsList.opt(j);
                    item.setClassId(goodsJson.getString("lsesGoodsClassId"));
                    item.setImageUrl(goodsJson.getString("imageUrl"));
                    item.setGoodsId(goodsJson.getString("lsesGoodsId"));
                    item.setGoodsName(goodsJson.getString("lsesGoodsName"));
                    item.setGoodsDesc(goodsJson.getString("lsesGoodsDesc"));
                    item.setGoodsPrice(goodsJson.getString("lsesGoodsPrice"));
                    // Every item starts at quantity 1 before any reservation or cart change alters
                    // it.
                    item.setCount(1);
                    item.setSaleCount(Long.valueOf(goodsJson.getInt("lsesGoodsSaleCount")));
                    item.setLevel(Integer.valueOf(goodsJson.getInt("lsesGoodsLevel")));
                    this.fragment.goods.add(item);
                }
                category.setGoodsList(this.fragment.goods);
                this.fragment.categories.add(category);
            }
            this.fragment.setupAdapters();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
