/*
 * Shows the order-confirmation screen for a shop order and submits it. onCreate builds the views,
 * then initData fires four requests whose responses go to callback objects that receive this
 * activity. It also turns the goods passed in the intent into both an adapter list and a list of
 * maps, and computes the goods total plus any delivery fee. Click handling tracks the payment
 * choice in payWay and collects the address, note, delivery time and coupon from child screens
 * through onActivityResult. submitOrder posts everything with the order id, payWay and coupon
 * record id held in package-visible fields.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.OrderDetailsAdapter;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.user.ManageReceiverActivity;
import com.hf.yuguo.utils.DateUtils;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextViewUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.json.JSONArray;

/**
 * 确认订单
 * 
 * @descrip 根据从其他界面传来的数据，设置界面的初始化值，如收货人、商品清单、订单价格，价格计算（商品总价格、实付价格，各优惠金额） 
 * @see {@link OrderDetailsAdapter},
 *      {@link OrderPriceCallback}, 
 *      {@link DeliveryInfoCallback},
 *      {@link CouponCountCallback},
 *      {@link OrderIdCallback}
 */
public class DetermineOrderActivity extends Activity implements OnClickListener {
	private RequestQueue requestQueue;
	private String userId;
	private String shopId;

	/**
	 * Toggle shared by the three payment rows; each tap on a row flips it, and the branch taken
	 * depends on its value rather than on which row is currently selected.
	 */
	private boolean singlePayChecked = true;
	private RelativeLayout addressNullLayout, codLayout, wechatLayout,
			alipayLayout, deliveryTimeLayout, deliveryNoteLayout;
	private ImageView codCheckbox, wechatCheckbox, alipayCheckbox;
	TextView deliveryTimeText;
	private TextView deliveryNoteText;
	private ListView orderListView;
	TextView orderPriceText;
	private Button submitButton;
	private RelativeLayout addressOnlineLayout;
	private TextView receiverNameText, receiverNumberText, receiverAddressText, deliveryFeeText;
	private RelativeLayout deliveryFeeLayout;
	private View divider, divider1, divider2, divider3, divider4;

	/**
	 * One map per ordered item (goodsId, name, price, number); serialized to a JSON array both for
	 * the discount query and for the submitted order info.
	 */
	private List<Map<String, Object>> goodsMaps = new ArrayList<Map<String, Object>>();
	private double goodsTotal = 0;
	/**
	 * goodsTotal after a round trip through priceFormat, so it carries at most two decimals.
	 */
	private double goodsTotalRounded = 0;
	/**
	 * Locale.US keeps the decimal separator a dot, so the formatted text can be fed back into
	 * Double.parseDouble on any device locale.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

	// intent数据
	List<LsesGoods> orderGoods;
	private List<LsesGoods> selectedGoods;
	
	private RelativeLayout couponLayout;
	private TextView couponText;
	TextView couponNumberText;
	TextView totalPriceText;
	TextView discountPriceText;
	double totalAmount = 0.00;
	private int sourceType;
	String orderType;
	private List<LsesActivity> activityList;
	ListView discountListView;
	private View discountLine;
	private View discountLine1;
	private RelativeLayout discountLayout;
	TextView newPriceText;
	/**
	 * Selected payment code; 0 means nothing is selected and blocks submission in onClick, and 1,
	 * 4 or 5 are sent as is.
	 */
	int payWay = 1;
	/*
	 * bundle传 值
	 */
	String deliveryFee;

	// intent 回传值
	String receiverId;
	String receiverName;
	String receiverMobile;
	String receiverAddress;
	String payWays;

	// 配送时间
	String startTime;
	String endTime;
	private List<String> deliveryTimes = new ArrayList<String>();

