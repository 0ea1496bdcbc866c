package com.hf.yuguo.pay.alipay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.hf.yuguo.pay.PayInfo;
import com.hf.yuguo.pay.PayResultUrls;
import com.hf.yuguo.utils.RsaUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Pays one order through the Alipay app with the merchant account that the server handed out.
 * The raw result text arrives at the handler as message what 1, for AlipayResultParser.
 */
public class AlipayPayer {
    private static final int SDK_PAY_FLAG = 1;

    private final Handler handler;
    private final Activity activity;
    private final String orderId;
    private final String productId;
    private final String partner;
    private final String seller;
    private final String rsaPrivate;

    public AlipayPayer(Handler handler, Activity activity, String orderId, String productId,
            String partner, String seller, String rsaPrivate) {
        this.handler = handler;
        this.activity = activity;
        this.orderId = orderId;
        this.productId = productId;
        this.partner = partner;
        this.seller = seller;
        this.rsaPrivate = rsaPrivate;
    }

    public void alipay(PayInfo payInfo) {
        // Screens that name no subject pay under their order number.
        String orderInfo = "partner=\"" + partner + "\"&seller_id=\"" + seller
                + "\"&out_trade_no=\"" + orderId + "\"&subject=\"" + (payInfo.getSubject() != null ? payInfo.getSubject() : payInfo.getOrderNo())
                + "\"&body=\"" + productId + "\"&total_fee=\""
                + String.format(Locale.US, "%.2f", payInfo.getAmount())
                + "\"&notify_url=\"" + PayResultUrls.ALIPAY_RESULT_URL
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        // signWithRsa answers null when the key is not a PKCS8 RSA key; the order then goes
        // unsigned.
        String sign = RsaUtil.signWithRsa(orderInfo, rsaPrivate, "utf-8");
        if (sign != null) {
            try {
                sign = URLEncoder.encode(sign, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        final String payString = orderInfo + "&sign=\"" + (sign == null ? "" : sign) + "\"&sign_type=\"RSA\"";
        // The payment call blocks until the user leaves the payment screen, so it runs off the UI
        // thread.
        new Thread() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(payString, true);
                handler.sendMessage(handler.obtainMessage(SDK_PAY_FLAG, result));
            }
        }.start();
    }
}
