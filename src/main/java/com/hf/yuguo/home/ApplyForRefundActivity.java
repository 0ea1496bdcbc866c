/*
 * Shows the order's verification code, refund amount and payment route taken from the Intent, and
 * lets the user pick one fixed reason. It then posts the refund request through a Volley queue
 * owned by the activity. The static instance, set in onCreate, lets another screen reach this
 * activity.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.ToastHelper;

import java.util.HashMap;

/**
 * 生活服务订单申请退款。成功后 RefundSubmitCallback 打开退款详情，详情页返回时关闭本页（instance）
 */
public class ApplyForRefundActivity extends Activity {

	public static ApplyForRefundActivity instance;
	/**
	 * Indexed by the list's checked position, so the text posted as refundReason is exactly the
	 * row the user picked; reordering entries changes what each row sends.
	 */
	private static final String[] REASONS = { "商家营业但不接待", "朋友/网上评价不好", "买多了/买错了",
			"后悔了,不想要了", "联系不上商家", "计划有变,没有时间吃" };

	String totalMoney;
	String payWay;
	private String orderId, orderType, validateCode;
	private ListView reasonList;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_for_refund);
		instance = this;
		validateCode = getIntent().getStringExtra("validateCode");
		totalMoney = getIntent().getStringExtra("totalMoney");
		orderId = getIntent().getStringExtra("orderId");
		// The extra key is payAway; if it is missing, payWay stays null and the label below shows
		// the text null.
		payWay = getIntent().getStringExtra("payAway");
		orderType = getIntent().getStringExtra("orderType");
		((TextView) findViewById(R.id.refund_validate_code)).setText("验证码：" + validateCode);
		((TextView) findViewById(R.id.refund_total_money)).setText("退款金额：" + totalMoney + "元");
		((TextView) findViewById(R.id.refund_pay_way)).setText("退回：" + payWay);
		reasonList = (ListView) findViewById(R.id.refund_reason_list);
		// Single-choice mode is what makes getCheckedItemPosition report the tapped row in
		// submitRefund.
		reasonList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		reasonList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, REASONS));
		// One queue per activity, stopped in onDestroy so its requests are no longer dispatched
		// once the page is gone.
		requestQueue = Volley.newRequestQueue(this);
	}

	@Override
	protected void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}

	public void Back(View view) {
		finish();
	}

	/**
	 * 提交退款申请 (android:onClick)
	 */
	public void submitRefund(View view) {
		int checked = reasonList.getCheckedItemPosition();
		// With no row picked, the user is told to choose and no request is sent.
		if (checked == ListView.INVALID_POSITION) {
			new ToastHelper(this).show("请选择退款原因");
			return;
		}
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		// A missing stored userId is sent as an empty string; the request still goes out.
		params.put("userId", getSharedPreferences("userInfo", Context.MODE_PRIVATE)
				.getString("userId", ""));
		params.put("lOrderId", orderId);
		params.put("orderType", orderType);
		params.put("validateCode", validateCode);
		params.put("refundReason", REASONS[checked]);
		params.put("refundMoney", totalMoney);
		// The callback receives this activity so it can act on the reply.
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.server.example/user/lsesOrder/applyRefund.do", params,
				new RefundSubmitCallback(this));
	}
}
