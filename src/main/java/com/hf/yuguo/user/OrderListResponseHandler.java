/*
 * Handles one page of the order list on MyOrderAllActivity. A "true" reply appends each
 * "userOrder" element to activity.orders, refreshes the adapter and advances pageIndex. A "false"
 * reply means there are no more orders: a toast on later pages, or the empty layout on page 1.
 * onError swaps in the no-network layout and binds the retry button to an OrderRetryClickListener
 * over this handler.
 */
package com.hf.yuguo.user;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.Order;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/** 加载订单列表回调 */
class OrderListResponseHandler implements HttpRequestUtils.ResponseCallback {

    final MyOrderAllActivity activity;

    OrderListResponseHandler(MyOrderAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The success flag is kept in activity.success. Other values change nothing.
            activity.success = jsonObject.getString("success");
            if ("false".equals(activity.success)) {
                if (activity.pageIndex != 1) {
                    Toast.makeText(activity, "已加载完毕", Toast.LENGTH_SHORT).show();
                } else if (activity.pageIndex == 1) {
                    activity.noNetLayout.setVisibility(View.GONE);
                    activity.emptyOrderLayout.setVisibility(View.VISIBLE);
                }
            } else if ("true".equals(activity.success)) {
                activity.noNetLayout.setVisibility(View.GONE);
                activity.emptyOrderLayout.setVisibility(View.GONE);
                activity.orderListView.setVisibility(View.VISIBLE);
                JSONArray orderArray = jsonObject.getJSONArray("userOrder");
                // Orders are appended to the existing list; ResetOrderTask clears it before
                // reloading from page 1.
                for (int i = 0; i < orderArray.length(); i++) {
                    Order order = new Order();
                    JSONObject objItem = (JSONObject) orderArray.opt(i);
                    order.setOrderId(objItem.getString("orderId"));
                    order.setCreateTime(objItem.getString("createTime"));
                    order.setReceiver(objItem.getString("receiver"));
                    order.setOrderStatus(objItem.getString("orderStatus"));
                    order.setPayWay(objItem.getString("payWay"));
                    order.setCount(objItem.getString("count"));
                    if (!"null".equals(objItem.getString("totalTemplatePrice"))) {
                        if (objItem.getString("totalTemplatePrice") != null) {
                            objItem.getString("totalTemplatePrice");
                        }
                    }
                    if (!"null".equals(objItem.getString("couponPrice"))) {
                        if (objItem.getString("couponPrice") != null) {
                            objItem.getString("couponPrice");
                        }
                    }
                    // Only summary fields are copied, and goodsInfoList stays a JSON string.
                    order.setTotalMoney("" + objItem.getString("totalMoney"));
                    order.setGoodsInfoList(objItem.getString("goodsInfoList"));
                    activity.orders.add(order);
                }
                activity.orderAdapter.notifyDataSetChanged();
                // pageIndex advances only after a successful page, for example from 2 to 3. A
                // later "false" reply therefore reads as the end of the list, not as having no
                // orders.
                activity.pageIndex++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.orderListView.setVisibility(View.GONE);
        activity.emptyOrderLayout.setVisibility(View.GONE);
        activity.noNetLayout.setVisibility(View.VISIBLE);
        activity.retryButton.setOnClickListener(new OrderRetryClickListener(this));
    }
}
