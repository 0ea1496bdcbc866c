/*
 * Screen where the user picks Alipay or WeChat to pay an order described by the launching Intent.
 * A click builds a PayInfo from the intent data, then sends signed POST requests through a Volley
 * queue. The callback classes write the returned keys into this activity's package-private fields
 * and create the payer, whose results come back through PayResultHandler. Pressing back or the
 * Back view opens a dialog whose positive button finishes the activity.
 */
package com.hf.yuguo.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.pay.alipay.AlipayPayer;
import com.hf.yuguo.pay.wechatpay.WechatPayer;
import com.hf.yuguo.utils.DoubleClickGuard;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class SelectPayWayActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static Activity currentActivity;

	
	private TextView sumText;//订单总额
	private RelativeLayout alipayLayout;//支付宝选项
	private RelativeLayout wechatLayout;//微信支付选项

	private int payWayType;
	/**
	 * Decides how onClick fills order number and type: 0 uses the intent's values, 1 forces an
	 * empty order number and type 6; defaults to 0 when the extra is absent.
	 */
	private int hotelTag;

	String orderId;
	private String orderIdText;
	
	private String userId;
	String productId;
	/**
	 * This default is overwritten in onCreate by the intent extra, which is null when absent.
	 */
	private String orderType="4";
	private String orderSum;
	
	private RequestQueue requestQueue;

	/*alipay*/
	String partner="";
	/**
	 * These three fields are filled by the account callbacks before a payer is built;
	 * WechatAccountCallback reuses them for its own keys.
	 */
	String seller="";
	String rsaPrivate="";
	
	AlipayPayer alipayTask;
	WechatPayer wechatTask;
	
	Handler handler=new PayResultHandler(this);
	/**
	 * Text of the record reply's success field, written by AlipayRecordCallback.
	 */
	String payResult;
	
	/**
	 * Rebuilt on every accepted click and read later by the callbacks, so a second click replaces
	 * the PayInfo that a pending callback will use.
	 */
	PayInfo payInfo;
	
	public static final int ALIPAY_WAY=1;
	public static final int WECHAT_WAY=2;
	ToastHelper toast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_pay_way);
		toast = new ToastHelper(SelectPayWayActivity.this);
		requestQueue = Volley.newRequestQueue(this);
		currentActivity=this;
		initViews();
		Intent intent=this.getIntent();
		orderId=intent.getStringExtra("orderId");
		// Concatenation turns a missing extra into the text "null", while orderId itself stays
		// null.
		orderIdText=""+intent.getStringExtra("orderId");
		hotelTag=intent.getIntExtra("hotelTag", 0);
		productId=intent.getStringExtra("productId");
		orderType=intent.getStringExtra("orderType");
		orderSum=intent.getStringExtra("orderSum");
		sumText.setText(orderSum);
		payWayType = intent.getIntExtra("paywaytype", 0);// 判断是从哪个界面跳转过来
		SharedPreferences preferences = SelectPayWayActivity.this
				.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// Empty when no user is stored, and still sent as userId in that case.
		userId =preferences.getString("userId", "");
		alipayLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue halts its dispatcher threads, so queued requests are not processed
		// once the activity is gone.
		requestQueue.stop();
		super.onDestroy();
	}

	private void initViews(){
		sumText=(TextView) findViewById(R.id.pay_sum);
		alipayLayout=(RelativeLayout) findViewById(R.id.payway_alipay);
		wechatLayout=(RelativeLayout) findViewById(R.id.payway_wechat);
	}
	public void Back(View v) {
		showCancelPayDialog();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showCancelPayDialog();
		}
		// Every key event is consumed, not only back, so the default back handling never closes
		// the screen without the dialog.
		return true;
	}
	public void showCancelPayDialog(){
		new AlertDialog.Builder(this).setTitle("你是否放弃支付？").setMessage("未付款的订单将在下单后8小时取消。")
		.setPositiveButton("", new ExitDialogListener(this))
		.setNegativeButton("", null).create()
		.show();
	}
	@Override
	public void onClick(View v) {
		// Clicks that DoubleClickGuard reports as double clicks are dropped, so one tap does not
		// start two payments.
		if(!DoubleClickGuard.isDoubleClick()){
			payInfo = new PayInfo();
			payInfo.setOrderId(orderId);
			// parseDouble throws when orderSum is missing or not numeric, e.g. null or "12元".
			payInfo.setAmount(Double.parseDouble(orderSum));
			payInfo.setPayType(ALIPAY_WAY);
			if (hotelTag == 0) {
				payInfo.setOrderNo(orderIdText);
				// parseInt throws when orderType is null or not numeric; a hotelTag other than 0
				// or 1 leaves order number null and order type 0.
				payInfo.setOrderType(Integer.parseInt(orderType));
			} else if (hotelTag == 1) {
				payInfo.setOrderNo("");
				payInfo.setOrderType(6);
			}
			switch (v.getId()) {
			case R.id.payway_alipay:
				// Both requests are queued together, and their replies can arrive in either order;
				// only the account reply starts the payment.
				createAlipayRecord(requestQueue);
				requestAlipayAccount();
				break;
			case R.id.payway_wechat:
				requestWechatAccount();
				break;
			}
		}
	}
	private void createAlipayRecord(RequestQueue requestQueue) {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", userId);
		params.put("orderId", orderId);
		params.put("productId", productId);
		params.put("orderType", orderType);
		// The cast holds because buildSignedParams returns a HashMap, as the other two request
		// methods assign it directly.
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.payhost.example/app/pay/createAliPayRecords.do", (HashMap<String, String>) params,
				new AlipayRecordCallback(this));
	}
	
	private void requestAlipayAccount() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.payhost.example/app/pay/getAlipayAccontInfo.do", params,
				new AlipayAccountCallback(this));
	}
	
	private void requestWechatAccount() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.payhost.example/app/pay/getWeChatAccontInfo.do", params,
				new WechatAccountCallback(this));
	}
	
	
}
