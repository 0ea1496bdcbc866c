/*
 * Turns the milk cart passed in the launching Intent into an order. It keeps only goods with a
 * positive count and expands each into a delivery-schedule entry for the server, along with a
 * rounded total. Three Volley requests start on creation: merchant and receiver info, a pre-order
 * id and the usable coupon count. Their callbacks get this activity and write back through its
 * package-visible fields and refreshAddress. The receiver picker and coupon picker return through
 * onActivityResult. Submitting requires a payment method and an address, then posts goods JSON,
 * the total after the coupon, and a promotion remark.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.OrderDetailsAdapter;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.user.ManageReceiverActivity;
import com.hf.yuguo.utils.DateUtils;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.json.JSONArray;

public class MilkDeterMineOrderActivity extends Activity implements OnClickListener {

	ImageView discountSelect;
	private String activityContent;
	private String activityDesc;

	private RequestQueue requestQueue;

	/**
	 * Request code for the receiver picker; onActivityResult uses it to tell address results from
	 * coupon results (COUPON_REQUEST_CODE, 3).
	 */
	private static final int REQUEST_CODE = 2;
	private RelativeLayout addressNullLayout;
	private RelativeLayout addressOnlineLayout;

	/**
	 * Gates submission: set by refreshAddress or by a valid picker result, and checked only after
	 * a payment method is known.
	 */
	private boolean hasAddress;

	private TextView receiverNameView;
	private TextView receiverPhoneView;
	private TextView receiverAddressView;

	private RelativeLayout wechatPaymentLayout;
	private ImageView wechatCheckbox;

	private RelativeLayout alipayPaymentLayout;
	private ImageView alipayCheckbox;

	private ListView orderListView;

	TextView orderPriceView;

	private Button determineOrderButton;

	private boolean payToggle = true;

	private List<LsesGoods> orderGoods;

	/**
	 * Sent unchanged as orderId in submitOrder.
	 */
	String orderId;

	/**
	 * Sent as receiverId on submit; in this class only a non-blank receiver picker result assigns
	 * it.
	 */
	String receiverId;

	TextView couponNumberView;

	private RelativeLayout couponLayout;

	private TextView couponTextView;

	private final static int COUPON_REQUEST_CODE = 3;

	String receiverName;

	String receiverPhone;

	String receiverAddress;

	private String userId;

	private String shopId;

	private String orderType;

	int payWay = 4; // 0未选择，1 支付宝，4微信

	private double runningTotal = 0; // 统计选中商品总价

	/**
	 * runningTotal rounded to two decimals after each item, so once initData finishes it holds the
	 * rounded sum of all items, or 0 when no item has a positive count.
	 */
	double totalPrice = 0;

	/**
	 * Locale.US fixes the decimal separator to a dot, which Double.parseDouble needs when it reads
	 * the formatted text back.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

	private String couponId;

	/**
	 * Coupon discount from the coupon picker; 0 means no coupon, and the paid total is clamped at
	 * zero wherever it is subtracted.
	 */
	double couponMoney = 0;

	/**
	 * One map per kept item with goodsId, goodsPrice, goodsCount and a one-element property list;
	 * serialised as goodsJson in submitOrder.
	 */
	private List<Map<String, Object>> goodsPropertyList;

	private LinearLayout discountLayout;

	private TextView discountText;

	private String startDate;

	private String endDate;

	/**
	 * Inclusive day span of the item most recently passed to countDays, recomputed for each kept
	 * item.
	 */
	private int dayCount;

	/**
	 * Counts kept items whose inclusive range is at least 90 days, incremented once per such item
	 * in countDays.
	 */
	int longTermCount = 0;

	/**
	 * Chooses which of the two remark texts submitOrder sends.
	 */
	boolean joinedPromotion = false;

	/**
	 * Copies of only those cart goods whose count is above zero; both the list adapter and the
	 * request payload are built from these.
	 */
	List<LsesGoods> orderItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_milk_determine_order);
		// Views must exist before initData, which sets the list adapter and the price text.
		initViews();
		initData();
		bindClickListeners();
	}

	private void initViews() {
		addressNullLayout = (RelativeLayout) findViewById(R.id.address_null);
		addressOnlineLayout = (RelativeLayout) findViewById(R.id.address_online);
		receiverPhoneView = (TextView) findViewById(R.id.receiver_number);
		receiverNameView = (TextView) findViewById(R.id.receiver_name);
		receiverAddressView = (TextView) findViewById(R.id.receiver_address);

		wechatPaymentLayout = (RelativeLayout) findViewById(R.id.wechant_payment_lay);
		wechatCheckbox = (ImageView) findViewById(R.id.wechant_checkbox);

		alipayPaymentLayout = (RelativeLayout) findViewById(R.id.alipay_payment_lay);
		alipayCheckbox = (ImageView) findViewById(R.id.alipay_checkbox);

		orderListView = (ListView) findViewById(R.id.milk_order_list);
		orderPriceView = (TextView) findViewById(R.id.milk_orderprice);
		determineOrderButton = (Button) findViewById(R.id.milk_determine_order);
		couponLayout = (RelativeLayout) findViewById(R.id.coupon_lay);
		couponNumberView = (TextView) findViewById(R.id.coupon_number);
		couponTextView = (TextView) findViewById(R.id.coupon_text);
		discountLayout = (LinearLayout) findViewById(R.id.discountLay);
		discountText = (TextView) findViewById(R.id.discount_text);
		discountSelect = (ImageView) findViewById(R.id.discount_select);
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		shopId = getIntent().getStringExtra("shopId");
		SharedPreferences sp = getSharedPreferences("userInfo", 0);
		userId = sp.getString("userId", "");
		requestQueue = Volley.newRequestQueue(this);

		// Runs after shopId, userId and requestQueue are set because all three requests read them;
		// replies arrive asynchronously, possibly after the rest of initData.
		loadMerchantInfo();
		loadPreOrderId();
		loadCouponCount();

		orderType = getIntent().getStringExtra("orderType");

		activityContent = getIntent().getStringExtra("activityContent");

		activityDesc = getIntent().getStringExtra("activityDesc");

		orderGoods = (List<LsesGoods>) getIntent().getExtras().get("mbundleList");
		orderItems = new ArrayList<LsesGoods>();
		// Items with count 0 are dropped, and startDate/endDate are overwritten per item so
		// countDays sees the current item's dates.
		for (int i = 0; i < orderGoods.size(); i++) {
			if (orderGoods.get(i).getCount() > 0) {
				LsesGoods item = new LsesGoods();
				item.setGoodsId(orderGoods.get(i).getGoodsId());
				item.setCount(orderGoods.get(i).getCount());
				item.setGoodsName(orderGoods.get(i).getGoodsName());
				item.setGoodsPrice(orderGoods.get(i).getGoodsPrice());
				endDate = orderGoods.get(i).getEndTime();
				item.setEndTime(endDate);
				item.setDeliveryMode(orderGoods.get(i).getDeliveryMode());
				item.setDeliveryTime(orderGoods.get(i).getDeliveryTime());
				startDate = orderGoods.get(i).getStartTime();
				item.setStartTime(startDate);
				orderItems.add(item);
				// Called once per kept item, so longTermCount ends as the number of long-range
				// items.
				countDays();
			}
		}

		OrderDetailsAdapter adapter = new OrderDetailsAdapter(this, orderItems, 1);
		orderListView.setAdapter(adapter);

		goodsPropertyList = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < orderItems.size(); i++) {
			Map<String, Object> goodMap = new HashMap<String, Object>();
			Map<String, String> propertyMap = new HashMap<String, String>();
			List<Map<String, String>> propertyList = new ArrayList<Map<String, String>>();
			goodMap.put("goodsId", orderItems.get(i).getGoodsId().toString());
			goodMap.put("goodsPrice", orderItems.get(i).getGoodsPrice());

			// Daily delivery: mode code 0, goodsCount is count times (daysBetween + 1); for
			// example count 2 and daysBetween 6 give 14.
			if ("每天送".equals(orderItems.get(i).getDeliveryMode())) {
				propertyMap.put("deliveryMode", "0");
				try {
					int goodsCount = orderItems.get(i).getCount();
					goodMap.put("goodsCount", (goodsCount) * (DateUtils.daysBetween(orderItems.get(i).getStartTime(), orderItems.get(i).getEndTime()) + 1));
				} catch (Exception e) {
					// If the date calculation throws, the map has no goodsCount entry but is still
					// added to the payload.
					e.printStackTrace();
				}
			} else if ("周一到周五送".equals(orderItems.get(i).getDeliveryMode())) {
				// Weekday delivery: mode code 1, goodsCount is count times the workdays DateUtils
				// reports. Any other mode sets neither deliveryMode nor goodsCount.
				propertyMap.put("deliveryMode", "1");
				try {
					int goodsCount = orderItems.get(i).getCount();
					goodMap.put("goodsCount", goodsCount * DateUtils.workdaysBetween(orderItems.get(i).getStartTime(), orderItems.get(i).getEndTime()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Morning maps to 0, afternoon to 1; any other text leaves deliveryTime out of the
			// property map.
			if ("早上送".equals(orderItems.get(i).getDeliveryTime())) {
				propertyMap.put("deliveryTime", "0");
			} else if ("下午送".equals(orderItems.get(i).getDeliveryTime())) {
				propertyMap.put("deliveryTime", "1");
			}
			propertyMap.put("startTime", orderItems.get(i).getStartTime());
			propertyMap.put("endTime", orderItems.get(i).getEndTime());
			propertyList.add(propertyMap);
			goodMap.put("property", propertyList);
			goodsPropertyList.add(goodMap);
		}

		// Sums price times count. For example prices 10.1 and 20.2 with count 1 each give
		// 30.299999999999997, which formats to "30.30" and parses to 30.3.
		for (int j = 0; j < orderItems.size(); j++) {
			runningTotal = runningTotal + Double.parseDouble(orderItems.get(j).getGoodsPrice()) * orderItems.get(j).getCount();
			totalPrice = Double.parseDouble(priceFormat.format(runningTotal));
		}

		// Double concatenation drops trailing zeros, so 30.30 shows as 30.3.
		orderPriceView.setText("共：￥" + totalPrice + "元");
	}

	/**
	 * Shows activityDesc in a dialog that closes on an outside tap; the two buttons get listeners
	 * holding this activity and the dialog.
	 */
	private void showDiscountDialog() {

		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		View view = View.inflate(this, R.layout.dialog_show_milk_discount, null);
		TextView agree = (TextView) view.findViewById(R.id.agree);
		TextView disAgree = (TextView) view.findViewById(R.id.disAgree);
		TextView discountDesc = (TextView) view.findViewById(R.id.discount_desc);
		discountDesc.setText(activityDesc);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		agree.setOnClickListener(new CouponDeductListener(this, dialog));
		disAgree.setOnClickListener(new CouponAddListener(this, dialog));
	}

	/**
	 * Parses the yyyy-MM-dd startDate and endDate, sets dayCount to the inclusive span and counts
	 * long-term items.
	 */
	private void countDays() {
		// 创建一个SimpleDateFormat对象实例

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 设置要读取的时间字符串格式

		Date date1 = null;
		try {
			date1 = sdf.parse(startDate);// 把时间转换为date类型
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date date2 = null;
		try {
			date2 = sdf.parse(endDate);// 把时间转换为date类型
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar c1 = Calendar.getInstance();
		c1.setTime(date1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(date2);

		long time1 = c1.getTimeInMillis();
		long time2 = c2.getTimeInMillis();

		// Rounding to the nearest whole day evens out an hour gained or lost at a clock change.
		long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));

		// Adding 1 makes the span inclusive: an end date 89 days after the start gives 90 and is
		// counted as long-term, while 88 days gives 89 and is not.
		dayCount = Integer.parseInt(between_days + "") + 1;
		if (dayCount >= 90) {
			longTermCount++;
		}
	}

	@SuppressWarnings("unchecked")
	private void loadPreOrderId() {
		// Only signed parameters are sent; MilkOrderIdCallback receives this activity to handle
		// the reply.
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/user/lsesOrder/getLsesPreOrderId.do", params, new MilkOrderIdCallback(this));
	}

	@SuppressWarnings("unchecked")
	private void loadCouponCount() {
		// Asks how many coupons apply for this shop and user; MilkCouponCountCallback gets this
		// activity.
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("shopId", shopId);
		params.put("userId", userId);
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/yg/coupon/getCanCouponCountForApp.do", (HashMap<String, String>) params, new MilkCouponCountCallback(this));
	}

	@SuppressWarnings("unchecked")
	private void loadMerchantInfo() {
		// shopId is sent as merchantNum; the same call is reused when the receiver picker returns
		// a blank name.
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("merchantNum", shopId);
		params.put("userId", userId);
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/yg/lifeServices/getMerchantInfo.do", (HashMap<String, String>) params, new ReceiverInfoCallback(this));
	}

	/**
	 * An empty, null or literal "null" receiverName shows the empty-address row and blocks
	 * submission; otherwise it shows the three receiver fields.
	 */
	final void refreshAddress() {
		if ("".equals(receiverName) || receiverName == null || "null".equals(receiverName)) {
			addressOnlineLayout.setVisibility(View.GONE);
			addressNullLayout.setVisibility(View.VISIBLE);
			hasAddress = false;
		} else {
			addressNullLayout.setVisibility(View.GONE);
			addressOnlineLayout.setVisibility(View.VISIBLE);
			hasAddress = true;
			receiverNameView.setText(receiverName);
			receiverPhoneView.setText(receiverPhone);
			receiverAddressView.setText(receiverAddress);
		}
	}

	private void bindClickListeners() {
		addressNullLayout.setOnClickListener(this);
		wechatPaymentLayout.setOnClickListener(this);
		alipayPaymentLayout.setOnClickListener(this);
		determineOrderButton.setOnClickListener(this);
		addressOnlineLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			// Both address rows open the same picker with onResult true and REQUEST_CODE, so
			// either route ends in the same result branch.
			case R.id.address_null:
				intent = new Intent(MilkDeterMineOrderActivity.this, ManageReceiverActivity.class);
				intent.putExtra("onResult", true);
				startActivityForResult(intent, REQUEST_CODE);
				break;
			case R.id.address_online:
				intent = new Intent(MilkDeterMineOrderActivity.this, ManageReceiverActivity.class);
				intent.putExtra("onResult", true);
				startActivityForResult(intent, REQUEST_CODE);
				break;
			// Each payment row reads payWay to decide whether a tap selects or clears it. Tapping
			// WeChat while it is selected clears the choice (payWay 0). Tapping it again selects
			// it and unticks Alipay.
			case R.id.wechant_payment_lay:
				if (payWay == 4) {
					wechatCheckbox.setImageResource(R.drawable.cart_product_select_off);
					payWay = 0;
					payToggle = false;
				} else {
					wechatCheckbox.setImageResource(R.drawable.cart_product_select_on);
					alipayCheckbox.setImageResource(R.drawable.cart_product_select_off);
					payWay = 4;
					payToggle = true;
				}
				break;
			// Mirrors the WeChat row: tapping unselected Alipay selects it (payWay 1) and unticks
			// WeChat; tapping it again clears the choice to 0.
			case R.id.alipay_payment_lay:
				if (payWay != 1) {
					alipayCheckbox.setImageResource(R.drawable.cart_product_select_on);
					wechatCheckbox.setImageResource(R.drawable.cart_product_select_off);
					payWay = 1;
					payToggle = false;
				} else {
					alipayCheckbox.setImageResource(R.drawable.cart_product_select_off);
					payWay = 0;
					payToggle = true;
				}
				break;
			case R.id.coupon_lay:
				// Passes type 1, shopId and the undiscounted totalPrice; the result comes back
				// under COUPON_REQUEST_CODE.
				Intent couponIntent = new Intent(MilkDeterMineOrderActivity.this, CouPonActivity.class);
				couponIntent.putExtra("type", 1);
				couponIntent.putExtra("shopId", shopId);
				couponIntent.putExtra("total", totalPrice);
				startActivityForResult(couponIntent, COUPON_REQUEST_CODE);
				break;
			case R.id.milk_determine_order:
				// The payment check comes first, so with neither a method nor an address only the
				// payment toast appears.
				if (payWay == 0) {
					Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
				} else if (hasAddress) {
					submitOrder();
				} else {
					Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@SuppressWarnings("unchecked")
	private void submitOrder() {

		JSONArray goodsJson = JSONArray.fromObject(goodsPropertyList);
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("shopId", shopId + "");
		params.put("userId", userId + "");
		params.put("payWay", payWay + "");
		params.put("orderId", orderId);
		params.put("linkNumber", receiverPhoneView.getText().toString());
		// Clamped: a total of 20 with a 30 coupon sends "0"; a total of 30.3 with a 5 coupon sends
		// the difference.
		if (totalPrice - couponMoney > 0)
			params.put("totalMoney", (totalPrice - couponMoney) + "");
		else
			params.put("totalMoney", 0 + "");
		params.put("orderType", orderType);
		params.put("receiverId", receiverId);
		params.put("recordId", couponId + "");
		params.put("goodsJson", goodsJson.toString());
		// The remark text depends only on joinedPromotion.
		if (joinedPromotion) {
			params.put("remark", "同意参加订奶优惠30元活动");
		} else {
			params.put("remark", "不同意参加订奶优惠30元活动");
		}
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/yg/milk/createOrder.do", params, new MilkOrderSubmitCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A picker closed without returning data goes straight to super and changes nothing.
		if (data == null) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		switch (requestCode) {
			case REQUEST_CODE:
				// A blank, null or "null" name refetches merchant info instead and returns without
				// calling super.
				if ("".equals(data.getExtras().getString("receiverName")) || data.getExtras().getString("receiverName") == null
						|| "null".equals(data.getExtras().getString("receiverName"))) {
					loadMerchantInfo();
					return;
				}
				addressOnlineLayout.setVisibility(View.VISIBLE);
				addressNullLayout.setVisibility(View.GONE);
				// Only the three views, receiverId and hasAddress are updated here; the
				// receiverName, receiverPhone and receiverAddress fields keep their earlier
				// values.
				String name = data.getExtras().getString("receiverName");
				String phone = data.getExtras().getString("receiverMobilPhone");
				String locationDetails = data.getExtras().getString("receiverAreaDetail");
				receiverNameView.setText(name);
				receiverPhoneView.setText(phone);
				receiverAddressView.setText(locationDetails);
				receiverId = data.getExtras().getString("receiverId");
				hasAddress = true;
				break;
			case COUPON_REQUEST_CODE:
				// A zero amount clears the coupon: empty couponId, couponMoney 0, black text and
				// the undiscounted total.
				if (0 == data.getExtras().getDouble("couponMoney")) {
					couponTextView.setText("未使用");
					couponId = "";
					couponMoney = 0;
					couponTextView.setTextColor(getResources().getColor(R.color.font_black));
					orderPriceView.setText("共：￥" + totalPrice + "元");
					return;
				} else {
					couponMoney = data.getExtras().getDouble("couponMoney");
					couponTextView.setText("-￥" + data.getExtras().getDouble("couponMoney"));
					couponId = data.getExtras().getString("couPonId");
					couponTextView.setTextColor(getResources().getColor(R.color.theme_color));
					// For example a total of 30.3 with a 5 coupon shows the difference, while a 40
					// coupon shows 0.
					if ((totalPrice - couponMoney) > 0) {
						orderPriceView.setText("共：￥" + (totalPrice - couponMoney) + "元");
					} else {
						orderPriceView.setText("共：￥" + 0 + "元");
					}
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void back(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity before stopping the queue, so no queued reply
		// is delivered after destruction.
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}
}
