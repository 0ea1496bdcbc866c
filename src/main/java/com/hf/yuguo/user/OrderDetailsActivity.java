/*
 * Shows one order's details for the signed-in user and offers actions that depend on the order's
 * state. The user id comes from the "userInfo" preferences and the order id from the launching
 * intent's "orderId" extra. Every request to the shop server carries both ids, starts from
 * HttpRequestUtils.buildSignedParams, and goes through one Volley queue that the activity owns.
 * onResume reloads the order each time the screen returns to the foreground, and each response
 * handler is given the activity. The left button acts on orderState, the right button on its
 * current label, and the tracking row opens OrderTrackingActivity for the goods item at
 * selectedGoodsIndex.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.MallGoodsVo;
import com.hf.yuguo.pay.SelectPayWayActivity;
import com.hf.yuguo.user.adapter.OrderGoodsAdapter;
import com.hf.yuguo.user.fragment.PayPwdPopup;
import com.hf.yuguo.utils.EmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;
import com.hf.yuguo.view.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailsActivity extends Activity implements
		OrderGoodsAdapter.LogisticsCallback {

	/**
	 * Read from the "userInfo" preferences and set to an empty string when no user id is stored.
	 */
	String userId;
	String orderId;
	Dialog loadingDialog;
	/**
	 * Order id taken from the intent's "orderId" extra, and the id that every request in this
	 * class sends. It is null when the extra is absent.
	 */
	String orderId2;

	/**
	 * Selects what the left button does. 0 opens the cancel confirmation, 1 opens the after-sale
	 * orders screen, and any other value makes a tap do nothing. It starts at 0.
	 */
	int orderState = 0;

	TextView orderIdView;
	TextView statusView;
	TextView receiverNameView;
	TextView receiverNumberView;
	TextView receiverAddressView;
	TextView trackingDetailsView;
	TextView trackingTimeView;

	TextView payWayView;
	TextView invoiceInfoView;

	TextView orderSumView;
	TextView returnCashView;
	TextView deliverCashView;
	TextView finalSumView;
	TextView orderTimeView;
	Button leftButton;
	Button rightButton;
	RelativeLayout buttonBar;
	LinearLayout detailsLayout;
	RelativeLayout emptyView;

	private ScrollView scrollView;
	ListView goodsListView;
	RelativeLayout trackingLayout;

	private RequestQueue requestQueue;
	private Context context = this;
	OrderGoodsAdapter orderDetailsAdapter;
	private TextView placeholderView;
	List<MallGoodsVo> goodsList = new ArrayList<MallGoodsVo>();

	/**
	 * Formats amounts with at least one integer digit and exactly two decimals, so 5 becomes
	 * "5.00" and 0.5 becomes "0.50".
	 */
	DecimalFormat priceFormat = new DecimalFormat("#0.00");
	boolean loaded = false;
	/**
	 * Static, so one value is shared by every instance and outlives a single screen in the same
	 * process. The tracking row uses it as the index into goodsList.
	 */
	public static int selectedGoodsIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_details);

		bindViews();

		// The no-result view is built with its message and icon up front and then hidden until it
		// is needed.
		emptyView = new RelativeLayout(this);
		EmptyViewHelper.showEmptyView(this, emptyView, "订单已过期，请重新下单！",
				R.drawable.ic_no_result);
		emptyView.setVisibility(View.GONE);

		SharedPreferences preferences = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		userId = preferences.getString("userId", "");
		orderId2 = this.getIntent().getStringExtra("orderId");

		// Only created here; loadUserOrders shows it before each order request.
		LoadingDialog dialog = new LoadingDialog();
		loadingDialog = dialog.createLoadingDialog(this, "订单加载中");

		// The activity owns this queue for its whole life, and onDestroy cancels and stops it.
		requestQueue = Volley.newRequestQueue(this);

		leftButton.setOnClickListener(new LeftButtonClickListener());
		rightButton.setOnClickListener(new RightButtonClickListener());
		trackingLayout.setOnClickListener(new TrackingClickListener());
	}

	private void bindViews() {
		scrollView = (ScrollView) findViewById(R.id.order_details_scrollview);
		orderIdView = (TextView) findViewById(R.id.order_details_id);
		statusView = (TextView) findViewById(R.id.order_details_status);
		receiverNameView = (TextView) findViewById(R.id.order_details_receiver_name);
		receiverNumberView = (TextView) findViewById(R.id.order_details_receiver_number);
		receiverAddressView = (TextView) findViewById(R.id.order_details_receiver_address);
		goodsListView = (ListView) findViewById(R.id.order_details);
		trackingLayout = (RelativeLayout) findViewById(R.id.order_tracking_lay);
		trackingDetailsView = (TextView) findViewById(R.id.order_tracking_details);
		trackingTimeView = (TextView) findViewById(R.id.order_tracking_time);
		payWayView = (TextView) findViewById(R.id.order_pay_way);
		invoiceInfoView = (TextView) findViewById(R.id.order_invoice_info);
		orderSumView = (TextView) findViewById(R.id.order_details_sum);
		returnCashView = (TextView) findViewById(R.id.order_return_cash);
		deliverCashView = (TextView) findViewById(R.id.order_deliver_cash);
		finalSumView = (TextView) findViewById(R.id.order_final_sum);
		orderTimeView = (TextView) findViewById(R.id.order_details_time);
		leftButton = (Button) findViewById(R.id.order_btn_left);
		rightButton = (Button) findViewById(R.id.order_btn_right);
		buttonBar = (RelativeLayout) findViewById(R.id.button);
		detailsLayout = (LinearLayout) findViewById(R.id.order_details_layout);
		// Keeps the nested goods list from taking focus away from the enclosing scroll view.
		goodsListView.setFocusable(false);
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void Back(View view) {
		finish();
	}

	public class LeftButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// orderState 0 asks for cancel confirmation first instead of cancelling at once, and 1
			// opens AfterSaleOrdersActivity.
			switch (orderState) {
			case 0:
				showCancelDialog();
				break;
			case 1:
				Intent intent = new Intent(OrderDetailsActivity.this,
						AfterSaleOrdersActivity.class);
				startActivity(intent);
				break;
			default:
			}
		}
	}

	public class RightButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The branch is chosen by the button's visible text, so a label must match one of
			// these strings exactly. A label that matches none of them makes the tap do nothing.
			String buttonLabel = rightButton.getText().toString();
			if ("立即付款".equals(buttonLabel)) {
				Intent intent = new Intent(OrderDetailsActivity.this,
						SelectPayWayActivity.class);
				intent.putExtra("orderId",
						TextFieldUtils.getText(orderIdView));
				intent.putExtra("orderSum",
						TextFieldUtils.getText(finalSumView));
				// Needs at least one item in goodsList, because get(0) throws
				// IndexOutOfBoundsException on an empty list.
				intent.putExtra("productId", goodsList.get(0).getGoodsId());
				intent.putExtra("orderType", "4");
				startActivity(intent);
			} else if ("确认收货".equals(buttonLabel)) {
				new PayPwdPopup(context);
            } else if ("立即评价".equals(buttonLabel)) {
				Intent intent = new Intent(OrderDetailsActivity.this,
						AssessActivity.class);
				startActivity(intent);
			} else if ("再次购买".equals(buttonLabel)) {
				buyAgain();
			}
		}

	}

	public class TrackingClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String trackingTime = trackingTimeView.getText().toString();
			// Tracking opens only when a tracking time is showing, so an empty time makes the row
			// inert.
			if (!"".equals(trackingTime)) {
				Intent intent = new Intent(OrderDetailsActivity.this,
						OrderTrackingActivity.class);
				intent.putExtra("orderId", orderId2);
				intent.putExtra("goodsId",
						goodsList.get(selectedGoodsIndex).getGoodsId());
				startActivity(intent);
			}
		}
	}

	@Override
	public void onLogisticsLoaded() {
		// LogisticsCallback hook that resets the scroll view to the top after logistics arrive.
		scrollView.scrollTo(0, 0);
	}

	/**
	 * Posts the user and order ids to the order-state endpoint and hands the response to
	 * OrderCancelResponseHandler.
	 */
	public void loadOrderState() {
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("userId", userId);
		map.put("orderId", orderId2);
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/shop/order/orderStateProcessingForApp.do",
				(HashMap<String, String>) map,
				new OrderCancelResponseHandler(this));
	}

	/**
	 * 取消订单提示框
	 */
	private void showCancelDialog() {
		// The positive button runs OrderCancelDialogListener with this activity. The negative
		// button has no listener, so it only dismisses the dialog.
		AlertDialog cancelDialog = new AlertDialog.Builder(this)
				.setTitle("确定要取消订单吗？")
				.setPositiveButton("确定",
						new OrderCancelDialogListener(this))
				.setNegativeButton("取消", null).create();
		cancelDialog.show();
	}

	/**
	 * Package-private, so helper classes in this package can call it. It sends the same two ids to
	 * the cancel endpoint.
	 */
	final void cancelOrder() {
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("userId", userId);
		map.put("orderId", orderId2);
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/shop/order/cancelOrderForApp.do",
				(HashMap<String, String>) map,
				new OrderConfirmResponseHandler(this));
	}

	/**
	 * 再次购买
	 */
	private void buyAgain() {
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("userId", userId);
		map.put("orderId", orderId2);
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/shop/userCar/buyOnceAgain.do",
				(HashMap<String, String>) map,
				new OrderDetailsResponseListener(this));
	}

	private void loadUserOrders() {
		// The loading dialog is shown before the request is queued. This method does not hide it
		// again.
		loadingDialog.show();
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("userId", userId);
		map.put("orderId", orderId2);
		// Sent together with the specific orderId, as the request's order-type filter.
		map.put("orderType", "all");
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/shop/order/getUserOrders.do",
				(HashMap<String, String>) map,
				new OrderDetailResponseHandler(this));
	}

	/**
	 * Fetches logistics for one goods item of this order. It is package-private so classes in the
	 * same package can request each item.
	 */
	final void loadLogistics(String goodsId) {
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("userId", userId);
		map.put("orderId", orderId2);
		map.put("goodsId", goodsId);
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/shop/order/getLogisticsForApp.do",
				(HashMap<String, String>) map, new LogisticsResponseHandler(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, including after payment or after-sale screens,
		// so the details are fetched again each time.
		loadUserOrders();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels queued requests tagged with this activity before stopping the queue's dispatcher
		// threads, so no callbacks reach a destroyed screen.
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}

}
