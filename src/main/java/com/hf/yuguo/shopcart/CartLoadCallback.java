/*
 * Builds the cart tab of TabActivityShopcart from a cart-list response: merchants go into
 * shopCarts and their purchasable items into products, then refreshView and the adapter redraw the
 * screen. onSuccess hides the empty layout first and clears both lists. Only when success is
 * "true" does it refill them and show the list, sum and edit views; otherwise it calls
 * updateRedPoint(0) on MainActivity.instance. A parse exception skips the redraw calls, since they
 * sit inside the try. onError switches to the empty layout and wires its button to
 * CartRetryClickListener, which calls requestCartInfo again.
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
 * 购物车列表加载回调
 */
class CartLoadCallback implements HttpRequestUtils.ResponseCallback {

    /**
     * The cart tab whose views, lists and SelectAllListener inner class are used directly from
     * here.
     */
    final TabActivityShopcart activity;

    CartLoadCallback(TabActivityShopcart activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        // Hidden before parsing, whatever the success flag turns out to be.
        activity.emptyLayout.setVisibility(View.GONE);
        try {
            JSONObject jsonObjectRoot = new JSONObject(responseInfo);
            activity.userIdText = jsonObjectRoot.getString("success");// success:true or false
            // Cleared before the success check, so a "false" response leaves both lists empty when
            // refreshView runs.
            activity.shopCarts.clear();
            activity.products.clear();
            if ("true".equals(activity.userIdText)) {
                activity.listView.setVisibility(View.VISIBLE);
                activity.sumLayout.setVisibility(View.VISIBLE);
                activity.editView.setVisibility(View.VISIBLE);
                // The select-all box is set in both directions here, so it always matches the
                // server flag. Its listener is detached meanwhile, so this sends no select-all
                // request.
                boolean allChecked = "true".equals(jsonObjectRoot.getString("allChecked"));
                activity.selectAllBox.setOnCheckedChangeListener(null);
                activity.selectAllBox.setChecked(allChecked);
                activity.selectAllBox.setOnCheckedChangeListener(activity.new SelectAllListener());

                JSONArray jsonArrayMerchats = jsonObjectRoot.getJSONArray("merchats");

                for (int i = 0; i < jsonArrayMerchats.length(); i++) {
                    ShopCart shopCart = new ShopCart();
                    JSONObject jsonObjectOrder = (JSONObject) jsonArrayMerchats.opt(i);
                    shopCart.setMerchantId(jsonObjectOrder.getString("merchantId"));
                    shopCart.setMerchantName(jsonObjectOrder.getString("merchantName"));
                    shopCart.setUserCarList(jsonObjectOrder.getString("userCarList"));
                    // shopCarts keeps every merchant, even one whose items are all filtered out of
                    // products.
                    activity.shopCarts.add(shopCart);

                    net.sf.json.JSONArray jsonArray = net.sf.json.JSONArray.fromObject(shopCart.getUserCarList());
                    for (int k = 0; k < jsonArray.size(); k++) {
                        CartProduct product = new CartProduct();
                        net.sf.json.JSONObject josn = (net.sf.json.JSONObject) jsonArray.opt(k);
                        // Status "1" marks a row as selected; any other value, including an empty
                        // one, leaves it unselected.
                        if ("1".equals(josn.getString("status"))) {
                            product.setSelected(true);
                        } else {
                            product.setSelected(false);
                        }
                        product.setGoodsId(josn.getString("goodsId"));
                        product.setName(josn.getString("name"));
                        product.setAppPrice(josn.getString("appPrice"));
                        // merchantName is attached only to a merchant's first item.
                        if (k == 0) {
                            product.setMerchantName(shopCart.getMerchantName());
                        }
                        product.setMerchantId(shopCart.getMerchantId());
                        product.setImageUrl("https://images.example/" + josn.getString("imageUrl"));
                        product.setGoodsProperty(josn.getString("goodsProperty"));
                        product.setNumber(Integer.parseInt(josn.getString("number")));
                        product.setStoreNum(Integer.parseInt(josn.getString("storeNum")));
                        // Rows whose number or storeNum is 0 or below are not listed; for example,
                        // number 3 with storeNum 0 is dropped.
                        if (product.getNumber() > 0 && product.getStoreNum() > 0)
                            activity.products.add(product);
                    }
                }
            } else {
                // With a non-"true" flag the badge count is set to 0.
                MainActivity.instance.updateRedPoint(0);
            }
            // Reached only when parsing finishes; an exception above skips both this and the
            // adapter notification.
            activity.refreshView();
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
        // A new listener is attached on each failure, replacing any earlier one on emptyButton.
        activity.emptyButton.setOnClickListener(new CartRetryClickListener(this));
    }
}
