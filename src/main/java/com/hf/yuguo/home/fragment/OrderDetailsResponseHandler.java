/*
 * Parses an order details reply into new goodsList and shopsList on the fragment. It then fills
 * the screen: orderType "1" calls fillOrderInfo and any other type calls fillDeliveryInfo. A reply
 * whose success is not "true", a JSON error, or a network error each dismiss the loading dialog.
 * On the success path this handler does not dismiss it.
 */
package com.hf.yuguo.home.fragment;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailsResponseHandler implements HttpRequestUtils.ResponseCallback {
    final LifeServiceOrderDetailsFragment fragment;

    OrderDetailsResponseHandler(LifeServiceOrderDetailsFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("success").equals("true")) {
                JSONArray goodsArray = jsonObject.getJSONArray("goodsInfo");
                // A fresh list per reply, so repeated replies don't pile up entries.
                fragment.goodsList = new ArrayList<>();
                for (int i = 0; i < goodsArray.length(); i++) {
                    LsesGoods goods = new LsesGoods();
                    JSONObject goodsObject = (JSONObject) goodsArray.opt(i);
                    goods.setGoodsId(goodsObject.getString("goodsId"));
                    goods.setGoodsName(goodsObject.getString("goodsTitle"));
                    goods.setGoodsPrice(goodsObject.getString("goodsPrice"));
                    // goodsCount arrives as text and is parsed to int.
                    goods.setCount(Integer.parseInt(goodsObject.getString("goodsCount")));
                    goods.setEndTime(goodsObject.getString("endTime"));
                    goods.setStartTime(goodsObject.getString("startTime"));
                    goods.setDeliveryMode(goodsObject.getString("deliveryMode"));
                    goods.setDeliveryTime(goodsObject.getString("deliveryTime"));
                    goods.setRemark(goodsObject.getString("remark"));
                    // deliveryFee is read only for orderType "1". Other types may omit it, but for
                    // "1" a missing key throws JSONException.
                    if ("1".equals(fragment.orderType)) {
                        goods.setDeliveryFee(goodsObject.getString("deliveryFee"));
                    }
                    fragment.goodsList.add(goods);
                }
                JSONArray deliveryArray = jsonObject.getJSONArray("shopsInfo");
                // Each shop entry carries the order's receiver, address, totals, status and pay
                // way.
                fragment.shopsList = new ArrayList<>();
                for (int i = 0; i < deliveryArray.length(); i++) {
                    LsesShops shop = new LsesShops();
                    JSONObject shopObject = (JSONObject) deliveryArray.opt(i);
                    shop.setName(shopObject.getString("shopsName"));
                    // Shop fields are reused for order data: detailAddress holds the receiver and
                    // shopType holds the pay way.
                    shop.setDetailAddress(shopObject.getString("receiver"));
                    shop.setAddress(shopObject.getString("address"));
                    shop.setTotalMoney(shopObject.getString("totalMoney"));
                    shop.setShopType(shopObject.getString("payWay"));
                    shop.setOrderStatus(shopObject.getString("orderStatus"));
                    shop.setValidateCode(shopObject.getString("validateCode"));
                    shop.setCreateTime(shopObject.getString("createTime"));
                    shop.setShopImages(shopObject.getString("imgUrl"));
                    shop.setId(shopObject.getString("shopId"));
                    shop.setReceiver(shopObject.getString("receiver"));
                    shop.setAddress(shopObject.getString("address"));
                    shop.setMobilePhone(shopObject.getString("mobilPhone"));
                    shop.setRemarkContent(shopObject.getString("remarkContent"));
                    shop.setCusRemark(shopObject.getString("cusRemark"));
                    shop.setLboxFee(shopObject.getString("lboxFee"));
                    // payWay is also stored here, and the action button reads it back through
                    // getPayWay.
                    shop.setPayWay(shopObject.getString("payWay"));
                    // org.json's getString turns a JSON null into the text "null", so both that
                    // and an empty string leave deliveryTime unset.
                    if (!"null".equals(shopObject.getString("deliveryTime"))
                            && !"".equals(shopObject.getString("deliveryTime"))
                            && shopObject.getString("deliveryTime") != null) {
                        shop.setDeliveryTime(shopObject.getString("deliveryTime"));
                    }
                    fragment.shopsList.add(shop);
                }
                // The same orderType "1" test that governs deliveryFee picks the fill method.
                if ("1".equals(fragment.orderType)) {
                    fragment.fillOrderInfo();
                } else {
                    fragment.fillDeliveryInfo();
                }
            } else {
                // With success not "true" the lists are not replaced and keep their previous
                // contents.
                fragment.loadingDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // goodsList may already have been replaced by a partly filled list before the error.
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Network failure only closes the loading dialog.
        fragment.loadingDialog.dismiss();
    }
}
