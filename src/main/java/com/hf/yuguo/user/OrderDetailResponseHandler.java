/*
 * Fills OrderDetailsActivity from the order-detail reply. onSuccess reads the first "userOrder"
 * element into an Order and sets button labels, tracking visibility and flags from the status
 * text. It then fills the receiver, payment, amount and invoice views. loadGoodsList parses the
 * embedded goods list, installs an OrderGoodsAdapter and requests logistics for the first goods. A
 * "false" reply shows the empty view instead. The loading dialog closes after either reply.
 */
package com.hf.yuguo.user;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.MallGoodsVo;
import com.hf.yuguo.model.Order;
import com.hf.yuguo.user.adapter.OrderGoodsAdapter;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 加载订单详情回调 */
class OrderDetailResponseHandler implements HttpRequestUtils.ResponseCallback {

    final OrderDetailsActivity activity;

    OrderDetailResponseHandler(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            // The success flag overwrites activity.orderId, so goods are tagged with
            // activity.orderId2 instead.
            activity.orderId = jsonObject.getString("success");
            if ("false".equals(activity.orderId)) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.detailsLayout.setVisibility(View.GONE);
                activity.buttonBar.setVisibility(View.GONE);
                activity.goodsListView.setVisibility(View.GONE);
            } else if ("true".equals(activity.orderId)) {
                JSONArray orderArray = jsonObject.getJSONArray("userOrder");
                Order order = new Order();
                JSONObject objItem = orderArray.getJSONObject(0);
                order.setOrderId(objItem.getString("orderId"));
                order.setCreateTime(objItem.getString("createTime"));
                order.setReceiver(objItem.getString("receiver"));
                order.setAddress(objItem.getString("address"));
                order.setTelPhone(objItem.getString("telPhone"));
                order.setOrderStatus(objItem.getString("orderStatus"));
                order.setPayWay(objItem.getString("payWay"));
                order.setCount(objItem.getString("count"));
                order.setTotalMoney(objItem.getString("totalMoney"));
                order.setGoodsInfoList(objItem.getString("goodsInfoList"));
                order.setTotalTemplatePrice(objItem.getString("totalTemplatePrice"));
                order.setCouponPrice(objItem.getString("couponPrice"));
                order.setBillTitle(objItem.getString("billTitle"));
                // billType "3" or a JSON null billContent both yield the no-invoice text, which
                // later selects the plain invoice display.
                if ("3".equals(objItem.getString("billType")) || objItem.isNull("billContent")) {
                    order.setBillContent("不开发票");
                } else {
                    order.setBillContent(objItem.getString("billContent"));
                }
                String status = order.getOrderStatus();
                activity.orderIdView.setText(order.getOrderId());
                activity.statusView.setText(status);
                // Tracking is hidden and loaded is cleared first, so only the awaiting-receipt
                // branch turns them on. loaded must be set before loadGoodsList, which passes it
                // to the adapter.
                activity.trackingLayout.setVisibility(View.GONE);
                activity.loaded = false;
                // For a pending-payment order, cash on delivery gets a confirm-receipt label and
                // other pay ways get a pay-now label.
                if ("待付款".equals(status)) {
                    if ("货到付款".equals(order.getPayWay())) {
                        activity.rightButton.setText("确认收货");
                    } else {
                        activity.rightButton.setText("立即付款");
                    }
                } else if ("待收货".equals(status)) {
                    activity.rightButton.setText("确认收货");
                    activity.loaded = true;
                    activity.leftButton.setVisibility(View.GONE);
                    activity.trackingLayout.setVisibility(View.VISIBLE);
                } else if ("待评价".equals(status)) {
                    activity.leftButton.setText("返修/退货");
                    activity.rightButton.setText("立即评价");
                    activity.orderState = 1;
                } else if ("完成".equals(status)) {
                    activity.leftButton.setText("返修/退货");
                    activity.rightButton.setText("再次购买");
                    activity.orderState = 1;
                } else if ("待退货".equals(status)) {
                    activity.leftButton.setVisibility(View.GONE);
                    activity.rightButton.setVisibility(View.GONE);
                }
                activity.orderTimeView.setText(order.getCreateTime());
                activity.receiverNameView.setText(order.getReceiver());
                activity.receiverNumberView.setText(order.getTelPhone());
                activity.receiverAddressView.setText(order.getAddress());
                activity.payWayView.setText(order.getPayWay());
                // A JSON null read through getString arrives as the text "null". It is replaced
                // with 0.0 so parseDouble succeeds.
                if ("null".equals(order.getCouponPrice())) {
                    order.setCouponPrice("0.0");
                }
                if ("null".equals(order.getTotalTemplatePrice())) {
                    order.setTotalTemplatePrice("0.0");
                }
                double orderSum = Double.parseDouble(order.getTotalMoney());
                double templatePriceD = Double.parseDouble(order.getTotalTemplatePrice());
                double couponPriceD = Double.parseDouble(order.getCouponPrice());
                // The goods subtotal is rebuilt from the paid total as total minus delivery fee
                // plus coupon. For example, 100.0 - 10.0 + 5.0 = 95.0, formatted by priceFormat.
                activity.orderSumView.setText("" + activity.priceFormat.format(orderSum - templatePriceD + couponPriceD));
                activity.deliverCashView.setText(order.getTotalTemplatePrice());
                activity.returnCashView.setText(order.getCouponPrice());
                activity.finalSumView.setText("" + order.getTotalMoney());
                // When an invoice is requested, the view shows the title and content joined by a
                // hyphen.
                if ("不开发票".equals(order.getBillContent())) {
                    activity.invoiceInfoView.setText(order.getBillContent());
                } else {
                    activity.invoiceInfoView.setText(order.getBillTitle() + "-" + order.getBillContent());
                }
                loadGoodsList(order.getGoodsInfoList());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try, so the dialog also closes when parsing stops at a JSONException.
        activity.loadingDialog.dismiss();
    }

