/*
 * Handles the reply to the add-to-cart request sent by GoodsCartPopup. A reply whose success field
 * is "true" shows a confirmation toast, reloads the cart info on the details activity and closes
 * the popup. Any other value, or a body that fails to parse, shows a retry toast and leaves the
 * popup open.
 */
package com.hf.yuguo.shopcart;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONObject;

class AddToCartCallback implements HttpRequestUtils.ResponseCallback {
    final GoodsCartPopup owner;

    AddToCartCallback(GoodsCartPopup owner) {
        this.owner = owner;
    }

    @Override
	public void onSuccess(String body) {
	    try {
            JSONObject json = new JSONObject(body);
            owner.successFlag = json.getString("success");
            if ("true".equals(owner.successFlag)) {
                Toast.makeText(owner.context, "成功加入购物车！", Toast.LENGTH_SHORT).show();
                owner.activity.loadCartInfo();
                owner.popupWindow.dismiss();
            } else {
                Toast.makeText(owner.context, "添加失败，请重试", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(owner.context, "添加失败，请重试", Toast.LENGTH_SHORT).show();
        }
	}

	@Override
	public void onError(VolleyError error) {

	}
}
