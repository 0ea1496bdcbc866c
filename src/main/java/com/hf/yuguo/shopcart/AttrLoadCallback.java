/*
 * Applies the goods-detail reply for the chosen attributes to GoodsCartPopup. It stores the title,
 * price, stock, goods id, property and image URL, rebuilds the attribute groups, then sets the
 * count row and confirm button from the stock. Nothing changes unless success is "true". A missing
 * key or a non-numeric store stops processing at that point, and fields set before it are kept.
 */
package com.hf.yuguo.shopcart;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONObject;

class AttrLoadCallback implements HttpRequestUtils.ResponseCallback {
    final GoodsCartPopup owner;

    AttrLoadCallback(GoodsCartPopup owner) {
        this.owner = owner;
    }

    @Override
	public void onSuccess(String body) {
	    try {
            JSONObject json = new JSONObject(body);
            owner.successFlag = json.getString("success");
            if ("true".equals(owner.successFlag)) {
                // These fields must be set before bindSaleAttributes, which copies title, price,
                // stock text and image into the header views.
                owner.goodsTitle = json.getString("goodsTitle");
                owner.appPrice = json.getString("appPrice");
                owner.stockText = json.getString("store");
                owner.stock = Integer.parseInt(json.getString("store"));
                owner.selectedGoodsId = json.getString("goodsId");
                owner.goodsProperty = json.getString("goodsProperty");
                owner.imageUrl = "https://images.shop.example/" + json.getString("imageUrl");
                owner.bindSaleAttributes(json.getJSONArray("saleAttrList"));
                // Once cleared, later attribute requests send an empty goodsId with the attrId.
                owner.goodsId = "";

                // 库存情况
                owner.numEdit.setMaxNum(owner.stock);
                // Stock below one, e.g. store "0", hides the count row and disables the button;
                // otherwise the count resets to 1.
                if(1 > owner.stock){
                    owner.countLayout.setVisibility(View.GONE);
                    owner.confirmButton.setEnabled(false);
                    owner.confirmButton.setText("当前商品无货");
                } else {
                    owner.countLayout.setVisibility(View.VISIBLE);
                    owner.confirmButton.setEnabled(true);
                    owner.confirmButton.setText("加入购物车");
                    owner.numEdit.setNum(1);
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
