/*
 * Exposes three methods to the page script in the activity's web view: one opens the receiver
 * address picker for a result, one fills the activity's order and payment fields and starts the
 * chosen payment path, and one stores the logged-in user in shared preferences.
 */
package com.hf.yuguo.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import com.hf.yuguo.pay.PayInfo;
import com.hf.yuguo.user.ManageReceiverActivity;

class EveryOneJsBridge {

    final EveryOneGetActivity activity;

    EveryOneJsBridge(EveryOneGetActivity activity) {
        super();
        this.activity = activity;
    }

    @JavascriptInterface
    public void goSelectAddress() {
        Intent intent = new Intent(activity, ManageReceiverActivity.class);
        intent.putExtra("onResult", true);
        // Request code 2 lets the activity's result handling recognise the picker's return.
        activity.startActivityForResult(intent, 2);
    }

    @JavascriptInterface
    public void goPay(String money, String payType, String orderId) {
        // The static copy of the order id is what the payment result handler appends to the page
        // address after a successful payment.
        EveryOneGetActivity.lastUrl = orderId;
        activity.orderType = "7";
        activity.orderNo = money;
        activity.payNo = payType;
        activity.orderId = orderId;
        activity.productId = "everyOneGet";
        activity.payInfo = new PayInfo();
        activity.payInfo.setSubject("一元购");
        activity.payInfo.setOrderId(orderId);
        // A money value that is not numeric throws NumberFormatException here, before any payment
        // path starts.
        activity.payInfo.setAmount(Double.parseDouble(money));
        activity.payInfo.setQuantity(1);
        activity.payInfo.setOrderType(Integer.parseInt(activity.orderType));
        // Pay type 1 records the payment and fetches one account, pay type 4 sets the static
        // loaded flag and fetches the other, and any other value only leaves the fields set.
        if ("1".equals(payType)) {
            activity.createAliPayRecord(activity.requestQueue);
            activity.fetchAlipayAccount();
        } else if ("4".equals(payType)) {
            EveryOneGetActivity.loaded = true;
            activity.fetchWeChatAccount();
        }
    }

    @JavascriptInterface
    public void getUserId(String userName, String userId) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        // Clearing first drops every other key in userInfo, so only the values written below
        // remain.
        editor.clear();
        editor.putString("userName", userName);
        editor.putString("userId", userId);
        editor.putString("msgId", userId);
        editor.putBoolean("notifyCoupon", true);
        editor.putBoolean("notifyDelivery", true);
        editor.putBoolean("notifyOrder", true);
        editor.commit();
    }
}
