/*
 * Drives a hotel booking confirmation screen. It reads the hotel, dates, nightly price and room
 * type from the launching intent. The user picks 1 to 6 rooms from a popup list, enters one guest
 * name per room, chooses one of two payment layouts, and types a phone number or fills it from a
 * picked contact. Pressing the order button validates the phone, shows a loading dialog and starts
 * a chain of signed POST requests, whose responses go to callback objects constructed with this
 * activity. The package-private methods collectGuests, buildHunDunOrderJson, submitHunDunOrder and
 * submitOrder share the fields orderId, guests, selectedRoomIndex and hunDunOrderJson. So guests
 * must be collected before the JSON is built, and the JSON must be built before either submit
 * method sends it.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.PhoneUtil;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.LoadingDialog;

/**
 * The activity is its own click listener, so a single switch on the view id in onClick handles
 * every control bound in bindListeners.
 */
public class DetermineHotelOrderActivity extends Activity implements OnClickListener {
	private RelativeLayout selectRoomLayout;
	private List<String> roomNames;
	private RelativeLayout anchorLayout;
	private TextView determineOrderButton;

	
	TextView roomNumText;
	/**
	 * Zero-based position in roomNames, so the booked room count is always selectedRoomIndex + 1
	 * (range 0 to 5). It also sets how many guest rows are shown and required. It starts at 0,
	 * matching the single guest row visible after initViews.
	 */
	int selectedRoomIndex = 0;
	
	/**
	 * Filled by collectGuests with one map per room and embedded by buildHunDunOrderJson. It is
	 * cleared at the start of each collection.
	 */
	private List<Object> guests = new ArrayList<Object>();
	private LinearLayout guestLayout1;
	private LinearLayout guestLayout2;
	private LinearLayout guestLayout3;
	private LinearLayout guestLayout4;
	private LinearLayout guestLayout5;
	private LinearLayout guestLayout6;

	private EditText guestName1;
	private EditText guestName2;
	private EditText guestName3;
	private EditText guestName4;
	private EditText guestName5;
	private EditText guestName6;
	private TextView guestTitleText;
	
	/**
	 * A new PopupWindow is assigned on every showRoomPopup call. dismissRoomPopup closes whichever
	 * one was created last.
	 */
	PopupWindow roomPopup;

	private String hotelName;
	private TextView hotelNameText;
	private String checkInDay;
	private String checkOutDay;
	private int nights;
	private String pricePerNight;
	private TextView checkDayText;
	TextView priceText;
	


	private TextView pointText;
	
	private String userId;
	/**
	 * Nothing in this class assigns it. collectGuests, buildHunDunOrderJson and submitOrder read
	 * it, so it must be set before they run.
	 */
	String orderId;
	/**
	 * String form of totalMoney, which covers all nights for one room. It is sent as price and
	 * cost in both JSON bodies and as totalMoney in the shop order.
	 */
	String unitPrice;
	private String hotelCode;
	private String roomTypeCode;
	private String roomName;
	private String phoneNumber;
	private String orderType;

	/**
	 * Whole-yuan total for one room over all nights; see the calculation in initData.
	 */
	int totalMoney;
	
	private RequestQueue requestQueue;
	
