/*
 * Parses the cart-list response for the edit screen of TabActivityShopcartEdit and rebuilds its
 * products list and selectedProducts map from each merchant's userCarList. onSuccess writes the
 * response's success flag into the activity's userIdText. Only when that flag is "true" does it
 * clear and refill both collections, dropping items whose number or storeNum is zero or below. The
 * list refresh, the unchecked select-all box and the dialog dismissal sit after the try block, so
 * they still run when parsing throws. onError only shows a toast and dismisses loadingDialog,
 * leaving earlier data in place.
 */
package com.hf.yuguo.shopcart;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.CartProduct;
import com.hf.yuguo.model.ShopCart;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车编辑页面加载回调
 */
class CartEditLoadCallback implements HttpRequestUtils.ResponseCallback {

    /**
     * The edit screen whose fields this callback reads and rewrites; it is set once in the
     * constructor.
     */
    final TabActivityShopcartEdit activity;

    CartEditLoadCallback(TabActivityShopcartEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        try {
            JSONObject jsonObjectRoot = new JSONObject(responseInfo);
            activity.userIdText = jsonObjectRoot.getString("success");// success:true or false
            if ("true".equals(activity.userIdText)) {
                // Both collections are cleared before refilling, so a repeated load does not
                // duplicate rows; when success is not "true" they keep their old content.
                activity.products.clear();
                activity.selectedProducts.clear();
                JSONArray jsonArrayMerchats = jsonObjectRoot.getJSONArray("merchats");
                for (int i = 0; i < jsonArrayMerchats.length(); i++) {
                    ShopCart shopCart = new ShopCart();
                    JSONObject jsonObjectOrder = (JSONObject) jsonArrayMerchats.opt(i);
                    shopCart.setMerchantId(jsonObjectOrder.getString("merchantId"));// 商城id
                    shopCart.setMerchantName(jsonObjectOrder.getString("merchantName"));// 商城名称
                    shopCart.setUserCarList(jsonObjectOrder.getString("userCarList"));// 购物车的商品信息JSONArray
                    // userCarList is kept as a raw string and reparsed with the net.sf.json
                    // library, while the outer response uses org.json.
                    net.sf.json.JSONArray jsonArray = net.sf.json.JSONArray.fromObject(shopCart.getUserCarList());
                    for (int k = 0; k < jsonArray.size(); k++) {
                        CartProduct product = new CartProduct();
                        net.sf.json.JSONObject josn = (net.sf.json.JSONObject) jsonArray.opt(k);
                        // Every row starts unticked here; no status field is read on this screen.
                        product.setSelected(false);
                        product.setGoodsId(josn.getString("goodsId"));// 商品Id
                        product.setName(josn.getString("name"));// 商品名称
                        product.setAppPrice(josn.getString("appPrice"));// 商品价格
                        // Only the first item of each merchant gets merchantName, while merchantId
                        // is set on every item.
                        if (k == 0) {
                            product.setMerchantName(shopCart.getMerchantName());// 商城名称
                        }
                        product.setMerchantId(shopCart.getMerchantId());// 商城id
                        product.setImageUrl("https://images.example/" + josn.getString("imageUrl"));// 商品图片地址
                        product.setGoodsProperty(josn.getString("goodsProperty"));// 商品规格
                        // Integer.parseInt throws on non-numeric number or storeNum; the catch
                        // below then ends both loops, keeping only the rows added so far.
                        product.setNumber(Integer.parseInt(josn.getString("number")));// 购买的商品数量
                        product.setStoreNum(Integer.parseInt(josn.getString("storeNum")));// 商品库存
                        // Example: number 2 with storeNum 0 is skipped, while number 1 with
                        // storeNum 5 is kept.
                        if (product.getNumber() > 0 && product.getStoreNum() > 0) {
                            activity.products.add(product);
                            // Keyed by the product's row in products, as the row ticks are.
                            activity.selectedProducts.put(activity.products.size() - 1, product);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These calls sit outside the try, so the screen is redrawn and the dialog closed even
        // after a parse failure.
        activity.refreshEmptyState();
        activity.selectAllBox.setChecked(false);
        activity.adapter.notifyDataSetChanged();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onError(VolleyError error) {
        // A network failure keeps the old products and selection; only the toast and the dialog
        // dismissal happen.
        Toast.makeText(activity, "出错啦，请重试！", Toast.LENGTH_SHORT).show();
        activity.loadingDialog.dismiss();
    }
}
