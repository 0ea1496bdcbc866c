/*
 * Handles the server reply for the list of goods awaiting review and shows it in
 * WaitAssessFragment. onSuccess parses the JSON into MallGoodsVo items in the fragment's
 * goodsList, toggles the empty-state layout, and installs a new GoodsWaitAssessAdapter on the list
 * view. onError only shows a toast. The fragment's views must already be looked up before the
 * reply arrives, because both paths touch them.
 */
package com.hf.yuguo.user.fragment;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.MallGoodsVo;
import com.hf.yuguo.user.adapter.GoodsWaitAssessAdapter;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//加载待评价商品列表
class AssessGoodsCallback implements HttpRequestUtils.ResponseCallback {
    /**
     * Fragment whose list, status field, views and adapter this callback reads and overwrites.
     */
    final WaitAssessFragment fragment;

    AssessGoodsCallback(WaitAssessFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String response) {
        try {
            // The list is cleared first, so a repeat load replaces the old items rather than
            // appending to them; if parsing then fails, the list holds only the items added before
            // the failure.
            this.fragment.goodsList.clear();
            JSONObject jsonObject = new JSONObject(response);
            this.fragment.successState = jsonObject.getString("success");
            // Only the literal string "true" fills the list; any other value leaves it empty,
            // which shows the empty-state layout.
            if ("true".equals(this.fragment.successState)) {
                JSONArray jsonArray = jsonObject.getJSONArray("mallGoodsList");
                int i = jsonArray.length();
                for (int j = 0; j < i; j++) {
                    MallGoodsVo goodsVo = new MallGoodsVo();
                    JSONObject goodsObj = (JSONObject) jsonArray.opt(j);
                    goodsVo.setOrderId(goodsObj.getString("orderId"));
                    goodsVo.setGoodsId(goodsObj.getString("goodsId"));
                    goodsVo.setGoodsTitle(goodsObj.getString("goodsTitle"));
                    goodsVo.setGoodsPrice(goodsObj.getString("price"));
                    // Image paths from the server are relative, and a fixed host prefix is
                    // prepended, so "a/b.jpg" becomes the prefix followed by "a/b.jpg".
                    goodsVo.setGoodsImage("https://yuguoimages.com/" + goodsObj.getString("imgUrl"));
                    this.fragment.goodsList.add(goodsVo);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // This runs even after a JSONException, so the empty view reflects whatever was parsed
        // before the failure.
        if (this.fragment.goodsList.size() > 0) {
            this.fragment.noAssessLayout.setVisibility(View.GONE);
        } else {
            this.fragment.noAssessLayout.setVisibility(View.VISIBLE);
        }
        // A fresh adapter is built on each reply, wrapping the same goodsList instance.
        this.fragment.adapter = new GoodsWaitAssessAdapter(this.fragment.getActivity(), this.fragment.goodsList);
        this.fragment.assessListView.setAdapter(this.fragment.adapter);
    }

    public void onError(VolleyError volleyError) {
        Toast.makeText(this.fragment.getActivity(), "出错啦，请重试！", Toast.LENGTH_SHORT).show();
    }
}
