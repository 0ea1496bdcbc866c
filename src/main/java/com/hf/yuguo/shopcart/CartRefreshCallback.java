/*
 * Rebuilds the cart tab of TabActivityShopcart from a fresh cart-list response, in the same shape
 * as the initial load: merchants go into shopCarts, items with positive number and storeNum go
 * into products, then refreshView runs and the adapter redraws. Unlike the initial load, the empty
 * layout is hidden only inside the success branch. A non-"true" success flag leaves both lists
 * empty and sets the badge in MainActivity.instance to 0. On a network error the empty layout is
 * shown and its button is wired to CartRefreshRetryClickListener, which calls requestUpdateStatus.
 */
package com.hf.yuguo.shopcart;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.model.CartProduct;
import com.hf.yuguo.model.ShopCart;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车刷新回调
 */
class CartRefreshCallback implements HttpRequestUtils.ResponseCallback {

    /**
     * The target screen; its views, lists and listener class are used directly.
     */
    final TabActivityShopcart activity;

    CartRefreshCallback(TabActivityShopcart activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        try {
            JSONObject jsonObjectRoot = new JSONObject(responseInfo);
            activity.userIdText = jsonObjectRoot.getString("success");// success:true or false
            // The lists are cleared before the success check, so any parsed reply replaces the old
            // rows, possibly with none.
            activity.shopCarts.clear();
            activity.products.clear();
            if ("true".equals(activity.userIdText)) {
                activity.listView.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
                activity.sumLayout.setVisibility(View.VISIBLE);
                activity.editView.setVisibility(View.VISIBLE);
                // The box is checked only when allChecked is "true", and unchecked otherwise. Its
                // listener is detached meanwhile, so this sends no new select-all request.
                boolean allChecked = "true".equals(jsonObjectRoot.getString("allChecked"));
                activity.selectAllBox.setOnCheckedChangeListener(null);
                activity.selectAllBox.setChecked(allChecked);
                activity.selectAllBox.setOnCheckedChangeListener(activity.new SelectAllListener());
                // 准备商品列表的数据
                JSONArray jsonArrayMerchats = jsonObjectRoot.getJSONArray("merchats");
                // Each merchant entry's userCarList is a JSON array string, which is reparsed with
                // net.sf.json below.
                for (int i = 0; i < jsonArrayMerchats.length(); i++) {
                    ShopCart shopCart = new ShopCart();
                    JSONObject jsonObjectOrder = (JSONObject) jsonArrayMerchats.opt(i);
                    shopCart.setMerchantId(jsonObjectOrder.getString("merchantId"));// 商城Id
                    shopCart.setMerchantName(jsonObjectOrder.getString("merchantName"));// 商城名称
                    shopCart.setUserCarList(jsonObjectOrder.getString("userCarList"));// 购物车的商品信息JSONArray
                    activity.shopCarts.add(shopCart);

                    net.sf.json.JSONArray jsonArray = net.sf.json.JSONArray.fromObject(shopCart.getUserCarList());
                    for (int k = 0; k < jsonArray.size(); k++) {
                        CartProduct product = new CartProduct();
                        net.sf.json.JSONObject josn = (net.sf.json.JSONObject) jsonArray.opt(k);
                        // Any status other than "1" leaves the row unselected.
                        if ("1".equals(josn.getString("status"))) {
                            product.setSelected(true);
                        } else {
                            product.setSelected(false);
                        }
                        product.setGoodsId(josn.getString("goodsId"));// 商品Id
                        product.setName(josn.getString("name"));// 商品名称
                        product.setAppPrice(josn.getString("appPrice"));// 商品价格
                        // merchantName is set only on a merchant's first item; later items go
                        // without it.
                        if (k == 0) {
                            product.setMerchantName(shopCart.getMerchantName());// 商城名称
                        }
                        product.setMerchantId(shopCart.getMerchantId());// 商城id
                        product.setImageUrl("https://images.example/" + josn.getString("imageUrl"));// 商品图片地址
                        // parseInt throws on non-numeric text; the outer catch then skips
                        // refreshView and the adapter notification.
                        product.setNumber(Integer.parseInt(josn.getString("number")));// 购买的商品数量
                        product.setStoreNum(Integer.parseInt(josn.getString("storeNum")));// 商品库存
                        // For example, number 0 with storeNum 10 is left out of products.
                        if (product.getNumber() > 0 && product.getStoreNum() > 0)
                            activity.products.add(product);
                    }
                }
            } else {
                MainActivity.instance.updateRedPoint(0);
            }
            // Runs for both "true" and other flags once parsing completes.
            activity.refreshView();
            // 刷新商品列表
            activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.listView.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.sumLayout.setVisibility(View.GONE);
        activity.editView.setVisibility(View.GONE);
        // Each error attaches a fresh listener that retries through requestUpdateStatus rather
        // than requestCartInfo.
        activity.emptyButton.setOnClickListener(new CartRefreshRetryClickListener(this));
    }
}
