/*
 * Lets the user pick pay and delivery ways at checkout, reading and writing CheckOutActivity's
 * static payWay and deliveryWay directly rather than through Intent extras.
 */
package com.hf.yuguo.shopcart;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import com.hf.yuguo.R;

/**
 * 结算时选择支付方式（在线支付 6 / 货到付款 5）与配送方式（第三方快递 0 / 上门自提 1），写入 CheckOutActivity 的静态字段
 */
public class PayDeliveryAcitivty extends Activity {

	private RadioGroup payGroup, deliveryGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay_delivery);
		payGroup = (RadioGroup) findViewById(R.id.pay_delivery_pay_group);
		deliveryGroup = (RadioGroup) findViewById(R.id.pay_delivery_delivery_group);
		// Any payWay other than 5 preselects online, and any deliveryWay other than 1 preselects
		// express; e.g. payWay 3 shows online, and confirm then writes 6.
		payGroup.check(CheckOutActivity.payWay == 5 ? R.id.pay_delivery_cash : R.id.pay_delivery_online);
		deliveryGroup.check(CheckOutActivity.deliveryWay == 1 ? R.id.pay_delivery_self
				: R.id.pay_delivery_express);
	}

	/**
	 * Leaves the static fields unchanged and sets no result, so the caller gets the default
	 * canceled result.
	 */
	public void Back(View view) {
		finish();
	}

	/**
	 * 确定 (android:onClick)
	 */
	public void confirm(View view) {
		CheckOutActivity.payWay = payGroup.getCheckedRadioButtonId() == R.id.pay_delivery_cash ? 5 : 6;
		CheckOutActivity.deliveryWay = deliveryGroup.getCheckedRadioButtonId() == R.id.pay_delivery_self ? 1 : 0;
		setResult(RESULT_OK);
		finish();
	}
}
