/*
 * After an order submit succeeds, sends the user either to the payment chooser with the order
 * details or to the service order list, and toasts that the order was created. The payment route
 * reads the orderId set by MilkOrderIdCallback. It also needs at least one entry in orderItems.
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

class MilkOrderSubmitCallback implements HttpRequestUtils.ResponseCallback {
    final MilkDeterMineOrderActivity activity;

    MilkOrderSubmitCallback(MilkDeterMineOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonResponse) {
        try {
            JSONObject json = new JSONObject(jsonResponse);
            if ("true".equals(json.getString("success"))) {
                // Only pay ways 1 and 4 with a positive amount left after the coupon go to
                // payment. For example, total 30.0 with coupon 30.0 leaves 0.0 and opens the order
                // list instead.
                if ((1 == this.activity.payWay || 4 == this.activity.payWay) && this.activity.totalPrice - this.activity.couponMoney > 0.0d) {
                    Intent intent = new Intent(this.activity, SelectPayWayActivity.class);
                    intent.putExtra("orderId", this.activity.orderId);
                    if (this.activity.totalPrice - this.activity.couponMoney > 0.0d) {
                        // The amount is sent as text built from the double, e.g. 30.0 minus 5.0
                        // gives "25.0".
                        intent.putExtra("orderSum", (this.activity.totalPrice - this.activity.couponMoney) + "");
                    } else {
                        intent.putExtra("orderSum", "0");
                    }
                    intent.putExtra("paywaytype", this.activity.payWay);
                    // get(0) throws IndexOutOfBoundsException if orderItems is empty.
                    intent.putExtra("productId", this.activity.orderItems.get(0).getGoodsId());
                    intent.putExtra("orderType", "2");
                    this.activity.startActivity(intent);
                    Toast.makeText(this.activity, "订单生成成功", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent1 = new Intent(this.activity, UserLifeServiceOrderActivity.class);
                this.activity.startActivity(intent1);
                Toast.makeText(this.activity, "订单生成成功", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
