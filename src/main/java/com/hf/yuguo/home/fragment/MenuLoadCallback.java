/*
 * Turns the shop menu reply into the fragment's categories list, one MallGoodsClass per menu
 * entry, each holding its LsesGoods items. Once at least one category exists, it hands control to
 * setupAdapters. The fragment's currentGoods field serves as the working list for each category
 * and is left pointing at the last category's list. On a non-success reply categories is left as
 * before. On a JSON error it may be left partly built, and adapters are not set up.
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

/**
 * Builds the fragment's categories from "menuGoodsList". Every goods item starts with count
 * and state at 0.
 */
class MenuLoadCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayMerchantofGoodsFragment fragment;

    MenuLoadCallback(TakeawayMerchantofGoodsFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if ("true".equals(jsonObject.getString("success"))) {
                JSONArray jsonArray = jsonObject.getJSONArray("menuGoodsList");
                // categories is replaced rather than appended to, so a second reply discards the
                // first menu.
                this.fragment.categories = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray jsonArray1;
                    // A new list for each category, because each MallGoodsClass keeps the
                    // reference passed to setGoodsList.
                    this.fragment.currentGoods = new ArrayList();
                    MallGoodsClass mgc = new MallGoodsClass();
                    JSONObject obj = (JSONObject) jsonArray.opt(i);
                    mgc.setId(obj.getString("classId"));
                    mgc.setClassName(obj.getString("className"));
                    try {
                        jsonArray1 = obj.getJSONArray("lsesGoodsList");
                    } catch (Exception e) {
                        // a category without a goods list is skipped
                        continue;
                    }
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        LsesGoods goods = new LsesGoods();
                        JSONObject obj1 = (JSONObject) jsonArray1.opt(j);
                        goods.setClassId(obj1.getString("lsesGoodsClassId"));
                        goods.setImageUrl(obj1.getString("imageUrl"));
                        goods.setGoodsId(obj1.getString("lsesGoodsId"));
                        goods.setGoodsName(obj1.getString("lsesGoodsName"));
                        goods.setGoodsDesc(obj1.getString("lsesGoodsDesc"));
                        goods.setGoodsPrice(obj1.getString("lsesGoodsPrice"));
                        goods.setCount(0);
                        // Sale count and level are read as ints, so a non-numeric value throws a
                        // JSONException that ends parsing of the whole menu, not just this item.
                        goods.setSaleCount(Long.valueOf((long) obj1.getInt("lsesGoodsSaleCount")));
                        goods.setLevel(Integer.valueOf(obj1.getInt("lsesGoodsLevel")));
                        goods.setIsNeedBox(obj1.getString("isNeedBox"));
                        goods.setState(0);
                        this.fragment.currentGoods.add(goods);
                    }
                    mgc.setGoodsList(this.fragment.currentGoods);
                    this.fragment.categories.add(mgc);
                }
                // With an empty menu, or with every category skipped, setupAdapters is not called,
                // so goodsCounts and cartGoods are not set up by this reply.
                if (this.fragment.categories.size() > 0) {
                    this.fragment.setupAdapters();
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Network errors are ignored and leave the goods lists without adapters.
     */
    public void onError(VolleyError error) {
    }
}
