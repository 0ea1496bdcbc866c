/*
 * Handles the messages that follow a payment attempt on the confirmation screen. Message 1 carries
 * the raw payment result string, which is parsed into a status and shown as a toast; on success
 * the screen also closes. Message 2 shows a check result. The handler runs on the thread whose
 * looper it was created on.
 */
package com.hf.yuguo.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.hf.yuguo.pay.alipay.AlipayResultParser;

/**
 * 支付处理
 */
class ConfirmationPayResultHandler extends Handler {
        /**
         * The screen whose toaster, tag and lifecycle the messages act on.
         */
        final ConfirmationCheckActivity activity;

        ConfirmationPayResultHandler(ConfirmationCheckActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj must be a String here; any other object type throws ClassCastException
                // before parsing.
                case 1:
                    AlipayResultParser parseResult = new AlipayResultParser(
                            (String) msg.obj);
                    parseResult.parse();
                    String resultStatus = parseResult.getResultStatus();
                    // resultStatus 为“9000”表示支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        activity.toaster.show("支付成功");
                        // Only tag 2 opens the result screen; every other tag just closes this
                        // screen after the toast.
                        if(activity.tag== 2)
                        {
                            Intent intent = new Intent(activity,
                                    com.hf.yuguo.home.PaymentResultActivity.class);
                            activity.startActivity(intent);
                        }
                        activity.finish();
                    } else {
                        // "8000"表示支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            activity.toaster.show("支付结果确认中");
                        } else {
                            // 其他值均视为支付失败
                            activity.toaster.show("支付失败");
                        }
                    }

                    break;
                case 2:
                    // msg.obj is concatenated as it is, so a null obj shows the word null.
                    Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
            }
        }

    }
