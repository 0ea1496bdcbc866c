/*
 * Main-thread handler for payment results posted by the payer. Message 1 carries the raw result
 * text; AlipayResultParser turns it into a status code, and that code decides whether the activity
 * closes. Message 2 carries a check result, which is shown as a toast.
 */
package com.hf.yuguo.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hf.yuguo.pay.alipay.AlipayResultParser;

class PayResultHandler extends Handler {
	final SelectPayWayActivity activity;

	PayResultHandler(SelectPayWayActivity selectpaywayactivity) {
		// The no-argument Handler constructor binds to the looper of the creating thread; the
		// activity builds this in a field initializer, which runs on the main thread.
		super();
		activity = selectpaywayactivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			AlipayResultParser ps = new AlipayResultParser((String) msg.obj);
			/**
			 * 对支付结果进行解析
			 */
			ps.parse();
			/**
			 * 获得解析的结果状态码
			 */
			String resultStatus = ps.getResultStatus();
			if (TextUtils.equals(resultStatus, "9000")) {
				activity.toast.show("");
				activity.finish();
			} else {
				// Status 8000 only reports that the result is still being confirmed and leaves the
				// activity open.
				if (TextUtils.equals(resultStatus, "8000")) {
					activity.toast.show("支付结果确认中");
				} else {
					activity.toast.show("");
				}
			}
			break;
		case 2:
			activity.toast.show((new StringBuilder("检查结果为：")).append(msg.obj)
					.toString());
			break;
		default:
			break;
		}
	}
}