	/**
	 * Last request body built by checkRoomAvail. It is kept as a field and read right after the
	 * try block.
	 */
	private String roomAvailJson;
	private String breakfast;
	private EditText phoneEdit;
	private ImageView contactButton;
	private String selectedPhone;
	/**
	 * Both cursors are held as fields so onDestroy can close them. phoneCursor is also closed
	 * before each new contact lookup replaces it.
	 */
	private Cursor contactCursor;
	private Cursor phoneCursor;
	private ImageView confirmGray;
	private ImageView confirmOrange;
	private ImageView confirmGrayWeixin;
	private ImageView confirmOrangeWeixin;
	private RelativeLayout zhifubaoLayout;
	private RelativeLayout weixinLayout;
	/**
	 * Set to 1 by the zhifubao_lay row (the initial choice in initViews) and to 4 by the
	 * weixin_lay row. submitOrder sends it as text.
	 */
	int payWay;
	ToastHelper toastHelper;
	/**
	 * Created and shown when the order button passes phone validation. collectGuests dismisses it
	 * when a guest name is rejected.
	 */
	Dialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_determine_hotel_order);
		// Views must be looked up before initData writes the hotel name, dates and price into
		// them. Listeners are bound last, once the fields they use exist.
		initViews();
		initData();
		bindListeners();

	}

	private void initViews() {
		guestLayout1 = (LinearLayout) findViewById(R.id.layout1);
		guestLayout2 = (LinearLayout) findViewById(R.id.layout2);
		guestLayout3 = (LinearLayout) findViewById(R.id.layout3);
		guestLayout4 = (LinearLayout) findViewById(R.id.layout4);
		guestLayout5 = (LinearLayout) findViewById(R.id.layout5);
		guestLayout6 = (LinearLayout) findViewById(R.id.layout6);
		
		guestName1 = (EditText) findViewById(R.id.editText1);
		guestName2 = (EditText) findViewById(R.id.editText2);
		guestName3 = (EditText) findViewById(R.id.editText3);
		guestName4 = (EditText) findViewById(R.id.editText4);
		guestName5 = (EditText) findViewById(R.id.editText5);
		guestName6 = (EditText) findViewById(R.id.editText6);
		
		// Only the first guest row starts visible, which matches the default of one room.
		guestLayout2.setVisibility(View.GONE);
		guestLayout3.setVisibility(View.GONE);
		guestLayout4.setVisibility(View.GONE);
		guestLayout5.setVisibility(View.GONE);
		guestLayout6.setVisibility(View.GONE);
		
		selectRoomLayout = (RelativeLayout) findViewById(R.id.select_roomNm);
		anchorLayout = (RelativeLayout) findViewById(R.id.layout);
		roomNumText = (TextView) findViewById(R.id.roomNum);
		determineOrderButton = (TextView) findViewById(R.id.determine_order);
		guestTitleText = (TextView) findViewById(R.id.name1Text);
		hotelNameText = (TextView) findViewById(R.id.name);
		checkDayText = (TextView) findViewById(R.id.checkDay);
		priceText = (TextView) findViewById(R.id.price);
		pointText = (TextView) findViewById(R.id.point);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		contactButton = (ImageView) findViewById(R.id.iv_hotel_determine_contact);
		confirmGray = (ImageView) findViewById(R.id.confirm_gray);
		confirmOrange = (ImageView) findViewById(R.id.confirm_orange);
		confirmGrayWeixin = (ImageView) findViewById(R.id.confirm_gray_weixin);
		confirmOrangeWeixin = (ImageView) findViewById(R.id.confirm_orange_weixin);
		zhifubaoLayout = (RelativeLayout) findViewById(R.id.zhifubao_lay);
		weixinLayout = (RelativeLayout) findViewById(R.id.weixin_lay);
		
		// Hiding the gray icon of the first option and the orange icon of the second makes the
		// first option appear selected, consistent with payWay = 1.
		confirmGray.setVisibility(View.GONE);
		confirmOrangeWeixin.setVisibility(View.GONE);
		payWay = 1;	

	}

	private void initData() {
		SharedPreferences mPerferences = getSharedPreferences("userInfo", 0);
		
		// An empty string is used when no user id was stored. That value is sent unchanged as
		// userId by submitOrder.
		userId = mPerferences.getString("userId", "");
		
		toastHelper = new ToastHelper(getApplicationContext());

		Intent intent = getIntent();
		this.hotelCode = intent.getStringExtra("id");
		this.hotelName = intent.getStringExtra("name");
		this.checkInDay = intent.getStringExtra("checkInDay");
		this.checkOutDay = intent.getStringExtra("checkOutDay");
		// Integer.parseInt throws NumberFormatException when the extra is missing or not numeric,
		// which would abort onCreate.
		this.nights = Integer.parseInt(intent.getStringExtra("numBetweenDays"));
		this.pricePerNight = intent.getStringExtra("price");
		
		this.roomTypeCode = intent.getStringExtra("roomTypeCode");
		this.roomName = intent.getStringExtra("roomName");
		this.breakfast = intent.getStringExtra("breakfast");
		
		// The cast applies to the parsed price before the multiplication, so the fraction is
		// dropped per night. For example, "299.5" for 2 nights gives 299 * 2 = 598, not 599.
		totalMoney = (int) Double.parseDouble(pricePerNight) * nights;
		unitPrice = totalMoney + "";

		hotelNameText.setText(hotelName);
		checkDayText.setText(checkInDay + "入住，" + checkOutDay + "离店,"
				+ "共" + nights + "晚");
		priceText.setText("￥" + totalMoney);
		pointText.setText("订单确认后，" + checkInDay + " 18点前可免费取消，逾期不可取消或退订，房间整晚保留，请及时入住");
		
		// selectable room counts
		roomNames = new ArrayList<String>();
		// The list position of each label equals the selectedRoomIndex it stands for, so "1间" is
		// index 0 and "6间" is index 5.
		roomNames.add("1间");
		roomNames.add("2间");
		roomNames.add("3间");
		roomNames.add("4间");
		roomNames.add("5间");
		roomNames.add("6间");
		
		orderType = "6";
		
		// This queue is owned by the activity, used for every request here, and stopped in
		// onDestroy.
		requestQueue = Volley.newRequestQueue(this);
	}

	private void bindListeners() {
		selectRoomLayout.setOnClickListener(this);
		determineOrderButton.setOnClickListener(this);
		zhifubaoLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		contactButton.setOnClickListener(this);
	}

	/**
	 * Closes the screen. Its public (View) signature fits a layout onClick attribute.
	 */
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The two payment rows act as a radio pair. Each branch swaps all four check icons so
		// exactly one orange icon shows, then records the matching payWay.
		case R.id.zhifubao_lay:
			confirmGray.setVisibility(View.GONE);
			confirmOrangeWeixin.setVisibility(View.GONE);
			confirmOrange.setVisibility(View.VISIBLE);
			confirmGrayWeixin.setVisibility(View.VISIBLE);
			payWay = 1;	
			break;
		case R.id.weixin_lay:
			confirmOrange.setVisibility(View.GONE);
			confirmGrayWeixin.setVisibility(View.GONE);
			confirmOrangeWeixin.setVisibility(View.VISIBLE);
			confirmGray.setVisibility(View.VISIBLE);
			payWay = 4;		
			break;
		case R.id.select_roomNm:
			showRoomPopup(); 
			break;
		case R.id.iv_hotel_determine_contact:
			// Request code 0 is the value onActivityResult checks to recognise the contact pick.
			Intent i = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(i, 0);
			break;
		case R.id.determine_order:
			// phoneNumber is captured only after the text passes PhoneUtil.isValidPhone. An
			// invalid number shows a toast and no request or dialog is started.
			if (PhoneUtil.isValidPhone(phoneEdit.getText().toString())) {
				new LoadingDialog();
				loadingDialog = LoadingDialog.createLoadingDialog(this,
						"数据加载中...");
				loadingDialog.show();
				phoneNumber = phoneEdit.getText().toString();
				requestPreOrderId();
			} else {
				toastHelper.show("请输入正确电话号码");
				return;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 0 with non-null data is handled. A cancelled
		// pick leaves the phone field unchanged.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				ContentResolver mContentResolver = this.getContentResolver();
				Uri contactData = data.getData();
				contactCursor = managedQuery(contactData, null, null, null, null);
				// The contact URI returned by the picker points to a single contact. moveToFirst
				// positions on it before its _ID is read.
				contactCursor.moveToFirst();
				String contactId = contactCursor.getString(contactCursor
						.getColumnIndex(ContactsContract.Contacts._ID));
				if (phoneCursor != null && !phoneCursor.isClosed()) {
					phoneCursor.close();
				}
				// Phone rows are selected by appending the contact id to the selection string.
				phoneCursor = mContentResolver.query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
								+ contactId, null, null);
				// Each phone row overwrites the field, so a contact with several numbers ends up
				// showing its last number.
				while (phoneCursor.moveToNext()) {
					// Spaces, a "+86" prefix and dashes are stripped. For example, "+86 123-4567"
					// becomes "1234567", which the order button then validates.
					selectedPhone = phoneCursor
							.getString(
									phoneCursor
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
							.replace(" ", "").replace("+86", "").replace("-", "");
					phoneEdit.setText(selectedPhone);
				}
			}
		} 
		
	}

	

	private void requestPreOrderId() {
		// Starts the request chain. The response goes to HotelOrderIdCallback, which receives this
		// activity.
		Map<String,String> params = HttpRequestUtils.buildSignedParams();
		params.put("remark", "hundun");
		// The cast works because buildSignedParams returns a HashMap, as the direct assignment in
		// checkRoomAvail shows.
		HttpRequestUtils.postRequest(requestQueue, "https://www.hotelbooking.example/user/lsesOrder/getLsesPreOrderId.do", (HashMap<String, String>) params, new HotelOrderIdCallback(this));
	}

	
	
	/**
	 * Builds a head/body JSON envelope describing the stay and posts it as the requestParam field
	 * to the forwarding endpoint. The reply is handled by HotelRoomAvailCallback. collectGuests
	 * calls this method last, after the guests list is filled.
	 */
	private void checkRoomAvail() {
		JSONObject sendJsonObject = new JSONObject();
		JSONObject head = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			head.put("version", "1.1.0");
			head.put("accountId", "your-account-id");
			head.put("serviceName", "DomesticCheckRoomAvail");
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	        String date = format.format(new Date());
			// Only the calendar day of the request is sent, formatted as yyyy-MM-dd.
			head.put("reqTime", date);
			head.put("sign", "");
			
			sendJsonObject.put("head", head);
			body.put("hotelCode", hotelCode);
			body.put("arrivalDate", checkInDay);		
			body.put("departureDate", checkOutDay);
			body.put("roomTypeCode", roomTypeCode);
			// Room count and person count are both sent as selectedRoomIndex + 1, for example 3
			// and 3 when "3间" is chosen.
			body.put("roomNumber", selectedRoomIndex + 1);
			body.put("currencyCode", "CNY");	
			body.put("personNumber", selectedRoomIndex + 1);
			body.put("balanceType", "PP");
			body.put("price", unitPrice);
			body.put("cost", unitPrice);
			body.put("breakfast", breakfast);	
			body.put("cnyPrice", "0");
			body.put("cnyCost", "0");
			body.put("isBookable", "1");
			
			sendJsonObject.put("body", body);
			roomAvailJson = sendJsonObject.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The serialized JSON travels inside an ordinary signed form parameter rather than as a
		// raw body.
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("requestParam", roomAvailJson.toString());
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.hotelbooking.example/yg/lifeServices/joinHunDunInterface.do",
				params, new HotelRoomAvailCallback(this));
	}

	// submits the shop order with the hotel order json attached
	final void submitOrder() {
		// build order details json
		JSONObject orderInfo = new JSONObject();
		// Builds a single goods entry for the shop order and posts it together with the buyer,
		// shop, payment and totals. The reply goes to HotelOrderGenCallback.
		try {
			orderInfo.put("goodsId", roomTypeCode);
			// Quantity is rooms times nights. For example, 2 rooms for 3 nights gives 6 units at
			// the nightly price.
			orderInfo.put("number", (selectedRoomIndex +1) * nights);
			orderInfo.put("price", pricePerNight);
			orderInfo.put("name", roomName);
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		Map<String,String> params = HttpRequestUtils.buildSignedParams();
		// The single entry is wrapped in brackets so the server receives a one-element JSON array.
		params.put("orderInfo", "[" + orderInfo.toString() + "]");
		params.put("userId", userId);
		params.put("shopId", hotelCode);
		params.put("payWay", payWay + "");
		params.put("linkNumber", phoneNumber);
		params.put("totalMoney", unitPrice);
		params.put("orderType", orderType);
		params.put("orderId", orderId);
		params.put("totalCount", (selectedRoomIndex + 1) + "");
		
		
		
		// Embeds the JSON from buildHunDunOrderJson, so that method must run first or this value
		// is null.
		params.put("orderNewInfo", hunDunOrderJson);
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.hotelbooking.example/user/lsesOrder/creatLsesShopsOrder.do", (HashMap<String, String>) params,
				new HotelOrderGenCallback(this));

	}

	// submits the hotel order to HunDun through the forwarding interface
	final void submitHunDunOrder() {
		// Sends the same JSON that submitOrder embeds, through the forwarding endpoint used by
		// checkRoomAvail. The reply goes to HotelPreorderCallback.
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		// hunDunOrderJson must already be built; if it is null, this call throws
		// NullPointerException.
		params.put("requestParam", hunDunOrderJson.toString());
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.hotelbooking.example/yg/lifeServices/joinHunDunInterface.do",
				params, new HotelPreorderCallback(this));	
	}
	
	
	/**
	 * Written by buildHunDunOrderJson and read by submitHunDunOrder and submitOrder.
	 */
	private String hunDunOrderJson;
	/**
	 * Assembles nested maps and lists (head, body, order details, guests) and serializes them once
	 * into hunDunOrderJson. It uses whatever orderId and guests hold at call time.
	 */
	final void buildHunDunOrderJson() {
		Map<String, Object> object = new HashMap<>();
		Map<String, Object> body = new HashMap<>();
		Map<String, Object> head = new HashMap<>();
		head.put("version", "1.1.0");
		head.put("accountId", "your-account-id");
		head.put("serviceName", "DomesticSubmitNewHotelOrder");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date());
		head.put("reqTime", date);
		head.put("sign", "");

		body.put("orderID", orderId);
		body.put("hotelCode", hotelCode);
		body.put("roomTypeId", roomTypeCode);
		body.put("roomName", roomName);
		// Quantity and personNumber both equal the room count, just as in checkRoomAvail.
		body.put("quantity", (selectedRoomIndex+1));
		body.put("effectDate", checkInDay);
		body.put("departure", checkOutDay);
		body.put("personNumber", (selectedRoomIndex + 1));
		body.put("mobilePhone", phoneNumber);
		// The cost amounts carry the nightly price string as received. price and cost carry
		// unitPrice, the truncated whole-stay total.
		body.put("costAmount", pricePerNight);
		body.put("cnyCostAmount", pricePerNight);	
		body.put("balanceType", "PP");
		body.put("currency", "CNY");
		body.put("price", unitPrice);
		body.put("cost", unitPrice);
		body.put("CNYPrice", "0");
		body.put("CNYCost", "0");
		
		// Only one detail entry is added, dated the check-in day, regardless of how many nights
		// are booked.
		List<Map<String, Object>> orderDetails = new ArrayList<>();
		Map<String, Object> specificOrderDetail = new HashMap<>();
		specificOrderDetail.put("effectDate", checkInDay);	
		specificOrderDetail.put("price", pricePerNight);
		specificOrderDetail.put("cnyPrice", "0");
		specificOrderDetail.put("cost", pricePerNight);
		specificOrderDetail.put("cnyCost", "0");
		specificOrderDetail.put("breakfast", breakfast);

		orderDetails.add(specificOrderDetail);

		body.put("osiiOtaHotelOrderDetails", orderDetails);
		// The guest maps from collectGuests are serialized as a JSON array of objects.
		body.put("guests", guests);
		
		object.put("body", body);
		object.put("head", head);
		// net.sf.json converts the nested Maps and Lists into JSON objects and arrays.
		hunDunOrderJson = net.sf.json.JSONObject.fromObject(object).toString();
	}
	
	// one guest name of at least two characters is required per booked room
	final void collectGuests() {
		// Clearing first means a repeated attempt never sends names left over from an earlier one.
		guests.clear();
		// Each branch requires exactly selectedRoomIndex + 1 names, from the first field onward.
		// For example, index 2 checks and sends names 1 to 3 and ignores fields 4 to 6.
		if (selectedRoomIndex == 0) {
			// A name shorter than two characters, including an empty field, rejects the whole
			// booking for this attempt.
			if (guestName1.getText().length() < 2) {
				toastHelper.show("请正确填写入住人姓名");
				// The loading dialog shown by the order button is closed here, because no request
				// is sent when validation fails.
				loadingDialog.dismiss();
				return;
			}
			Map<String, Object> guest1 = new HashMap<>();
			guest1.put("firstName", "");	
			guest1.put("lastName", "");
			guest1.put("chinesName", "");
			guest1.put("chinesName", guestName1.getText().toString());
			guest1.put("orderID", orderId);
			guests.add(guest1);
			// Each branch ends by starting the availability check, so that request only goes out
			// once every name is valid.
			checkRoomAvail();	
			
		} else if (selectedRoomIndex == 1) {
			if (guestName1.getText().length() < 2 ||
					guestName2.getText().length() < 2) {
				toastHelper.show("请正确填写入住人姓名");
				loadingDialog.dismiss();
				return;
			}
			
			Map<String, Object> guest1 = new HashMap<>();
			guest1.put("firstName", "");	
			guest1.put("lastName", "");
			guest1.put("chinesName", guestName1.getText().toString());
			guest1.put("orderID", orderId);
			guests.add(guest1);
			
			Map<String, Object> guest2 = new HashMap<>();
			guest2.put("firstName", "");	
			guest2.put("lastName", "");
			guest2.put("chinesName", guestName2.getText().toString());
			guest2.put("orderID", orderId);
			guests.add(guest2);
			
			checkRoomAvail();	
		} else if (selectedRoomIndex == 2) {
			if (guestName1.getText().length() < 2 ||
					guestName2.getText().length() < 2 ||
					guestName3.getText().length() < 2) {
				toastHelper.show("请正确填写入住人姓名");
				loadingDialog.dismiss();
				return;
			}
			
			Map<String, Object> guest1 = new HashMap<>();
			guest1.put("firstName", "");	
			guest1.put("lastName", "");
			guest1.put("chinesName", guestName1.getText().toString());
			guest1.put("orderID", orderId);
			guests.add(guest1);
		
			Map<String, Object> guest2 = new HashMap<>();
			guest2.put("firstName", "");	
			guest2.put("lastName", "");
			guest2.put("chinesName", guestName2.getText().toString());
			guest2.put("orderID", orderId);
			guests.add(guest2);
			
			Map<String, Object> guest3 = new HashMap<>();
			guest3.put("firstName", "");	
			guest3.put("lastName", "");
			guest3.put("chinesName", guestName3.getText().toString());
			guest3.put("orderID", orderId);
			guests.add(guest3);
			
			checkRoomAvail();			
			
		} else if (selectedRoomIndex == 3) {
			if (guestName1.getText().length() < 2 ||
					guestName2.getText().length() < 2 ||
					guestName3.getText().length() < 2 ||
					guestName4.getText().length() < 2) {
				toastHelper.show("请正确填写入住人姓名");
				loadingDialog.dismiss();
				return;
			}
			
			Map<String, Object> guest1 = new HashMap<>();
			guest1.put("firstName", "");	
			guest1.put("lastName", "");
			guest1.put("chinesName", guestName1.getText().toString());
			guest1.put("orderID", orderId);
			guests.add(guest1);
		
			Map<String, Object> guest2 = new HashMap<>();
			guest2.put("firstName", "");	
			guest2.put("lastName", "");
			guest2.put("chinesName", guestName2.getText().toString());
			guest2.put("orderID", orderId);
			guests.add(guest2);
			
			Map<String, Object> guest3 = new HashMap<>();
			guest3.put("firstName", "");	
			guest3.put("lastName", "");
			guest3.put("chinesName", guestName3.getText().toString());
			guest3.put("orderID", orderId);
			guests.add(guest3);
			
			Map<String, Object> guest4 = new HashMap<>();
			guest4.put("firstName", "");	
			guest4.put("lastName", "");
			guest4.put("chinesName", guestName4.getText().toString());
			guest4.put("orderID", orderId);
			guests.add(guest4);
			
			checkRoomAvail();	
			
		} else if (selectedRoomIndex == 4) {
			if (guestName1.getText().length() < 2 ||
					guestName2.getText().length() < 2 ||
					guestName3.getText().length() < 2 ||
					guestName4.getText().length() < 2 ||
					guestName5.getText().length() < 2) {
				toastHelper.show("请正确填写入住人姓名");
				loadingDialog.dismiss();
				return;
			}
			Map<String, Object> guest1 = new HashMap<>();
			guest1.put("firstName", "");
			guest1.put("lastName", "");
			guest1.put("chinesName", guestName1.getText().toString());
			guest1.put("orderID", orderId);
			guests.add(guest1);
		
			Map<String, Object> guest2 = new HashMap<>();
			guest2.put("firstName", "");	
			guest2.put("lastName", "");
			guest2.put("chinesName", guestName2.getText().toString());
			guest2.put("orderID", orderId);
			guests.add(guest2);
			
			Map<String, Object> guest3 = new HashMap<>();
			guest3.put("firstName", "");	
			guest3.put("lastName", "");
			guest3.put("chinesName", guestName3.getText().toString());
			guest3.put("orderID", orderId);
			guests.add(guest3);
			
			Map<String, Object> guest4 = new HashMap<>();
			guest4.put("firstName", "");
			guest4.put("lastName", "");
			guest4.put("chinesName", guestName4.getText().toString());
			guest4.put("orderID", orderId);
			guests.add(guest4);
			
			Map<String, Object> guest5 = new HashMap<>();
			guest5.put("firstName", "");	
			guest5.put("lastName", "");
			guest5.put("chinesName", guestName5.getText().toString());
			guest5.put("orderID", orderId);
			guests.add(guest5);
			checkRoomAvail();	
		} else if (selectedRoomIndex == 5) {
			// The last branch checks all six names. An index outside 0 to 5 matches no branch, so
			// nothing is collected or sent.
			if (guestName1.getText().length() < 2 ||
					guestName2.getText().length() < 2 ||
					guestName3.getText().length() < 2 ||
					guestName4.getText().length() < 2 ||
					guestName5.getText().length() < 2 ||
					guestName6.getText().length() < 2) {
				toastHelper.show("请正确填写入住人姓名");
				loadingDialog.dismiss();
				return;
			}
			Map<String, Object> guest1 = new HashMap<>();
			guest1.put("firstName", "");	
			guest1.put("lastName", "");
			guest1.put("chinesName", guestName1.getText().toString());
			guest1.put("orderID", orderId);
			guests.add(guest1);
		
			Map<String, Object> guest2 = new HashMap<>();
			guest2.put("firstName", "");	
			guest2.put("lastName", "");
			guest2.put("chinesName", guestName2.getText().toString());
			guest2.put("orderID", orderId);
			guests.add(guest2);
			
			Map<String, Object> guest3 = new HashMap<>();
			guest3.put("firstName", "");	
			guest3.put("lastName", "");
			guest3.put("chinesName", guestName3.getText().toString());
			guest3.put("orderID", orderId);
			guests.add(guest3);
			
			Map<String, Object> guest4 = new HashMap<>();
			guest4.put("firstName", "");	
			guest4.put("lastName", "");
			guest4.put("chinesName", guestName4.getText().toString());
			guest4.put("orderID", orderId);
			guests.add(guest4);
			
			Map<String, Object> guest5 = new HashMap<>();
			guest5.put("firstName", "");	
			guest5.put("lastName", "");
			guest5.put("chinesName", guestName5.getText().toString());
			guest5.put("orderID", orderId);
			guests.add(guest5);
			
			Map<String, Object> guest6 = new HashMap<>();
			guest6.put("firstName", "");	
			guest6.put("lastName", "");
			guest6.put("chinesName", guestName6.getText().toString());
			guest6.put("orderID", orderId);
			guests.add(guest6);
			checkRoomAvail();	
		}	
	}
	
	
	/**
	 * Inflates the room-count list into a popup the size of the anchor layout, shown at the bottom
	 * of the screen. Tapping the area with id other_popLay closes it.
	 */
	private void showRoomPopup() {
		RelativeLayout viewPop = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.popwindow_select_room, null);
		roomPopup = new PopupWindow(viewPop, anchorLayout.getWidth(),
				anchorLayout.getHeight());

		roomPopup.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, 0);

		// These settings are applied after showAtLocation. update() pushes them to the window that
		// is already showing.
		roomPopup.setOutsideTouchable(true);
		roomPopup.setFocusable(true);
		roomPopup.setBackgroundDrawable(new BitmapDrawable());
		roomPopup.update();

		View popCloseView = viewPop.findViewById(R.id.other_popLay);
		ListView listView = (ListView) viewPop.findViewById(R.id.listView);
		// A fresh adapter is created for each popup, so it highlights whatever selectedRoomIndex
		// holds when the popup opens.
		listView.setAdapter(new RoomListAdapter());
		popCloseView.setOnClickListener(new PopupCloseListener());
	}

	private void dismissRoomPopup() {
		roomPopup.dismiss();
	}

	/**
	 * Closes the room popup when the surrounding area is tapped.
	 */
	private class PopupCloseListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.other_popLay:
				dismissRoomPopup();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Lists the six room counts. The current selectedRoomIndex is marked with the check icon and
	 * theme colour; every other row is shown in gray.
	 */
	public class RoomListAdapter extends BaseAdapter {
		/**
		 * Holds the enclosing activity so code handed this adapter can reach it.
		 */
		final DetermineHotelOrderActivity activity = DetermineHotelOrderActivity.this;
		@Override
		public int getCount() {
			return roomNames.size();
		}

		@Override
		public Object getItem(int position) {
			return roomNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Row views are reused. The holder saved in the tag avoids repeating findViewById on
			// recycled rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.item_popwindow_selectroom, null);
				holder.title = (TextView) convertView.findViewById(R.id.text);
				holder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.item_lay);
				holder.checkIcon = (ImageView) convertView
						.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// set checked icon
			if (position == selectedRoomIndex) {
				holder.checkIcon.setVisibility(View.VISIBLE);
				holder.title.setTextColor(getResources().getColor(
						R.color.theme_color));
			} else {
				holder.checkIcon.setVisibility(View.GONE);
				holder.title.setTextColor(getResources().getColor(
						R.color.font_gray));
			}
			holder.title.setText(roomNames.get(position));
			// A new listener is attached on every bind, so it always carries the row's current
			// position.
			holder.itemLayout
					.setOnClickListener(new HotelRoomPickClickListener(this,position));
			return convertView;
		}
	}
	
	/**
	 * Shows guest rows 1 to index + 1 and hides the rest. It clears the hidden rows' text so names
	 * typed for a larger room count do not reappear.
	 */
	final void refreshGuestLayout(int index) {
		if (index == 0) {
			guestLayout1.setVisibility(View.VISIBLE);
			guestLayout2.setVisibility(View.GONE);
			guestLayout3.setVisibility(View.GONE);
			guestLayout4.setVisibility(View.GONE);
			guestLayout5.setVisibility(View.GONE);
			guestLayout6.setVisibility(View.GONE);
			// The title reads without a number for one room and with "1" when several rows are
			// shown.
			guestName2.setText("");
			guestName3.setText("");
			guestName4.setText("");
			guestName5.setText("");
			guestName6.setText("");
			guestTitleText.setText("入住人");
		} else if (index == 1) {
			guestLayout1.setVisibility(View.VISIBLE);
			guestLayout2.setVisibility(View.VISIBLE);
			guestLayout3.setVisibility(View.GONE);
			guestLayout4.setVisibility(View.GONE);
			guestLayout5.setVisibility(View.GONE);
			guestLayout6.setVisibility(View.GONE);
			guestName3.setText("");
			guestName4.setText("");
			guestName5.setText("");
			guestName6.setText("");
			guestTitleText.setText("入住人1");
		} else if (index == 2) {
			guestLayout1.setVisibility(View.VISIBLE);
			guestLayout2.setVisibility(View.VISIBLE);
			guestLayout3.setVisibility(View.VISIBLE);
			guestLayout4.setVisibility(View.GONE);
			guestLayout5.setVisibility(View.GONE);
			guestLayout6.setVisibility(View.GONE);
			guestName4.setText("");
			guestName5.setText("");
			guestName6.setText("");
			guestTitleText.setText("入住人1");
		} else if (index == 3) {
			guestLayout1.setVisibility(View.VISIBLE);
			guestLayout2.setVisibility(View.VISIBLE);
			guestLayout3.setVisibility(View.VISIBLE);
			guestLayout4.setVisibility(View.VISIBLE);
			guestLayout5.setVisibility(View.GONE);
			guestLayout6.setVisibility(View.GONE);
			guestName5.setText("");
			guestName6.setText("");
			guestTitleText.setText("入住人1");
		} else if (index == 4) {
			guestLayout1.setVisibility(View.VISIBLE);
			guestLayout2.setVisibility(View.VISIBLE);
			guestLayout3.setVisibility(View.VISIBLE);
			guestLayout4.setVisibility(View.VISIBLE);
			guestLayout5.setVisibility(View.VISIBLE);
			guestLayout6.setVisibility(View.GONE);
			// Indexes 4 and 5 clear at most the sixth field, because the rows before it stay
			// visible.
			guestTitleText.setText("入住人1");
			guestName6.setText("");
		} else if (index == 5) {
			guestLayout1.setVisibility(View.VISIBLE);
			guestLayout2.setVisibility(View.VISIBLE);
			guestLayout3.setVisibility(View.VISIBLE);
			guestLayout4.setVisibility(View.VISIBLE);
			guestLayout5.setVisibility(View.VISIBLE);
			// An index outside 0 to 5 matches no branch and leaves the rows unchanged.
			guestLayout6.setVisibility(View.VISIBLE);
			guestTitleText.setText("入住人1");
		}
	}

	
	/**
	 * Caches the three views of a room row between getView calls.
	 */
	static class ViewHolder {
		TextView title;
		RelativeLayout itemLayout;
		ImageView checkIcon;
	}
	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Closes any cursors still open from the last contact pick.
	        if (contactCursor != null && !contactCursor.isClosed()) {
	        	contactCursor.close();
	        }
	        if (phoneCursor != null && !phoneCursor.isClosed()) {
	        	phoneCursor.close();
	        }
	        
	        // Cancels queued requests tagged with this activity, then stops the queue so no
	        // further responses are dispatched.
	        requestQueue.cancelAll(this);
	        requestQueue.stop();
	    }
}