    /**
     * 加载订单中的商品列表
     *
     * @param ordersJson
     *            订单中的产品信息
     */
    private void loadGoodsList(String ordersJson) throws JSONException {
        // goodsInfoList arrives as a JSON string and is parsed with Json-lib (net.sf.json), not
        // org.json.
        net.sf.json.JSONArray array = net.sf.json.JSONArray.fromObject(ordersJson);
        // The list is emptied and the static selectedGoodsIndex is reset to 0, so a reload neither
        // appends to old goods nor keeps an old selection.
        activity.goodsList.clear();
        OrderDetailsActivity.selectedGoodsIndex = 0;
        for (int i = 0; i < array.size(); i++) {
            net.sf.json.JSONObject goodsJsonObject = (net.sf.json.JSONObject) array.opt(i);
            MallGoodsVo goods = new MallGoodsVo();
            goods.setOrderId(activity.orderId2);
            goods.setGoodsId(goodsJsonObject.getString("goodsId"));
            goods.setGoodsTitle(goodsJsonObject.getString("goodsTitle"));
            goods.setGoodsPrice(goodsJsonObject.getString("goodsPrice"));
            goods.setGoodsCount(goodsJsonObject.getString("goodsCount"));
            goods.setGoodsImage("https://cdn.example/" + goodsJsonObject.getString("goodsImage"));
            activity.goodsList.add(goods);
        }
        // The adapter receives the tracking views and the loaded flag set in onSuccess.
        activity.orderDetailsAdapter = new OrderGoodsAdapter(activity, activity.goodsList, activity.trackingDetailsView, activity.trackingTimeView, activity.userId, activity.loaded);
        activity.goodsListView.setAdapter(activity.orderDetailsAdapter);
        // Logistics are requested for the first goods only. An empty goods array makes get(0)
        // throw IndexOutOfBoundsException.
        activity.loadLogistics(activity.goodsList.get(0).getGoodsId());
    }

    @Override
    public void onError(VolleyError error) {
        // A network error only shows a toast and closes the dialog; the detail views keep their
        // previous contents.
        Toast.makeText(activity, "出错啦，请重试！", Toast.LENGTH_SHORT).show();
        activity.loadingDialog.dismiss();
    }
}
