/*
 * Confirms an order and starts payment in one of two modes chosen by the "tag" extra. With tag 1,
 * a discount bill arrives with its amount and order id already set, and the pay button goes
 * straight to Alipay or WeChat merchant requests. With tag 2, goods are built from the passed
 * activity list and a pre-order id is requested. The pay button then requires a positive total and
 * a valid phone before createOrder posts the items. Alipay is preselected (payWay 1), and the two
 * pay layouts swap the check icons and payWay. All requests share one Volley queue that onDestroy
 * stops.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.pay.PayInfo;
import com.hf.yuguo.pay.wechatpay.WechatPayer;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.PhoneUtil;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.OrderNum;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.json.JSONArray;

public class ConfirmationCheckActivity extends Activity implements View.OnClickListener{
     
  List<LsesGoods> goodsList;
  public static final int TYPE_SINGLE = 1;
  public static final int TYPE_CART = 2;
  /**
   * Static reference to the latest instance, set in onCreate so other classes can reach it.
   */
  public static Activity activity; 
  public static String orderGoodsName;
  public static boolean firstOrderFlag = false;
  /**
   * Payment method code sent to the server: 1 for Alipay, 4 for WeChat.
   */
  int payWay = 0;
  private LsesGoods currentGoods = null;
  private TextView activityContentText;
  private TextView priceText;
  private OrderNum cartCountView;
  ImageView countSubButton;
  EditText countEdit;
  private LinearLayout layout1;
  private LinearLayout layout2;
  private String shopId;
  private LinearLayout phoneLayout;
  private EditText phoneEdit;
  private String phoneNumber;
  String goodsName;
  WechatPayer wechatPayer;
  PayInfo payInfo;
  ToastHelper toaster;
  boolean isFirstOrder;
  double firstCutPrice;
  private LinearLayout firstOrderLayout;
  private String actualAmount;
  TextView totalMoneyText;
  TextView checkMoneyText;
  double totalMoney = 0;
  /**
   * US symbols keep the decimal separator a dot, and the pattern always gives two decimals, e.g.
   * 3.5 becomes "3.50".
   */
  DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
  private Intent intent ;
  private ImageView confirmGrayAli ;
  private ImageView confirmOrangeAli;
  private ImageView confirmGrayWx ;
  private ImageView confirmOrangeWx;
  RequestQueue requestQueue;
  String orderId ;
  private RelativeLayout payLayout ;
  String orderTitle;
  TextView orderIdText;
  private RelativeLayout alipayLayout ;
  private RelativeLayout wechatLayout ;
  private List<LsesActivity> activityList;
  private String orderType;
  private String userId;
  private List<Map<String, Object>> orderItems = new ArrayList<Map<String, Object>>();
  String firstSpareText = "";
  String secondSpareText = "";
  String thirdSpareText = "";
  /**
   * When true, a pay click clears orderItems before the checks; createOrder clears it again
   * anyway.
   */
  boolean resetOrderItems= false;
  String productId;
  Handler handler = new ConfirmationPayResultHandler(this);
  /**
   * 1 means a discount bill, 2 means an activity goods order. Any other value, including the
   * default 0, runs neither branch in initData or onClick.
   */
  int tag;
  @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_confirmation_check);
		activity = this;
		toaster = new ToastHelper(getApplicationContext());
		intent = getIntent();
		// Extras are read before initViews and initData, which both depend on tag and the
		// first-order values.
		tag = intent.getIntExtra("tag", 0);
		isFirstOrder = intent.getBooleanExtra("isFirstOrder", false);
		firstCutPrice = intent.getDoubleExtra("firstCutPrice", 0);
		initViews();
		setListeners();
		initData();
	}
	
	private void initViews(){
		totalMoneyText = (TextView) findViewById(R.id.total_money);
		checkMoneyText = (TextView) findViewById(R.id.check_money);
		
		confirmGrayAli = (ImageView) findViewById(R.id.confirm_gray);
		confirmOrangeAli = (ImageView) findViewById(R.id.confirm_orange);
		confirmGrayWx = (ImageView) findViewById(R.id.confirm_gray_weixin);
		confirmOrangeWx = (ImageView) findViewById(R.id.confirm_orange_weixin);
		// Hiding gray Alipay and orange WeChat leaves Alipay shown as selected, matching payWay 1.
		confirmGrayAli.setVisibility(View.GONE);
		confirmOrangeWx.setVisibility(View.GONE);
		payWay = 1;
		
		payLayout = (RelativeLayout) findViewById(R.id.pay_lay);
		orderIdText = (TextView) findViewById(R.id.orderId);
		alipayLayout = (RelativeLayout) findViewById(R.id.zhifubao_lay);
		wechatLayout = (RelativeLayout) findViewById(R.id.weixin_lay);
		activityContentText = (TextView) findViewById(R.id.activity_cotent);
		priceText = (TextView) findViewById(R.id.price);
		cartCountView = (OrderNum) findViewById(R.id.cart_count_lay1);
		countSubButton = (ImageView) findViewById(R.id.cart_goods_numsub1);
		countEdit = (EditText) findViewById(R.id.cart_goods_count1);
		layout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		layout2 = (LinearLayout) findViewById(R.id.linearLayout2);
		phoneLayout = (LinearLayout) findViewById(R.id.phoneNum_lay);
		phoneEdit = (EditText) findViewById(R.id.phoneNum_editText);
		
		
		firstOrderLayout = (LinearLayout) findViewById(R.id.firstOrderLay);
	}
	
	private void setListeners(){
		payLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
	}
	
	private void initData(){
		requestQueue = Volley.newRequestQueue(this);
		// Falls back to an empty string when no user id is stored.
		userId = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId", "");
		if(isFirstOrder){
			firstOrderLayout.setVisibility(View.VISIBLE);
		}else {
			firstOrderLayout.setVisibility(View.GONE);
		}
		
		if(tag == 1) {
			actualAmount = intent.getStringExtra("actualAmount");
			orderId = intent.getStringExtra("orderId");
			totalMoneyText.setText(actualAmount);
			checkMoneyText.setText(actualAmount);
			orderIdText.setText(orderId);
			// Order type 5 is passed to the server for discount bills.
			orderTitle = "优惠买单" + orderId;
			orderType = "5";
		} else if(tag == 2) {
			// The pre-order id response goes to ConfirmationOrderIdCallback; orderType and shopId
			// are read right after the request is queued.
			requestPreOrderId();//获取orderId
			
			orderType = intent.getStringExtra("orderType");
			shopId = intent.getStringExtra("shopId");
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.VISIBLE);
			phoneLayout.setVisibility(View.VISIBLE);
			activityList = (List<LsesActivity>) getIntent().getExtras().get("mbundleList");
			goodsList = new ArrayList<LsesGoods>();
			// Only activities with maxCount above 0 become goods. Each one overwrites the shown
			// name, price, totals and count listener, so the screen shows the last such activity
			// while goodsList keeps them all.
			for (int i = 0; i < activityList.size(); i++) {
				if(activityList.get(i).getMaxCount() > 0){
					currentGoods = new LsesGoods();
					currentGoods.setGoodsId(activityList.get(i).getActivityId());
					currentGoods.setGoodsName(activityList.get(i).getSubtitle());
					// The price text is taken from getDetailUrl.
					currentGoods.setGoodsPrice(""+activityList.get(i).getDetailUrl());
					currentGoods.setCount(activityList.get(i).getMaxCount());
					goodsList.add(currentGoods);
					goodsName = currentGoods.getGoodsName();
					activityContentText.setText(goodsName);
					String price = currentGoods.getGoodsPrice();
					priceText.setText(price + "元");
					totalMoneyText.setText(price);
					totalMoney = Double.valueOf(price);
					cartCountView.setNum(currentGoods.getCount());

					// Worked example: with price "20" and firstCutPrice 5, the total is 15.0. With
					// a cut of 25 it would be -5, which is clamped to 0.
					if(isFirstOrder){//是首单
						totalMoney = Double.parseDouble(price)
								- firstCutPrice;
						if(totalMoney < 0){
							totalMoney = 0;
						}
					} else {
						totalMoney = Double.parseDouble(price);
					}
					// This is plain double concatenation, not priceFormat, so 15 shows as "15.0".
					checkMoneyText.setText(totalMoney + "");
					cartCountView.setNumChangedListener(new OrderAmountCallback(this, price));

				}
			}
		}
		productId = "confirmationCheck";
	}
	
	
	private void requestPreOrderId(){
		HashMap<String, String> map = HttpRequestUtils.buildSignedParams();
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/user/lsesOrder/getLsesPreOrderId.do", map,
				new ConfirmationOrderIdCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		// PayInfo is rebuilt on every click, including the clicks that only switch the method, so
		// it always holds the current amount.
		payInfo = new PayInfo();
		payInfo.setSubject(orderTitle);
		payInfo.setOrderId(orderId);
		if(tag == 1) {
			payInfo.setAmount(Double.parseDouble(actualAmount));
		} else if (tag == 2) {
			// For tag 2 the amount is parsed from the shown check text, e.g. "15.0" gives 15.0.
			payInfo.setAmount(Double.parseDouble((String) checkMoneyText.getText()));
		}
		payInfo.setPayType(1);
		payInfo.setOrderType(Integer.parseInt(orderType));
		switch (v.getId()) {
		case R.id.zhifubao_lay:
			confirmGrayAli.setVisibility(View.GONE);
			confirmOrangeWx.setVisibility(View.GONE);
			confirmOrangeAli.setVisibility(View.VISIBLE);
			confirmGrayWx.setVisibility(View.VISIBLE);
			payWay = 1;
			break;
		case R.id.weixin_lay:
			confirmOrangeAli.setVisibility(View.GONE);
			confirmGrayWx.setVisibility(View.GONE);
			confirmOrangeWx.setVisibility(View.VISIBLE);
			confirmGrayAli.setVisibility(View.VISIBLE);
			payWay = 4;
			break;

		case R.id.pay_lay://支付
			// Discount bills need no order creation; the Alipay path queues the record creation
			// and the merchant info request back to back.
			if(tag == 1){
				if(payWay == 1){//选择alipay
					createAlipayRecords(requestQueue);
					requestAlipayInfo();
				}else if(payWay == 4){//选择weixin
					requestWechatInfo();
				}
			} else if(tag == 2){
				if(resetOrderItems) {
					orderItems.clear();
				}
				// A total clamped to 0 by the first-order cut also lands here and shows the
				// add-order message.
				if(totalMoney > 0){
					if(PhoneUtil.isValidPhone(phoneEdit.getText().toString())){
						phoneNumber = phoneEdit.getText().toString();
						createOrder();
					}else {
						toaster.show("请输入正确电话号码");
					}
				}else {
					toaster.show("请添加订单");  
				}
			}
			
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Turns each goods entry into a map with goodsId, name, price and number. json-lib serializes
	 * the maps into one array for the orderInfo parameter, then the order is posted with its shop,
	 * user, method, phone and total.
	 */
	private void createOrder(){
		 Map<String, Object> map;
		// A retry after a refused order starts from the goods again, not from the last attempt's.
		orderItems.clear();
		for (int i = 0; i < goodsList.size(); i++) {
			 map = new HashMap<String, Object>();
	         map.put("goodsId", goodsList.get(i).getGoodsId().toString());
	         map.put("name", goodsList.get(i).getGoodsName().toString());
	         map.put("price", goodsList.get(i).getGoodsPrice().toString());
	         map.put("number", goodsList.get(i).getCount());
	         orderItems.add(map);
		}
		
		JSONArray orderItem = JSONArray.fromObject(orderItems);
		Map<String, String> param = HttpRequestUtils
				.buildSignedParams();
		// Concatenation turns a null id into the text "null" instead of failing.
		param.put("shopId", shopId +"");
		param.put("userId", userId + "");
		param.put("payWay", payWay +"");
		param.put("orderId", orderId);
		param.put("linkNumber", phoneNumber);
		// The total is sent as double text, e.g. "15.0".
		param.put("totalMoney", totalMoney + "");
		param.put("orderInfo", orderItem.toString());
		param.put("orderType", orderType);
		
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/user/lsesOrder/creatLsesShopsOrder.do", 
				(HashMap<String, String>) param, new ConfirmationOrderCreateCallback(this));
	}
	
	/**
	 * 
	* Description ：创建支付宝支付记录 
	 */
	
	final void createAlipayRecords(RequestQueue requestQueue){
		// Records the Alipay payment against orderId, using the fixed productId set in initData.
		Map<String, String> param3 = HttpRequestUtils
				.buildSignedParams();
		param3.put("userId", userId);
		param3.put("orderId", orderId);
		param3.put("productId", productId);
		param3.put("orderType", orderType);
		HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/yg/pay/createAliPayRecords.do",
				(HashMap< String, String>) param3, new PaymentHintCallback(this));
	}
	
	/**
	 * 
	* Description ：获取支付宝支付商户信息 
	 */
	
	final void requestAlipayInfo(){
		// The merchant data is handled by AlipayParamsCallback.
		HashMap<String, String> map = HttpRequestUtils.buildSignedParams();
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/yg/pay/getAlipayAccontInfo.do", map,
				new AlipayParamsCallback(this));
	}
	
	/**
	 * 
	* Description ：获取微信支付商户信息 
	 */
	
	final void requestWechatInfo(){
		// The merchant data is handled by WechatPayParamsCallback.
		HashMap<String, String> map = HttpRequestUtils.buildSignedParams();
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/yg/pay/getWeChatAccontInfo.do", map,
				new WechatPayParamsCallback(this));
	}
	

	public void Back(View view){
		finish();
	}

	@Override
	protected void onDestroy() {
		// The queue is created in initData, so it is checked for null before stop in case setup
		// never got that far.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}
}
