/*
 * Receives WeChat payment results: onCreate and onNewIntent both pass the delivering intent to the
 * SDK handle, which calls onResp. For a payment response, onResp maps the error code to a message
 * shown in a dialog. On success it also checks static flags on several order screens to choose
 * follow-up screens to open. The dialog's button finishes this activity.
 */
package com.hf.yuguo.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.hf.yuguo.R;
import com.hf.yuguo.home.ConfirmationCheckActivity;
import com.hf.yuguo.home.EveryOneGetActivity;
import com.hf.yuguo.home.PaymentResultActivity;
import com.hf.yuguo.home.TakeawayDetermineOrderActivity;
import com.hf.yuguo.user.LifeserviceOrderDetailsActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    public static boolean isPayResultShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wxpay_result);
        // The SDK handle must exist before handleIntent here and before any later onNewIntent.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for the newly delivered result, since this instance is
        // reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == 5) {//微信支付回调
            String result;
            // Code 0 shows the success text and may open follow-up screens. Codes -1 and -2 show
            // the failure and cancellation texts, and any other code shows a generic error text.
            switch (resp.errCode) {
                case 0:
                    result = "支付成功！";
                    // The three flag checks are independent, so every flag that is set starts its
                    // own screen. Calling finish only requests closing, so the dialog below is
                    // still built.
                    if (ConfirmationCheckActivity.firstOrderFlag) {
                        Intent intent = new Intent(this, PaymentResultActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    if (EveryOneGetActivity.loaded) {
                        Intent intent = new Intent(this, EveryOneGetActivity.class);
                        // The saved lastUrl value is appended as the orderId query parameter of
                        // the details page address.
                        intent.putExtra("url", "https://www.mall.example/everyoneIndiana/appThisStageDetails.do?orderId=" + EveryOneGetActivity.lastUrl);
                        startActivity(intent);
                        finish();
                    }
                    if (TakeawayDetermineOrderActivity.payFlowBusy) {
                        Intent intent = new Intent(this, LifeserviceOrderDetailsActivity.class);
                        // The orderId extra is filled from savedShopName as it stands, and
                        // orderType is always "1".
                        intent.putExtra("orderId", TakeawayDetermineOrderActivity.savedShopName);
                        intent.putExtra("orderType", "1");
                        intent.putExtra("servicePhone", TakeawayDetermineOrderActivity.servicePhone);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case -1:
                    result = "支付失败！";
                    break;
                case -2:
                    result = "您取消了支付！";
                    break;
                default:
                    result = "error:支付失败！";
                    break;
            }

            // The dialog is built for every payment response, including a success that already
            // started a follow-up screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_tip);
            builder.setMessage(result);
            builder.setNegativeButton("确定", new PayDialogClickListener(this));
            builder.show();
        }
    }
}
