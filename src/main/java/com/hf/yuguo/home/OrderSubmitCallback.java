/*
 * Handles the order submission reply: on a true success flag, pay way 1 or 4 with a positive
 * amount left after the coupon opens the payment screen with the order details, and every other
 * case opens UserLifeServiceOrderActivity; both show a success toast. A false flag or a parse or
 * network error does nothing.
 */
package com.hf.yuguo.home;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.pay.SelectPayWayActivity;
import com.hf.yuguo.user.UserLifeServiceOrderActivity;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderSubmitCallback implements HttpRequestUtils.ResponseCallback {

    final DetermineOrderActivity activity;

    OrderSubmitCallback(DetermineOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            String success = root.getString("success");
            if ("true".equals(success)) {
                // Example: payWay 1, totalAmount 50 and couponMoney 20 leave 30 to pay and open
                // the payment screen; with couponMoney 50 nothing remains and the order list opens
                // instead.
                if ((1 == activity.payWay || 4 == activity.payWay) && (activity.totalAmount - activity.couponMoney) > 0.00 && 5 != activity.payWay) {
                    Intent intent = new Intent(activity, SelectPayWayActivity.class);
                    intent.putExtra("orderId", activity.orderId);
                    if (activity.totalAmount - activity.couponMoney > 0.00) {
                        intent.putExtra("orderSum", activity.totalAmount - activity.couponMoney + "");
                    } else {
                        intent.putExtra("orderSum", "0");
                    }
                    intent.putExtra("paywaytype", activity.payWay);
                    // productId comes from the first goods entry, so orderGoods must hold at least
                    // one item.
                    intent.putExtra("productId", activity.orderGoods.get(0).getGoodsId());

                    intent.putExtra("orderType", activity.orderType);
                    activity.startActivity(intent);
                    Toast.makeText(activity, "订单生成成功", Toast.LENGTH_SHORT).show();

                } else {
                    Intent intent = new Intent(activity, UserLifeServiceOrderActivity.class);
                    activity.startActivity(intent);
                    Toast.makeText(activity, "订单生成成功", Toast.LENGTH_SHORT).show();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}
