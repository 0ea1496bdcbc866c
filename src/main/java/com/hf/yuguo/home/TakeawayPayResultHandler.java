/*
 * Handles messages for TakeawayDetermineOrderActivity. A message with what 1 carries an Alipay
 * result string, parsed by AlipayResultParser. A message with what 2 carries a check result, shown
 * in a toast. Status 9000 opens LifeserviceOrderDetailsActivity for orderId and finishes the
 * activity. Status 8000 only reports that the result is being confirmed, and any other status
 * reports failure.
 */
package com.hf.yuguo.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.hf.yuguo.pay.alipay.AlipayResultParser;
import com.hf.yuguo.user.LifeserviceOrderDetailsActivity;

class TakeawayPayResultHandler extends Handler {
    final TakeawayDetermineOrderActivity activity;

    TakeawayPayResultHandler(TakeawayDetermineOrderActivity takeawayDetermineOrderActivity) {
        this.activity = takeawayDetermineOrderActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // message.obj must be a String here, or the cast throws.
                AlipayResultParser alipayResultParser = new AlipayResultParser((String) message.obj);
                alipayResultParser.parse();
                String resultStatus = alipayResultParser.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    this.activity.toaster.show("支付成功");
                    Intent intent = new Intent(this.activity, LifeserviceOrderDetailsActivity.class);
                    intent.putExtra("orderId", this.activity.orderId);
                    // The static servicePhone and orderType "1" are passed along with the order
                    // id.
                    intent.putExtra("orderType", "1");
                    intent.putExtra("servicePhone", TakeawayDetermineOrderActivity.servicePhone);
                    this.activity.startActivity(intent);
                    // Finishing removes this screen, so going back from the details screen does
                    // not return to it.
                    this.activity.finish();
                    return;
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    this.activity.toaster.show("支付结果确认中");
                    return;
                } else {
                    this.activity.toaster.show("支付失败");
                    return;
                }
            case 2:
                Toast.makeText(this.activity, "检查结果为：" + message.obj, Toast.LENGTH_SHORT).show();
                return;
            // Messages with any other what value are ignored.
            default:
                return;
        }
    }
}
