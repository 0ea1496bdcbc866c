/*
 * Handles a tap on an order row. An order whose status is "退款中" opens the refund details screen
 * with amount, payment method and ostatus. Any other order opens the order details screen with id,
 * type, status, validation code and date, group list and service phone. All values are read from
 * the adapter's list at click time using the bound position.
 */
package com.hf.yuguo.user.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.home.RefundDetialsActivity;
import com.hf.yuguo.user.LifeserviceOrderDetailsActivity;

class OrderItemClickListener implements View.OnClickListener {
    final LifeServiceOrderAdapter adapter;
    final int position;

    OrderItemClickListener(final LifeServiceOrderAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only guards an empty list; the bound position must still be below the current size.
        if(adapter.orders.size() > 0)
        {
            // This status string must match the one getView displays for the order.
            if(adapter.orders.get(position).getOrderStatus().equals("退款中"))
            {
                Intent intent = new Intent(adapter.context, RefundDetialsActivity.class);
                intent.putExtra("totalMoney", adapter.orders.get(position).getTotalMoney());
                intent.putExtra("payWay", adapter.orders.get(position).getPayWay());
                intent.putExtra("ostatus", adapter.orders.get(position).getOstatus());
                adapter.context.startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(adapter.context, LifeserviceOrderDetailsActivity.class);
                intent.putExtra("orderId", adapter.orders.get(position).getOrderId());
                intent.putExtra("orderType", adapter.orders.get(position).getOrderType());
                intent.putExtra("orderStatus", adapter.orders.get(position).getOrderStatus());
                intent.putExtra("validateCode", adapter.orders.get(position).getValidateCode());
                intent.putExtra("validateDate", adapter.orders.get(position).getValidateDate());
                intent.putExtra("groupReList", adapter.orders.get(position).getGroupReList());
                intent.putExtra("servicePhone", adapter.orders.get(position).getServicePhone());
                // The new-task flag is set only on this branch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);
            }
        }
    }
}
