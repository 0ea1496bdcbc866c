/*
 * Parses the server's list of already-reviewed goods into AssessedFragment and displays it.
 * onSuccess rebuilds the fragment's goods list from the "mallGoodsList" array, then shows or hides
 * noAssessedLayout depending on whether any item was added. It then sets a new
 * AssessedGoodsAdapter on assessedList. onError shows a retry toast and leaves the list untouched.
 */
package com.hf.yuguo.user.fragment;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.MallGoodsVo;
import com.hf.yuguo.user.adapter.AssessedGoodsAdapter;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//加载已评价商品列表
class AssessedListCallback implements HttpRequestUtils.ResponseCallback {
    final AssessedFragment fragment;

    AssessedListCallback(AssessedFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String response) {
        try {
            // The list is emptied before parsing, so each reply fully replaces the previous
            // contents.
            this.fragment.goods.clear();
            JSONObject jsonObject = new JSONObject(response);
            // The "success" value is stored in the fragment's status field as well as tested here.
            this.fragment.status = jsonObject.getString("success");
            if ("true".equals(this.fragment.status)) {
                JSONArray array = jsonObject.getJSONArray("mallGoodsList");
                int l = array.length();
                for (int i = 0; i < l; i++) {
                    MallGoodsVo vo = new MallGoodsVo();
                    JSONObject jo = (JSONObject) array.opt(i);
                    vo.setOrderId(jo.getString("orderId"));
                    vo.setGoodsId(jo.getString("goodsId"));
                    vo.setGoodsTitle(jo.getString("goodsTitle"));
                    vo.setGoodsPrice(jo.getString("price"));
                    // Each imgUrl is relative and gets the same fixed host prefix as in the
                    // wait-assess list.
                    vo.setGoodsImage("https://yuguoimages.com/" + jo.getString("imgUrl"));
                    this.fragment.goods.add(vo);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // This is evaluated after the try block, so a parse error still ends with the empty-state
        // view matching the list's actual size.
        if (this.fragment.goods.size() > 0) {
            this.fragment.noAssessedLayout.setVisibility(View.GONE);
        } else {
            this.fragment.noAssessedLayout.setVisibility(View.VISIBLE);
        }
        // A new adapter is created on every successful reply and bound to the fragment's single
        // goods list.
        this.fragment.assessedAdapter = new AssessedGoodsAdapter(this.fragment.getActivity(), this.fragment.goods);
        this.fragment.assessedList.setAdapter(this.fragment.assessedAdapter);
    }

    public void onError(VolleyError volleyError) {
        Toast.makeText(this.fragment.getActivity(), "出错啦，请重试！", Toast.LENGTH_SHORT).show();
    }
}
