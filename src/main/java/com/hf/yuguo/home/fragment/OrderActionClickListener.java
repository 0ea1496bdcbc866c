/*
 * Handles the order detail action button. When its label reads "去支付", it opens the pay-way screen
 * with the order's id, total, pay way, product and type. Otherwise, if the first shop's status is
 * "已支付" or "进行中" and orderType is not "6", it opens the refund screen. Both paths read the first
 * element of shopsList, and the pay path also reads the first of goodsList. Both lists must be
 * filled before a click.
 */
package com.hf.yuguo.home.fragment;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.home.ApplyForRefundActivity;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.pay.SelectPayWayActivity;

class OrderActionClickListener implements View.OnClickListener {
    final LifeServiceOrderDetailsFragment fragment;

    OrderActionClickListener(LifeServiceOrderDetailsFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onClick(View v) {
        if ("去支付".equals(fragment.orderStatusButton.getText().toString())) {
            // Pay-way code: the first recognised pay-way string maps to 4, the second to 1, and
            // any other to 0.
            int paywaytype = 0;
            if ("微信支付".equals(fragment.shopsList.get(0).getPayWay())) {
                paywaytype = 4;
            } else if ("支付宝".equals(fragment.shopsList.get(0).getPayWay())) {
                paywaytype = 1;
            }
            Intent intent = new Intent(fragment.getActivity(), SelectPayWayActivity.class);
            intent.putExtra("orderId", fragment.orderId);
            // Concatenating with "" passes the total as a String extra.
            intent.putExtra("orderSum", "" + fragment.shopsList.get(0).getTotalMoney());
            intent.putExtra("paywaytype", paywaytype);
            intent.putExtra("productId", fragment.goodsList.get(0).getGoodsId());
            intent.putExtra("orderType", fragment.orderType);
            // Only orderType "6" adds the extra hotelTag 1.
            if ("6".equals(fragment.orderType)) {
                intent.putExtra("hotelTag", 1);
            }
            fragment.startActivity(intent);
        } else if (("已支付".equals(fragment.shopsList.get(0).getOrderStatus()) || "进行中".equals(fragment.shopsList.get(0).getOrderStatus())) && !"6".equals(fragment.orderType)) {
            Intent intent2 = new Intent(fragment.getActivity(), ApplyForRefundActivity.class);
            intent2.putExtra("validateCode", fragment.shopsList.get(0).getValidateCode());
            intent2.putExtra("totalMoney", fragment.shopsList.get(0).getTotalMoney());
            intent2.putExtra("orderId", fragment.orderId);
            intent2.putExtra("payAway", fragment.status);
            intent2.putExtra("orderType", fragment.orderType);
            fragment.startActivity(intent2);
        }
    }
}
