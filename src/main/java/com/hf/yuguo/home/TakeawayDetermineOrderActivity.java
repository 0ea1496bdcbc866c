/*
 * Runs the takeaway order confirmation screen. It reads the selected goods and shop data from the
 * launching Intent, computes goods, box and delivery totals, and fires Volley requests for a
 * pre-order id, the default receiver, the coupon count and activity discounts. The results of
 * those requests go to separate callback classes that hold this activity. The screen keeps the
 * chosen payment way, receiver, note, meal count and coupon in fields that submitOrder reads when
 * the pay row is tapped. Child screens for the note, the address and the coupon return through
 * onActivityResult and update these fields before submission.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.OrderFoodAdapter;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.pay.PayInfo;
import com.hf.yuguo.pay.wechatpay.WechatPayer;
import com.hf.yuguo.user.ManageReceiverActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.LoadingDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.json.JSONArray;

public class TakeawayDetermineOrderActivity extends Activity implements View.OnClickListener {

	/**
	 * Request codes passed to startActivityForResult; the coupon screen uses the literal 3 instead
	 * of a constant.
	 */
	public static final int REQUEST_ORDER_NOTE = 1;
	public static final int REQUEST_ADDRESS = 2;
	private RelativeLayout mealNumberLayout;
	TextView mealNumberText;
	private RelativeLayout addRemarksLayout;
	private RelativeLayout alipayLayout;
	private RelativeLayout wechatLayout;
	private ImageView alipayCheckOrange;
	private ImageView alipayCheckGray;
	private ImageView wechatCheckOrange;
	private ImageView wechatCheckGray;
	private RelativeLayout payLayout;
	RelativeLayout addressOnlineLayout;
	RelativeLayout addressNullLayout;
	private RelativeLayout addressLayout;
	TextView receiverNameText;
	TextView receiverPhoneText;
	TextView receiverAddressText;
	private ListView foodsListView;
	private TextView noteText;
	TextView payMoneyText;
	private TextView deliveryFeeText;
	TextView checkMoneyText;
	TextView orderIdText;
	private TextView totalMoneyText;
	TextView discountText;
	LinearLayout discountLayout;
	ListView activityListView;
	private String lsesId;
	private ArrayList<LsesGoods> selectedGoods;
	private String shopId;
	private String userId;
	String deliveryFee;
	private ArrayList<String> mealNumbers;
	private List<LsesGoods> goodsList;
	/**
	 * One map per selected good with keys number, goodsId, name and price. The list is serialized
	 * to JSON for both the activity-discount request and order creation.
	 */
	private List<Map<String, Object>> orderItems = new ArrayList<Map<String, Object>>();
	String pendingTag;
	String pendingCode;
	String pendingMessage;
	/**
	 * Locale.US is fixed so the decimal separator is always a dot; Double.parseDouble can then
	 * read the formatted text back on any device locale.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
	/**
	 * Running sum of price times count, before rounding; goodsTotal holds the same sum rounded to
	 * two decimals.
	 */
	private double goodsSubtotal = 0;
	double goodsTotal = 0;
	double payTotal = 0;
	String pendingOrderNo;
	private String orderType;
	PayInfo payInfo;
	private TextView boxPriceText;
	private Double couponMoney;
	String pendingPhone;
	private String orderNote;
	private RelativeLayout boxLayout;
	private RelativeLayout couponLayout;
	TextView couponText;
	private boolean couponApplied = false;
	private String personCount;
	private int entryType;
	private PopupWindow confirmPopup;
	Dialog loadingDialog;
	RequestQueue requestQueue;
	WechatPayer wechatPayHelper;

	String orderId;
	/**
	 * Sent as recordId on submission, so an empty string means no coupon is used.
	 */
	private String couponId="";
	boolean couponUnavailable = false; //优惠券可用状态
	boolean deliveryOutOfRange = true;		//配送范围是否超限
	/**
	 * Count of boxes: each good adds its parsed isNeedBox value times its count.
	 */
	int boxFee = 0;
	String receiverId;
	String receiverName;
	String receiverPhone;
	String receiverAddress;

	ToastHelper toaster;
	PopupWindow mealNumberPopup;
	Double totalAmount;
	int payWay;
	/**
	 * These are static, so their values outlive this instance and are shared by every instance of
	 * the screen.
	 */
	public static boolean payFlowBusy = false;
	public static String servicePhone;
	public static String savedShopName;
	Handler handler = new TakeawayPayResultHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_takeaway_determine_order);

		initViews();
		setClickListeners();
		initData();
	}

	private void initViews() {
		mealNumberLayout = (RelativeLayout) findViewById(R.id.meal_umber_lay);
		mealNumberText = (TextView) findViewById(R.id.meal_number);
		addRemarksLayout = (RelativeLayout) findViewById(R.id.add_remarks_lay);
		alipayLayout = (RelativeLayout) findViewById(R.id.zhifubao_lay);
		wechatLayout = (RelativeLayout) findViewById(R.id.weixin_lay);
		alipayCheckOrange = (ImageView) findViewById(R.id.confirm_orange);
		alipayCheckGray = (ImageView) findViewById(R.id.confirm_gray);
		wechatCheckOrange = (ImageView) findViewById(R.id.confirm_orange_weixin);
		wechatCheckGray = (ImageView) findViewById(R.id.confirm_gray_weixin);
		payLayout = (RelativeLayout) findViewById(R.id.pay_lay);
		addressOnlineLayout = (RelativeLayout) findViewById(R.id.address_online);
		addressNullLayout = (RelativeLayout) findViewById(R.id.address_null);
		addressLayout = (RelativeLayout) findViewById(R.id.address_lay);
		receiverNameText = (TextView) findViewById(R.id.receiver_name);
		receiverPhoneText = (TextView) findViewById(R.id.receiver_number);
		receiverAddressText = (TextView) findViewById(R.id.receiver_address);
		foodsListView = (ListView) findViewById(R.id.foods_list);
		noteText = (TextView) findViewById(R.id.note_text);
		payMoneyText = (TextView) findViewById(R.id.pay_money);
		deliveryFeeText = (TextView) findViewById(R.id.delivery_fee);
		checkMoneyText = (TextView) findViewById(R.id.check_money);
		orderIdText = (TextView) findViewById(R.id.order_id_text);
		totalMoneyText = (TextView) findViewById(R.id.total_money);
		discountText = (TextView) findViewById(R.id.discountPirce);
		discountLayout = (LinearLayout) findViewById(R.id.discount_lay);
		activityListView = (ListView) findViewById(R.id.activity_list);
		boxPriceText = (TextView) findViewById(R.id.box_price);
		couponLayout = (RelativeLayout) findViewById(R.id.mycoupon_lay);
		couponText = (TextView) findViewById(R.id.coupon_text);
		boxLayout = (RelativeLayout) findViewById(R.id.box_lay);
	}

	/**
	 * Alipay starts as the selected payment way (payWay 1), which matches the check icons shown
	 * here.
	 */
	private void initData() {
		alipayCheckOrange.setVisibility(View.VISIBLE);
		alipayCheckGray.setVisibility(View.GONE);
		wechatCheckGray.setVisibility(View.VISIBLE);
		wechatCheckOrange.setVisibility(View.GONE);
		requestQueue = Volley.newRequestQueue(this);
		userId = getSharedPreferences("userInfo", MODE_PRIVATE).getString("userId", "");
		loadingDialog = new LoadingDialog().createLoadingDialog(this, "数据加载中...");
		loadingDialog.show();
		toaster = new ToastHelper(this);
		payWay = 1;

		// loadIntentData must come first because the coupon and activity requests read shopId,
		// orderItems and goodsTotal, which it fills.
		loadIntentData();		//加载传递值
		loadDefaultReceiver();	//加载默认收货人信息
		loadCouponCount();
		loadActivityMoney();
	}

	private void setClickListeners() {
		mealNumberLayout.setOnClickListener(this);
		addRemarksLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		payLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
	}

	private void loadIntentData() {
		Intent fromOrder = getIntent();
	    entryType = fromOrder.getIntExtra("type", 0);
	    orderType = fromOrder.getStringExtra("orderType");
	    lsesId = fromOrder.getStringExtra("lsesId");
	    shopId = fromOrder.getStringExtra("shopId");
	    deliveryFee = fromOrder.getStringExtra("deliveryFee");
	    servicePhone = fromOrder.getStringExtra("servicePhone");

		// When lsesId equals "170", the box, meal-number and remarks rows are hidden; any other
		// value shows them.
		if("170".equals(lsesId)){
			boxLayout.setVisibility(View.GONE);
			mealNumberLayout.setVisibility(View.GONE);
			addRemarksLayout.setVisibility(View.GONE);
		}else{
			boxLayout.setVisibility(View.VISIBLE);
			mealNumberLayout.setVisibility(View.VISIBLE);
			addRemarksLayout.setVisibility(View.VISIBLE);
		}
	    deliveryFeeText.setText("￥" + deliveryFee);	//设置配送费
	    // The request is asynchronous. Its result arrives later through TakeawayOrderIdCallback, after
	    // the rest of this method has run.
	    requestPreOrderId();		//请求单号

	    // Unchecked cast of the serialized extra. Only goods with a count above zero are copied
	    // into selectedGoods, so unselected items never reach the adapter or the order.
	    goodsList = (List<LsesGoods>) fromOrder.getExtras().get("mbundleList");
	    selectedGoods = new ArrayList<LsesGoods>();
	    for (int i = 0; i < goodsList.size(); i++) {
			if (goodsList.get(i).getCount() > 0) {
				LsesGoods item = new LsesGoods();
				item.setImageUrl(goodsList.get(i).getImageUrl());
				item.setGoodsId(goodsList.get(i).getGoodsId());
				item.setGoodsName(goodsList.get(i).getGoodsName());
				item.setGoodsPrice(goodsList.get(i).getGoodsPrice());
				item.setCount(goodsList.get(i).getCount());
				item.setGoodsDesc(goodsList.get(i).getGoodsDesc());
				item.setIsNeedBox(goodsList.get(i).getIsNeedBox());	//盒饭
				selectedGoods.add(item);
			}
		}
		for (int i = 0; i < selectedGoods.size(); i++) {
			// Example: goods with isNeedBox "1" and count 2 plus isNeedBox "0" and count 3 give
			// boxFee 2. A non-numeric isNeedBox throws NumberFormatException.
			boxFee = boxFee + (Integer.parseInt(selectedGoods.get(i).getIsNeedBox())) * selectedGoods.get(i).getCount();
		}
		for (int i = 0; i < selectedGoods.size(); i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("number", selectedGoods.get(i).getCount());
			item.put("goodsId", selectedGoods.get(i).getGoodsId().toString());
			item.put("name", selectedGoods.get(i).getGoodsName().toString());
			item.put("price", selectedGoods.get(i).getGoodsPrice().toString());
			orderItems.add(item);
		}
		OrderFoodAdapter orderFoodAdapter = new OrderFoodAdapter(this, selectedGoods);
		foodsListView.setAdapter(orderFoodAdapter);

		for (int i = 0; i < selectedGoods.size(); i++) {
			double price = Double.parseDouble(selectedGoods.get(i).getGoodsPrice());

			goodsSubtotal = goodsSubtotal + price * selectedGoods.get(i).getCount();
			// Rounding through the format removes float noise: 0.1 + 0.2 gives
			// 0.30000000000000004, which formats to "0.30" and parses back as 0.3.
			goodsTotal = Double.parseDouble(priceFormat.format(goodsSubtotal));
		}
		// Example: two items at 12.5 give goodsTotal 25.0; deliveryFee "3" and boxFee 2 give
		// payTotal 30.0. That prints as "￥30.0" because this sum is not formatted. With no
		// selected goods the total is only delivery plus boxes.
		payTotal = goodsTotal + Double.parseDouble(deliveryFee) + boxFee;
		payMoneyText.setText("￥" + payTotal);
		totalMoneyText.setText("总计 ￥" + payTotal);
		// checkMoneyText carries no currency sign because the pay click and submitOrder parse or
		// send its text as the amount.
		checkMoneyText.setText("" + payTotal);
		boxPriceText.setText("￥" + boxFee);
	}

	private void requestPreOrderId() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();

		HttpRequestUtils.postRequest(requestQueue, "https://api.takeaway.example/user/lsesOrder/getLsesPreOrderId.do", params, new TakeawayOrderIdCallback(this));
	}

	private void loadCouponCount() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("shopId", shopId);
		params.put("userId", userId);

		// The result goes to CanCountCallback, which holds this activity.
		HttpRequestUtils.postRequest(requestQueue, "https://api.takeaway.example/yg/coupon/getCanCouponCountForApp.do", params, new CanCountCallback(this));
	}

	private void loadActivityMoney() {
		JSONArray jsonArray = JSONArray.fromObject(orderItems);
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("shopId", "" + shopId);
		params.put("userId", "" + userId);
		params.put("goodsList", jsonArray.toString());
		// Only the rounded goods total is sent, without delivery or box fees.
		params.put("totalMoney", "" + goodsTotal);
		params.put("isTakeOut", "true");
		HttpRequestUtils.postRequest(requestQueue, "https://api.takeaway.example/yg/lifeServices/getActivitysMoney.do", params, new ActivityDiscountCallback(this));
	}

	private void loadDefaultReceiver() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("isDefault", "true");
		params.put("userId", "" + userId);

		HttpRequestUtils.postRequest(requestQueue, "https://api.takeaway.example/yg/receiver/getUserReceiversDetails.do", params, new ReceiverCallback(this));
	}

	/**
	 * Asks whether the shop delivers to the current receiverId. deliveryOutOfRange starts true, so
	 * paying is refused with a toast until it is cleared to false.
	 */
	final void checkDeliveryRange() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("shopId", shopId);
		params.put("receiverId", receiverId);

		HttpRequestUtils.postRequest(requestQueue, "https://api.takeaway.example//yg/lifeServices/getIsMorThanRange.do", params, new OrderFlagCallback(this));
	}

	@Override
	public void onClick(View v) {
		Intent goToEditReceiver = null;
	    switch (v.getId()) {
	    // payWay 1 marks Alipay and 4 marks WeChat. Each branch swaps the orange and gray check
	    // icons so exactly one option shows as selected.
	    case R.id.zhifubao_lay:
	    	alipayCheckOrange.setVisibility(View.VISIBLE);
			wechatCheckGray.setVisibility(View.VISIBLE);
			alipayCheckGray.setVisibility(View.GONE);
			wechatCheckOrange.setVisibility(View.GONE);
			payWay = 1;
			break;
		case R.id.weixin_lay:
			wechatCheckOrange.setVisibility(View.VISIBLE);
			alipayCheckGray.setVisibility(View.VISIBLE);
			wechatCheckGray.setVisibility(View.GONE);
			alipayCheckOrange.setVisibility(View.GONE);
			payWay = 4;
			break;
		case R.id.pay_lay:
			// Payment needs a receiver name that is not empty, null or the text "null", and a
			// delivery address inside range.
			if (!"".equals(receiverName) && receiverName != null && !"null".equals(receiverName)) {
				if(!deliveryOutOfRange){//配送范围未超限
					loadingDialog.show();

					payInfo = new PayInfo();
					payInfo.setOrderNo("星点外卖" + orderId);
					payInfo.setOrderId(orderId);
					// Parses the displayed amount, so the amount includes any coupon that
					// onActivityResult applied to checkMoneyText. orderType must be an integer
					// string or parseInt throws.
					payInfo.setAmount(Double.parseDouble(checkMoneyText.getText().toString()));
					payInfo.setPayType(1);
					payInfo.setOrderType(Integer.parseInt(orderType));

					submitOrder();
				}else{
					toaster.show("当前地址超出配送范围");
				}
			} else {
				toaster.show("请添加收货人");
			}
			break;
		case R.id.address_lay:
			goToEditReceiver = new Intent(this, ManageReceiverActivity.class);
			goToEditReceiver.putExtra("onResult", true);
			startActivityForResult(goToEditReceiver, REQUEST_ADDRESS);
			break;
		case R.id.mycoupon_lay:
			if(!couponUnavailable){	//优惠券可用
				Intent coupon = new Intent(this, CouPonActivity.class);
				coupon.putExtra("type", 1);
				coupon.putExtra("shopId", shopId);
				// totalAmount is passed to the coupon screen as the order total; the reply comes
				// back under request code 3.
				coupon.putExtra("total", totalAmount);

				startActivityForResult(coupon, 3);
			}else{
				toaster.show("当前优惠券不可用");
			}
			break;
		case R.id.meal_umber_lay:
			showMealNumberPopup();
			break;
		case R.id.add_remarks_lay:
			Intent orderNote = new Intent(this, OrderNoteActivity.class);
			startActivityForResult(orderNote, REQUEST_ORDER_NOTE);
			break;
		// These two cases are rows inside the meal-number popup, which registers this activity as
		// their listener. Cancel resets the text to the placeholder, so submitOrder then sends
		// pCount "1".
		case R.id.cancel_lay:
			mealNumberPopup.dismiss();
			mealNumberText.setText("以便商家给你带来足够的餐具");
			break;
		case R.id.else_Lay:
			mealNumberPopup.dismiss();
			break;
		}
	}

	private void submitOrder() {
		JSONArray jsonArray = JSONArray.fromObject(orderItems);

		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("shopId", ""+shopId);
		params.put("userId", ""+userId);
		params.put("payWay", ""+payWay);
		params.put("orderId", orderId);
		params.put("linkNumber", receiverPhoneText.getText().toString());
		params.put("deliveryFee", deliveryFee);
		params.put("totalMoney", checkMoneyText.getText().toString());
		params.put("orderInfo",jsonArray.toString());
		params.put("recieverId", receiverId);
		params.put("orderType", orderType);

		// The remark is sent only when the note text differs from its placeholder, that is, after
		// OrderNoteActivity returned a non-empty note.
		if (!"请输入特殊要求".equals(noteText.getText().toString())) {
			params.put("remarkCont", orderNote);
		}
		if (!"以便商家给你带来足够的餐具".equals(mealNumberText.getText().toString())) {
			String temp = mealNumberText.getText().toString();
			// Text longer than two characters keeps its first two characters, otherwise its first
			// one. For example, "10人" gives "10" and "3人" gives "3".
			if (temp.length() > 2) {
				personCount = temp.substring(0, 2);
			}else {
				personCount = temp.substring(0, 1);
			}
			params.put("pCount", personCount);
		}  else {
			params.put("pCount", "1");
		}
		params.put("lboxFee", ""+boxFee);
		params.put("recordId", couponId);

		HttpRequestUtils.postRequest(requestQueue, "https://api.takeaway.example/user/lsesOrder/creatLsesShopsOrder.do", params, new SubmitOrderCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Screens closed without a result Intent change nothing here.
		if (data == null) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		switch (requestCode) {
		case REQUEST_ORDER_NOTE:
			// An empty or missing note returns early and leaves the previous note and placeholder
			// as they were.
			if ("".equals(data.getExtras().getString("note")) || data.getExtras().getString("note") == null) {
				return;
			} else {
				orderNote = data.getExtras().getString("note");
				noteText.setText(orderNote);
			}
			break;
		case REQUEST_ADDRESS:
			if (!"".equals(data.getExtras().getString("receiverName")) && data.getExtras().getString("receiverName") != null
					&& !"null".equals(data.getExtras().getString("receiverName"))) {
				addressOnlineLayout.setVisibility(View.VISIBLE);
				addressNullLayout.setVisibility(View.GONE);
				receiverName = data.getExtras().getString("receiverName");
				receiverId = data.getExtras().getString("receiverId");
				receiverPhone = data.getExtras().getString("receiverMobilPhone");
				receiverAddress = data.getExtras().getString("receiverAreaDetail");
				receiverNameText.setText(receiverName);
				receiverPhoneText.setText(receiverPhone);
				receiverAddressText.setText(receiverAddress);
				// A new receiver must pass the range check again before paying; when no usable
				// name came back, the default receiver is reloaded instead.
				checkDeliveryRange();
			} else {
				loadDefaultReceiver();
				return;
			}
			break;
		case 3:
			double tempMoney=  data.getDoubleExtra("couponMoney", 0);
			// Zero means no coupon was picked. The coupon id is cleared only if no coupon was
			// applied before, so backing out after an earlier choice keeps that earlier discount.
			if(0==tempMoney){		//如果不使用优惠券
				if(!couponApplied){	//如果之前未使用过优惠券
					couponId = "";
					couponText.setText("未使用");
				}

			}else{
				couponMoney = data.getDoubleExtra("couponMoney", 0);
				couponApplied = true;
				// When the coupon is at most the goods total, it is subtracted from totalAmount.
				// Otherwise only delivery and box fees are charged. Example: goodsTotal 8, coupon
				// 10, delivery "3" and boxFee 2 show "5.0" and "已减免8.00元".
				if((goodsTotal - couponMoney) >= 0){
					payMoneyText.setText("￥" + priceFormat.format(totalAmount - couponMoney));
					checkMoneyText.setText("" + priceFormat.format(totalAmount - couponMoney));
					couponId = data.getStringExtra("couPonId");
					couponText.setText("已减免" + data.getDoubleExtra("couponMoney", 0) + "元");
				}else{
					payMoneyText.setText("￥" + (Double.parseDouble(deliveryFee) + boxFee));
					checkMoneyText.setText("" + (Double.parseDouble(deliveryFee) + boxFee));
					couponId = data.getStringExtra("couPonId");

					couponText.setText("已减免" + priceFormat.format(goodsTotal) + "元");
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 创建支付记录
	 * @param queue 请求队列
	 */
	void createPayRecord(RequestQueue queue) {
		// Uses the queue passed in rather than the field; productId and orderType are fixed
		// values.
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", userId);
		params.put("orderId", orderId);
		params.put("productId", "yuguo");
		params.put("orderType", "1");

		HttpRequestUtils.postRequest(queue, "https://api.takeaway.example/yg/pay/createAliPayRecords.do", params, new PayHintCallback(this));
	}

	final void loadAlipayAccount() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();

		HttpRequestUtils.postRequest(requestQueue, "https://api.takeaway.example/yg/pay/getAlipayAccontInfo.do", params, new AlipayConfigCallback(this));
	}

	final void loadWechatAccount() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();

		HttpRequestUtils.postRequest(requestQueue, "https://api.takeaway.example/yg/pay/getWeChatAccontInfo.do", params, new WechatConfigCallback(this));
	}

	/**
	 * Returns the top of the window's visible display frame, which is the height the status bar
	 * takes above the content.
	 */
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	private void showMealNumberPopup() {
		View layout = LayoutInflater.from(this).inflate(R.layout.popwindow_takeaway_mealnumber, null);
		ListView mealNumberList = (ListView) layout.findViewById(R.id.listView_number);
		LinearLayout cancelLayout = (LinearLayout) layout.findViewById(R.id.cancel_lay);
		TextView elseLayout = (TextView) layout.findViewById(R.id.else_Lay);

		// A focusable full-screen popup anchored at the bottom of the decor view. A background
		// drawable is set after showing, and update applies it.
		mealNumberPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mealNumberPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 10, 0);

		layout.setFocusable( true );
		layout.setFocusableInTouchMode(true);
		mealNumberPopup.setBackgroundDrawable(new BitmapDrawable());
		mealNumberPopup.update();
		layout.setOnKeyListener(new DialogBackKeyListener(this));
		// The list is rebuilt on every opening and holds the strings "1" to "10" in order.
		mealNumbers = new ArrayList<String>();
		for (int i = 1; i < 11; i++) {
			mealNumbers.add(i - 1, "" + i);
		}
		MealNumberAdapter mealNumberAdapter = new MealNumberAdapter();
		mealNumberList.setAdapter(mealNumberAdapter);

		cancelLayout.setOnClickListener(this);
		elseLayout.setOnClickListener(this);
	}

	public class MealNumberAdapter extends BaseAdapter {
		final TakeawayDetermineOrderActivity activity = TakeawayDetermineOrderActivity.this;

		@Override
		public int getCount() {
			return mealNumbers.size();
		}

		@Override
		public Object getItem(int position) {
			return mealNumbers.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; rows are told apart by position only.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// ViewHolder reuse: a recycled convertView keeps its holder in the tag, so
				// findViewById runs only when a row is first inflated.
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_listview_number_takeaway, null);
				holder.numberText = (TextView) convertView.findViewById(R.id.number);
				holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.numberText.setText(mealNumbers.get(position));

			// A new listener holding the row position is attached on each bind, because recycled
			// rows change position.
			holder.itemLayout.setOnClickListener(new PeopleCountClickListener(this, position));
			return convertView;
		}

		public class ViewHolder {
			TextView numberText;
			RelativeLayout itemLayout;
		}
	}

	private class PopupDismissListener implements View.OnClickListener {
		private int actionType;

		public PopupDismissListener(int actionType) {
			this.actionType = actionType;
		}

		@Override
		public void onClick(View v) {
			// actionType 0 dismisses confirmPopup; any other value does nothing.
			switch (actionType) {

			case 0:
				confirmPopup.dismiss();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the Volley queue's dispatchers so no queued request is sent after the screen is
		// destroyed.
		requestQueue.stop();
		super.onDestroy();
	}

	/**
	 * The public single-View signature fits a click handler bound from the layout.
	 */
	public void back(View view){
		finish();
	}
}