	double orderTotal = 0.00;
	double couponMoney = 0.00;
	private String couponId;
	String orderId;
	/**
	 * Lets updateAddressAndPayWay set up the payment rows only on its first call; later calls only
	 * refresh the receiver block.
	 */
	private boolean initialLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_determine_order);

		// The queue lives as long as the activity and is cancelled and stopped in onDestroy.
		requestQueue = Volley.newRequestQueue(this);
		// Views must be looked up before initData, which writes to them and hides rows.
		initViews();
		initData();
		bindClickListeners();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

 		shopId = getIntent().getStringExtra("shopId");
 
		// userId falls back to an empty string when no user is stored, and it is still sent with
		// every request.
		SharedPreferences userInfo = getSharedPreferences("userInfo", 0);
		userId = userInfo.getString("userId", "");

		// These requests only need shopId and userId, so they go out before the goods list is
		// built; Volley delivers responses on the main thread, so none of their callbacks can run
		// before initData returns.
		requestMerchantInfo();
		requestPreOrderId();
		requestCouponCount();
		
		sourceType = getIntent().getIntExtra("type", 0);
		orderType = getIntent().getStringExtra("orderType");

		// Type 1 means the extra holds LsesActivity items that are turned into goods; anything
		// else means it already holds LsesGoods.
		if (sourceType == 1) {
 			activityList = (List<LsesActivity>) getIntent().getExtras().get("mbundleList");
 			orderGoods = new ArrayList<LsesGoods>();
			for (int j = 0; j < activityList.size(); j++) {
				// Only entries with a positive count become order lines; an activity's id,
				// subtitle, getDetailUrl() text and maxCount fill the goods id, name, price and
				// count.
				if (activityList.get(j).getMaxCount() > 0) {
					LsesGoods lsesGoods = new LsesGoods();
					lsesGoods.setGoodsId(activityList.get(j).getActivityId());
					lsesGoods.setGoodsName(activityList.get(j).getSubtitle());
					lsesGoods.setGoodsPrice("" + activityList.get(j).getDetailUrl()); 
					lsesGoods.setCount(activityList.get(j).getMaxCount());
					orderGoods.add(lsesGoods);
					// Cash on delivery is hidden as soon as at least one activity line is kept.
					codLayout.setVisibility(View.GONE);
					divider1.setVisibility(View.GONE);
				}
			}
		}
		else {
 			selectedGoods = (List<LsesGoods>) getIntent().getExtras().get("mbundleList");
 			orderGoods = new ArrayList<LsesGoods>();
			for (int j = 0; j < selectedGoods.size(); j++) {
				if (selectedGoods.get(j).getCount() > 0) {
					LsesGoods lsesGoods = new LsesGoods();
					lsesGoods.setSubtitle(selectedGoods.get(j).getSubtitle());
					lsesGoods.setGoodsId(selectedGoods.get(j).getGoodsId());
					lsesGoods.setGoodsName(selectedGoods.get(j).getGoodsName());
					lsesGoods.setGoodsPrice(selectedGoods.get(j).getGoodsPrice());
					lsesGoods.setCount(selectedGoods.get(j).getCount());
					orderGoods.add(lsesGoods);
				}
			}
		}
		// 传递过来的数据
		deliveryFee = getIntent().getStringExtra("deliveryFee");

		// Every order line must have a non-null id, name and price here, because toString() is
		// called on each.
		for (int j = 0; j < orderGoods.size(); j++) {
			Map<String, Object> orderInfo = new HashMap<String, Object>();
			orderInfo.put("goodsId", orderGoods.get(j).getGoodsId().toString());
			orderInfo.put("name", orderGoods.get(j).getGoodsName().toString());
			orderInfo.put("price", orderGoods.get(j).getGoodsPrice().toString());
			orderInfo.put("number", orderGoods.get(j).getCount());
			goodsMaps.add(orderInfo);
		}
		OrderDetailsAdapter orderDetailsAdapter = new OrderDetailsAdapter(
				this, orderGoods, 0);
		orderListView.setAdapter(orderDetailsAdapter);

		// The rounded value is recomputed after each item, so only the last pass matters: 12.5 × 2
		// + 3.333 × 1 = 28.333, which formats to "28.33" and gives 28.33.
		for (int i = 0; i < orderGoods.size(); i++) {
			goodsTotal += Double.parseDouble(orderGoods.get(i).getGoodsPrice())
					* orderGoods.get(i).getCount();
			goodsTotalRounded = Double.parseDouble(priceFormat
					.format(goodsTotal));
		}

		// A null or empty fee hides the fee, time and note rows along with their dividers, and the
		// total is the goods total alone; otherwise the fee string is parsed and added, for
		// example 28.33 + 5 = 33.33.
		if (deliveryFee == null || deliveryFee.equals("")) {
			deliveryFeeLayout.setVisibility(View.GONE);
			deliveryTimeLayout.setVisibility(View.GONE);
			deliveryNoteLayout.setVisibility(View.GONE);

			divider2.setVisibility(View.GONE);
			divider3.setVisibility(View.GONE);
			divider4.setVisibility(View.GONE);
			orderTotal = goodsTotalRounded;

		} else {
			deliveryFeeText.setText("￥" + deliveryFee);
			orderTotal = goodsTotalRounded
					+ Double.parseDouble(deliveryFee);
		}

		orderPriceText.setText("共：￥" + orderTotal + "元");
		// Sent last because it needs the finished goodsMaps and orderTotal.
		requestActivityMoney();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		addressNullLayout = (RelativeLayout) findViewById(R.id.address_null);
		codLayout = (RelativeLayout) findViewById(R.id.cash_on_deliver_layout);
		codCheckbox = (ImageView) findViewById(R.id.delivery_checkbox);
		wechatLayout = (RelativeLayout) findViewById(R.id.wechant_payment_lay);
		wechatCheckbox = (ImageView) findViewById(R.id.wechant_checkbox);
		alipayLayout = (RelativeLayout) findViewById(R.id.alipay_payment_lay);
		alipayCheckbox = (ImageView) findViewById(R.id.alipay_checkbox);
		deliveryTimeLayout = (RelativeLayout) findViewById(R.id.delivery_time);
		deliveryTimeText = (TextView) findViewById(R.id.delivery_time_text);
		deliveryNoteLayout = (RelativeLayout) findViewById(R.id.delivery_note);
		deliveryNoteText = (TextView) findViewById(R.id.delivery_note_text);
		orderListView = (ListView) findViewById(R.id.order_list);
		orderPriceText = (TextView) findViewById(R.id.orderprice);
		submitButton = (Button) findViewById(R.id.determine_order);
		addressOnlineLayout = (RelativeLayout) findViewById(R.id.address_online);
		receiverNameText = (TextView) findViewById(R.id.receiver_name);
		receiverNumberText = (TextView) findViewById(R.id.receiver_number);
		receiverAddressText = (TextView) findViewById(R.id.receiver_address);

		deliveryFeeText = (TextView) findViewById(R.id.deliveryFee);
		deliveryFeeLayout = (RelativeLayout) findViewById(R.id.deliveryFeeLay);

		divider = findViewById(R.id.line);
		divider1 = findViewById(R.id.line1);
		divider2 = findViewById(R.id.line2);
		divider3 = findViewById(R.id.line3);
		divider4 = findViewById(R.id.line4);

		discountListView = (ListView) findViewById(R.id.discount_list);
		totalPriceText = (TextView) findViewById(R.id.totalPirce);
		discountPriceText = (TextView) findViewById(R.id.discountpirce);
		newPriceText = (TextView) findViewById(R.id.newprice);
		discountLayout = (RelativeLayout) findViewById(R.id.discountlay);

		discountLine = findViewById(R.id.disline);
		discountLine1 = findViewById(R.id.disline1);

		couponNumberText = (TextView) findViewById(R.id.coupon_number);
		couponText = (TextView) findViewById(R.id.coupon_text);
		couponLayout = (RelativeLayout) findViewById(R.id.coupon_lay);

	}

	/**
	 * 获取订单号
	 */
	private void requestPreOrderId() {
		// Asks the server for an order id ahead of time; OrderIdCallback gets this activity, and
		// submitOrder later sends the field orderId.
		HashMap<String, String> paramsMap = HttpRequestUtils.buildSignedParams();

		HttpRequestUtils.postRequest(requestQueue,
				"https://www.orders.example/user/lsesOrder/getLsesPreOrderId.do", paramsMap,
				new OrderIdCallback(this));
	}

	/**
	 * 优惠券个数和可用的获取
	 */
	private void requestCouponCount() {
		HashMap<String, String> paramsMap = HttpRequestUtils.buildSignedParams();
		paramsMap.put("shopId", shopId);
		paramsMap.put("userId", userId);

		HttpRequestUtils.postRequest(requestQueue,
				"https://www.orders.example/app/coupon/getCanCouponCountForApp.do", paramsMap,
				new CouponCountCallback(this));
	}

	/**
	 * 请求不同类型优惠的优惠价
	 */
	private void requestActivityMoney() {
		// Sends the item list and the pre-discount total so the server can price the shop's
		// discounts; the reply goes to OrderPriceCallback.
		JSONArray jsonArray = JSONArray.fromObject(goodsMaps);
		HashMap<String, String> paramsMap = HttpRequestUtils.buildSignedParams();
		paramsMap.put("shopId", "" + shopId);
		paramsMap.put("userId", "" + userId);
		paramsMap.put("goodsList", jsonArray.toString());
		paramsMap.put("totalMoney", "" + orderTotal);

		HttpRequestUtils.postRequest(requestQueue,
				"https://www.orders.example/app/lifeServices/getActivitysMoney.do",
				paramsMap, new OrderPriceCallback(this));
	}

	/**
	 * Package-visible so code outside this class can collapse the whole discount block, list,
	 * summary row and both lines, in one call.
	 */
	final void hideDiscountViews(){
		discountListView.setVisibility(View.GONE);
		discountLayout.setVisibility(View.GONE);
		discountLine.setVisibility(View.GONE);
		discountLine1.setVisibility(View.GONE);
	}

	/**
	 * 获取收货地址、支付方式
	 */
	private void requestMerchantInfo() {
		// Queries the merchant by shopId; DeliveryInfoCallback handles the reply. The method is
		// also called again after an address edit returns no receiver.
		HashMap<String, String> paramsMap = HttpRequestUtils.buildSignedParams();
		paramsMap.put("merchantNum", "" + shopId);
		paramsMap.put("userId", "" + userId);

		HttpRequestUtils.postRequest(requestQueue,
				"https://www.orders.example/app/lifeServices/getMerchantInfo.do",
				paramsMap, new DeliveryInfoCallback(this));
	}

	/**
	 * 显示收货人信息，首次调用时按商家支持的支付方式初始化支付选项
	 */
	final void updateAddressAndPayWay(){
		// A null or empty name and the literal text "null" all count as having no receiver; the
		// same three-way test guards submission.
		if ("".equals(receiverName) || receiverName == null
				|| "null".equals(receiverName)) {
			addressOnlineLayout.setVisibility(View.GONE);
			addressNullLayout.setVisibility(View.VISIBLE);

		} else {
			addressNullLayout.setVisibility(View.GONE);
			addressOnlineLayout.setVisibility(View.VISIBLE);

			receiverNameText.setText(receiverName);
			receiverNumberText.setText(receiverMobile);
			receiverAddressText.setText(receiverAddress);
		}

		if(initialLoad){
			// payWays must be non-null on the first call; it is a semicolon list such as "1;4",
			// which yields ["1","4"].
			List<String> list = Arrays.asList(payWays.split(";"));

			/*
			 * 支付方式4 微信 1 支付宝 5 货到付款
			 */
			if (list.contains("1") && !list.contains("4")
					&& !list.contains("5")) {
				alipayLayout.setVisibility(View.VISIBLE);
				alipayCheckbox.setImageResource(R.drawable.cart_product_select_on);
				codLayout.setClickable(false);
				wechatLayout.setClickable(false);
				divider1.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				payWay = 1;

			} else if (list.contains("4") && !list.contains("1")
					&& !list.contains("5")) {

				wechatLayout.setVisibility(View.VISIBLE);
				wechatCheckbox.setImageResource(R.drawable.cart_product_select_on);
				codCheckbox.setImageResource(R.drawable.cart_product_select_on);
				codLayout.setClickable(false);
				alipayLayout.setClickable(false);
				divider1.setVisibility(View.GONE);
				payWay = 4;

			} else if (list.contains("5") && !list.contains("1")
					&& !list.contains("4")) {
				codLayout.setVisibility(View.VISIBLE);
				codCheckbox.setImageResource(R.drawable.cart_product_select_on);
				divider1.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);

				payWay = 5;

			} else if (list.contains("1") && list.contains("4")
					&& !list.contains("5")) {

				wechatLayout.setVisibility(View.VISIBLE);
				alipayLayout.setVisibility(View.VISIBLE);
				wechatCheckbox.setImageResource(R.drawable.cart_product_select_on);
				divider1.setVisibility(View.GONE);
				payWay = 4;

			} else if (list.contains("1") && list.contains("5")
					&& !list.contains("4")) {
				alipayLayout.setVisibility(View.VISIBLE);
				codLayout.setVisibility(View.VISIBLE);
				alipayCheckbox.setImageResource(R.drawable.cart_product_select_on);
				divider1.setVisibility(View.GONE);
				payWay = 1;

			} else if (list.contains("4") && list.contains("5")
					&& !list.contains("1")) {

				wechatLayout.setVisibility(View.VISIBLE);
				codLayout.setVisibility(View.VISIBLE);
				wechatCheckbox.setImageResource(R.drawable.cart_product_select_on);
				divider1.setVisibility(View.GONE);
				payWay = 4;

			} else {
				alipayLayout.setVisibility(View.VISIBLE);
				wechatLayout.setVisibility(View.VISIBLE);
				codLayout.setVisibility(View.VISIBLE);

				payWay = 4;
			}
			initialLoad = false;
 
		}
	
	}
	/**
	 * 绑定点击监听器
	 */
	private void bindClickListeners() {
		addressNullLayout.setOnClickListener(this);
		codLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		deliveryTimeLayout.setOnClickListener(this);
		deliveryNoteLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		addressOnlineLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both receiver rows open the same receiver screen with request code 2, which
		// onActivityResult reads back.
		case R.id.address_null:
			// 进入添加收货地址
			Intent intent = new Intent(this, ManageReceiverActivity.class);
			intent.putExtra("onResult", true);
			startActivityForResult(intent,2);
			break;
		case R.id.address_online:
			Intent intent2 = new Intent(this, ManageReceiverActivity.class);
			intent2.putExtra("onResult", true);
			startActivityForResult(intent2,2);
			break;
		case R.id.wechant_payment_lay:
			// The checkmark state and payWay both follow singlePayChecked; tapping the same row
			// twice goes through both branches in turn.
			if (singlePayChecked) {
				wechatCheckbox.setImageResource(R.drawable.cart_product_select_off);
				payWay = 0;
				singlePayChecked = false;
			} else {
				wechatCheckbox.setImageResource(R.drawable.cart_product_select_on);
				alipayCheckbox.setImageResource(R.drawable.cart_product_select_off);
				codCheckbox.setImageResource(R.drawable.cart_product_select_off);
				payWay = 4;
				singlePayChecked = true;
			}
			break;
		case R.id.alipay_payment_lay:
			if (singlePayChecked) {
				alipayCheckbox.setImageResource(R.drawable.cart_product_select_on);
				wechatCheckbox.setImageResource(R.drawable.cart_product_select_off);
				codCheckbox.setImageResource(R.drawable.cart_product_select_off);
				payWay = 1;
				singlePayChecked = false;
			} else {
				alipayCheckbox.setImageResource(R.drawable.cart_product_select_off);
				payWay = 0;
				singlePayChecked = true;
			}
			break;
		case R.id.cash_on_deliver_layout:
			if (singlePayChecked) {
				codCheckbox.setImageResource(R.drawable.cart_product_select_on);
				alipayCheckbox.setImageResource(R.drawable.cart_product_select_off);
				wechatCheckbox.setImageResource(R.drawable.cart_product_select_off);
				payWay = 5;
				singlePayChecked = false;
			} else {
				codCheckbox.setImageResource(R.drawable.cart_product_select_off);
				payWay = 0;
				singlePayChecked = true;
			}
			break;
		case R.id.coupon_lay:
			// Request code 3; the coupon screen gets the shop and the current totalAmount so it
			// can offer usable coupons.
			Intent cponIntent = new Intent(this, CouPonActivity.class);
			cponIntent.putExtra("type", 1);
			cponIntent.putExtra("shopId", shopId);
			cponIntent.putExtra("total", totalAmount);
			startActivityForResult(cponIntent, 3);
			break;
		case R.id.delivery_time:
				// startTime and endTime must be "HH:mm"-style strings already set, or split and
				// parseInt fail.
				int subHour, subMinute;
				// 得到起始和结束的时间
				String[] sTime = startTime.split(":");
				String[] eTime = endTime.split(":");

				subHour = Integer.parseInt(eTime[0])
						- Integer.parseInt(sTime[0]);
				// Counts whole 15-minute steps in the window: with "09:00" to "11:30", subHour is
				// 2 and (120 + 30 − 0) / 15 gives 10.
				subMinute = (subHour * 60 + Integer.parseInt(eTime[1]) - Integer
						.parseInt(sTime[1])) / 15;

				Date date = null;
				try {
					date = DateUtils.parseTime(startTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The list is rebuilt on each tap; with the example above it holds the "as soon as
				// possible" entry, the start time, then 10 times each 15 minutes later, 12 entries
				// in all.
				deliveryTimes.clear();
				deliveryTimes.add("尽快配送");
				deliveryTimes.add(startTime);
				for (int j = 0; j < subMinute; j++) {
					date = DateUtils.addMinutes(date, 15);
					deliveryTimes.add(DateUtils.formatTime(date));
 				}

 				showDeliveryTimeDialog();
			break;
		case R.id.delivery_note:
			Intent intent3 = new Intent(this, OrderNoteActivity.class);
			startActivityForResult(intent3, 1);
			break;
		case R.id.determine_order:
			// Checks run in order, payment first and then receiver, so only one toast is shown per
			// tap.
			if(payWay == 0){
				Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
			}else{
				if("".equals(receiverName) || receiverName == null || "null".equals(receiverName)){
					Toast.makeText(this, "请增加收货人" , Toast.LENGTH_SHORT).show();
				}else{
					submitOrder();
				}	
			}
			break;
		default:
			break;
		}
	}
  
	private void showDeliveryTimeDialog() {
 		int size = deliveryTimes.size();
		// The dialog shows the delivery-time list with the first entry preselected; the choice
		// listener receives the same array to map a chosen index back to its text.
		final String items[] = deliveryTimes.toArray(new String[size]);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				DetermineOrderActivity.this);
		builder.setTitle("请选择配送时间");
		builder.setSingleChoiceItems(items, 0,
				new PayWayDialogClickListener(this, items));

		builder.setPositiveButton("确定", new CancelDialogListener(
				DetermineOrderActivity.this));
		builder.setNegativeButton("取消", new DialogDismissListener(
				DetermineOrderActivity.this));
		builder.show();
	}

	/**
	 * 提交订单
	 */
	private void submitOrder() {
		JSONArray jsonArray = JSONArray.fromObject(goodsMaps);
		HashMap<String, String> paramsMap = HttpRequestUtils.buildSignedParams();
		paramsMap.put("shopId", "" + shopId);
		paramsMap.put("userId", "" + userId);
		paramsMap.put("payWay", "" + payWay);
		paramsMap.put("orderId", orderId);
		paramsMap.put("linkNumber", receiverNumberText.getText().toString());
		// The coupon is taken off totalAmount with a floor of zero: 8 − 10 sends "0", while 50 −
		// 10 sends "40.0".
		if((totalAmount - couponMoney) > 0){
			paramsMap.put("totalMoney", "" + (totalAmount - couponMoney));
		}else{
			
			paramsMap.put("totalMoney", "" + 0);
		}
		// The delivery time is read from the label text, so whatever the label shows at submit
		// time is sent.
		paramsMap.put("deliveryTime", deliveryTimeText.getText().toString());
		paramsMap.put("orderInfo", jsonArray.toString());
		paramsMap.put("recieverId", receiverId);
		// Concatenation sends the text "null" when no coupon was ever chosen.
		paramsMap.put("recordId", "" + couponId);
		paramsMap.put("orderType", orderType);

		// 添加备注
		paramsMap.put("remarkCont", "" + deliveryNoteText.getText().toString());

		HttpRequestUtils.postRequest(requestQueue,
				"https://www.orders.example/user/lsesOrder/creatLsesShopsOrder.do",
				paramsMap, new OrderSubmitCallback(this));
	}

	/**
	 * 页面回传
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		// A cancelled child screen returns no data; only then is super called before anything
		// else.
		if (arg2 == null) {
			super.onActivityResult(requestCode, resultCode, arg2);
			return;
		}
		switch (requestCode) {
		case 1:
			// An empty or missing note leaves the current note text unchanged and returns before
			// the final super call.
			if (!"".equals(arg2.getExtras().getString("note"))
					&& arg2.getExtras().getString("note") != null) {
				String deliveryNote = arg2.getExtras().getString("note");
				deliveryNoteText.setText(deliveryNote);
			} else {
				return;
			}
			break;
		case 2:
			// 编辑收货地址，返回更新的数据到收货人、地址、手机号
			if ("".equals(arg2.getExtras().getString("receiverName"))
					|| arg2.getExtras().getString("receiverName") == null  || "null".equals(arg2.getExtras().getString("receiverName"))) {
				
				requestMerchantInfo();
				return;
			} else {
				addressOnlineLayout.setVisibility(View.VISIBLE);
				addressNullLayout.setVisibility(View.GONE);

				receiverName = arg2.getExtras().getString("receiverName");
				receiverId = arg2.getExtras().getString("receiverId");
				String phoneNumber = arg2.getExtras().getString("receiverMobilPhone");
				String address = arg2.getExtras().getString("receiverAreaDetail");

				receiverNameText.setText(receiverName);
				receiverNumberText.setText(phoneNumber);
				receiverAddressText.setText(address);
			}
			break;
		/*
		 * 返回优惠券
		 */
		case 3:
			// A coupon amount of 0 means the coupon was removed. If one was applied, totalAmount
			// is shown again and the coupon is subtracted from the amount after "￥" in the
			// discount label.
			if (0 == arg2.getExtras().getDouble("couponMoney")) {

				if (couponMoney != 0) {
					orderPriceText.setText("共：￥" + totalAmount + "元");
					newPriceText.setText("实付￥" + totalAmount);
					TextViewUtil.highlightText(newPriceText,
							newPriceText.getText().toString(), "￥" + totalAmount, null);
					String[] oldTotal = discountPriceText.getText().toString().split("￥");
					discountPriceText.setText("优惠￥"
							+ (Double.parseDouble(oldTotal[1]) - couponMoney));
				}
				couponId = "";
				couponMoney = 0;
				couponText.setText("未使用");
				couponText.setTextColor(getResources().getColor(R.color.font_black));
				return;
			} else {
				// The old amount is kept so the discount label can swap coupons: label "优惠￥15.0",
				// old coupon 10 and new coupon 4 give 15 − 10 + 4 = 9.0.
				double previousCoupon = couponMoney;
				couponMoney = arg2.getExtras().getDouble("couponMoney");
				couponText.setText("-￥"
						+ arg2.getExtras().getDouble("couponMoney"));
				couponId = arg2.getExtras().getString("couPonId");
				couponText.setTextColor(getResources().getColor(
						R.color.theme_color));

				// 更改付款总金额
				if ((totalAmount - arg2.getExtras().getDouble("couponMoney")) > 0) {
					orderPriceText.setText("共：￥"
							+ (totalAmount - arg2
									.getExtras().getDouble("couponMoney"))
							+ "元");
					newPriceText.setText("实付￥"
							+ (totalAmount - arg2
									.getExtras().getDouble("couponMoney")));
					TextViewUtil
							.highlightText(newPriceText,
									newPriceText.getText().toString(),
									"￥"
											+ (totalAmount - arg2
													.getExtras()
													.getDouble("couponMoney")),
									null);

				} else {

					newPriceText.setText("实付￥0");
					orderPriceText.setText("共：￥" + 0 + "元");
					TextViewUtil.highlightText(newPriceText,
							newPriceText.getText().toString(), "￥0", null);
				}
				// 更新优惠
				String discountTotal = discountPriceText.getText().toString();
				// The label must contain "￥" followed by a parseable number, or index 1 and
				// parseDouble fail.
				String[] dTotal = discountTotal.split("￥");
				discountPriceText
						.setText("优惠￥"
								+ (Double.parseDouble(dTotal[1]) - previousCoupon + arg2
										.getExtras().getDouble("couponMoney")));

			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, arg2);
	}

	public void back(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels queued requests tagged with this activity, so their callbacks do not fire after
		// the screen is gone, then stops the queue's dispatchers.
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}
}
