/*
 * Hotel booking start screen: it collects a city, a stay period, a price range and a keyword, then
 * opens the hotel list screen with them. onCreate shows a loading dialog, asks the AMap client for
 * one location fix, finds the views, fills default dates from today to tomorrow, reads the
 * launching intent's "lifeBundle" and wires the click listeners. The search button gets its
 * listener only in onLocationChanged after a successful fix, so the coordinates are set before any
 * search runs. The city and date pickers are started for results with request codes 1 and 2, and
 * onActivityResult writes their answers back into the shared fields that the search and
 * saved-hotel clicks read.
 */
package com.hf.yuguo.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.LoginChecker;
import com.hf.yuguo.view.LoadingDialog;
import com.hf.yuguo.view.SeekBarPressure;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 酒店预订
 */
public class HotelActivity extends Activity implements AMapLocationListener{
	
	private RelativeLayout addressLayout;
	private TextView addressText;
	private RelativeLayout dateLayout;
	private TextView checkInDateText;
	private TextView checkOutDateText;
	private TextView checkOutWeekdayText;
	private TextView dateNumText;
	private TextView searchButton;
	private EditText searchName;
	private RelativeLayout myHotelLayout;
	private RelativeLayout priceLayout;
	private LinearLayout contentLayout;
	private LinearLayout locationLayout;
	private TextView priceText;
	
	private Dialog loadingDialog;
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	/**
	 * Null until a successful fix. The search click only becomes possible after a fix, so it can
	 * call toString on these safely.
	 */
	private Double latitude;
	private Double longitude;
	private int locationType = 1;//周边
	/**
	 * Address split at "市". Index 0 holds the province and city, index 1 the rest of the address.
	 * Null until the first fix.
	 */
	private String[] addressParts;
	private String[] cityParts;
	//时间记录
	private String checkInText;
	private String checkOutText;
	/**
	 * Full yyyy-MM-dd values are kept here for the next screens, while checkInText and
	 * checkOutText hold the shortened MM-dd form shown on screen.
	 */
	private String checkInDate;
	private String checkOutDate;
	private SimpleDateFormat dateFormat;
	/**
	 * Starts at 1 to match the default stay from today to tomorrow.
	 */
	private int numDays = 1;
	private int hotelType = 0;
	//价格弹出层
	private RelativeLayout pricePopupView;
	private PopupWindow pricePopup;
	int lowPrice = 0;
	/**
	 * 1000 serves as the "no upper limit" value, so a range ending at 1000 is shown as unlimited.
	 */
	int highPrice = 1000;
	
	private String sessionId;  		//得到渠道ID
	private String className;		//得到分类名称
	private String cityName;		//得到城市名称
	private String parentCategoryId;//得到父级分类
	private String cityAdCode;//区域adcode
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_hotel_choice);
		LoadingDialog loading=new LoadingDialog();
		// The dialog stays visible until onLocationChanged gets a fix with error code 0.
		loadingDialog = loading.createLoadingDialog(this,"数据加载中...");
		loadingDialog.show();
		
		locationClient = new AMapLocationClient(this.getApplicationContext());
		locationOption = new AMapLocationClientOption();
		// One-shot mode, so onLocationChanged is expected to fire once per start rather than keep
		// tracking.
		locationOption.setOnceLocation(true);
		locationClient.setLocationListener(this);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
		// The views must be found before initDates, because initDates writes into the date
		// TextViews.
		initViews();
		initDates();
		bindListeners();
	}

	private void initViews(){
		addressLayout = (RelativeLayout) findViewById(R.id.address_lay);
		addressText = (TextView) findViewById(R.id.address_tv);
		dateLayout = (RelativeLayout) findViewById(R.id.date_lay);
		checkInDateText = (TextView) findViewById(R.id.check_in_date);
		checkOutDateText = (TextView) findViewById(R.id.check_out_date);
		checkOutWeekdayText = (TextView) findViewById(R.id.check_out_weekday);
		dateNumText = (TextView) findViewById(R.id.date_num);
		searchButton = (TextView) findViewById(R.id.search_but);
		searchName = (EditText) findViewById(R.id.search_name);
		dateNumText = (TextView) findViewById(R.id.date_num);
		myHotelLayout = (RelativeLayout) findViewById(R.id.my_hotel);
		priceLayout = (RelativeLayout) findViewById(R.id.select_price_lay);
		contentLayout = (LinearLayout) findViewById(R.id.linearLayout);
		
		locationLayout = (LinearLayout) findViewById(R.id.location);
		priceText = (TextView) findViewById(R.id.price);
	}
	
	@SuppressLint("SimpleDateFormat")
	public void initDates(){
		Date currentDate = new Date();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		checkInText = dateFormat.format(currentDate);
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(currentDate);
		// Check-out is one day after check-in, which matches the default numDays of 1.
		calendar.add(Calendar.DATE, 1);
		currentDate = calendar.getTime();
		checkOutText = dateFormat.format(currentDate);
		checkInDate = checkInText;
		checkOutDate = checkOutText;
		// substring(5) drops the "yyyy-" prefix, so a yyyy-MM-dd value is shown as MM-dd.
		checkInText = checkInText.substring(5,checkInText.length());
		checkOutText = checkOutText.substring(5,checkOutText.length());
		checkInDateText.setText(checkInText);
		checkOutDateText.setText(checkOutText);
		
		// The launching intent must carry a "lifeBundle" extra. Each line reads it again and
		// stores one value from it.
		sessionId = this.getIntent().getBundleExtra("lifeBundle").getString("lsesId");
		className = this.getIntent().getBundleExtra("lifeBundle").getString("className");
		cityName = this.getIntent().getBundleExtra("lifeBundle").getString("city");
		parentCategoryId = this.getIntent().getBundleExtra("lifeBundle").getString("parentId");
		cityAdCode = this.getIntent().getBundleExtra("lifeBundle").getString("adCode");
	}
	/**
	 * 绑定事件
	 */
	public void bindListeners(){
		addressLayout.setOnClickListener(new CityClickListener());//城市选择
		 dateLayout.setOnClickListener(new DateClickListener());//时间选择
		 myHotelLayout.setOnClickListener(new MainClickListener());
		 priceLayout.setOnClickListener(new MainClickListener());
		 locationLayout.setOnClickListener(new MainClickListener());
	}
	
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null && location.getErrorCode() == 0) {
			// With limit -1, trailing empty parts are kept. For example, "A省B市C区D路" gives ["A省B",
			// "C区D路"], and splitting the first part at "省" gives ["A", "B"], so the last element
			// "B" is the located city compared with cityName.
			addressParts = location.getAddress().toString().split("市", -1);
			cityParts = addressParts[0].split("省", -1);
			//判断城市是否相同
			if(cityParts[cityParts.length - 1].equals(cityName)){//是
				// A mismatch leaves locationType unchanged here. onActivityResult sets 0 when a
				// different city is picked.
				locationType = 1;
			}
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			// The located area code replaces the one passed in the intent.
			cityAdCode = location.getAdCode();
			loadingDialog.dismiss();
			searchButton.setOnClickListener(new MainClickListener());
		}else{
			// On failure the loading dialog is not dismissed here and the search button keeps no
			// listener.
			Toast.makeText(this, "请允许青禾获取您的定位服务", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * 展示价格区间
	 */
	private void showPricePopup(){
		// A new popup is inflated on every open, sized to cover contentLayout and anchored at the
		// bottom.
		pricePopupView = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.popwindow_hotel_price, null);
		pricePopup = new PopupWindow(pricePopupView, contentLayout.getWidth(), contentLayout.getHeight());
		pricePopup.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);
		// Outside touch, focus and a non-null background together let a tap outside the popup or
		// the back key close it.
		pricePopup.setOutsideTouchable(true);
		pricePopup.setFocusable(true);
		pricePopup.setBackgroundDrawable(new BitmapDrawable());
		pricePopup.update();
		TextView enterPriceView = (TextView) pricePopupView.findViewById(R.id.enter_price);
		TextView clearView = (TextView) pricePopupView.findViewById(R.id.clear);
		View otherView = pricePopupView.findViewById(R.id.other_popLay);
		//滑动监听事件 
		SeekBarPressure rangeSeekBar = (SeekBarPressure)pricePopupView.findViewById(R.id.seekBar);
		rangeSeekBar.setOnSeekBarChangeListener(new PriceRangeListener(this));
		enterPriceView.setOnClickListener(new PricePopupClickListener());
		clearView.setOnClickListener(new PricePopupClickListener());
		otherView.setOnClickListener(new PricePopupClickListener());
	}
	/**
	 * dismiss价格区间帅选
	 */
	private void dismissPricePopup(){
		 pricePopup.dismiss();
	}
	/**
	 * 选择提交事件
	 */
	private class PricePopupClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.enter_price:
				dismissPricePopup();
				// If the upper bound is still 1000, the label reads "no price limit" whatever
				// lowPrice is. Otherwise low 200 and high 500 show as "￥200—500".
				if(highPrice == 1000){
					priceText.setText("不限价格");
				}else{
					priceText.setText("￥"+lowPrice+"—"+highPrice);
				}
				break;
			case R.id.clear:
				// Clearing restores the full 0–1000 range, which the search then sends as the
				// unlimited default.
				lowPrice = 0;
				highPrice = 1000;
				dismissPricePopup();
				priceText.setText("不限价格");
				break;
			case R.id.other_popLay:
				// Tapping the area around the panel closes it without changing the label or the
				// price fields.
				dismissPricePopup();
			break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 未返回结果（如按返回键）时不处理
		if (data == null || data.getExtras() == null) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		switch (requestCode) {
		case 1:
			// Case 1 handles the city picker started with request code 1. An empty or missing city
			// leaves everything unchanged.
			if(data.getExtras().getString("city") != null&&!data.getExtras().getString("city").equals("")){
				cityName = data.getExtras().getString("city");
				cityAdCode = data.getExtras().getString("adCode");
				addressText.setText(cityName);
				//判断城市是否相同
				if(cityParts != null && cityName.equals(cityParts[cityParts.length - 1])){//是
					locationType = 1;
				}else{
					locationType = 0;
				}
			}
			break;
		case 2:
			// Both dates must be present and non-empty, or the current stay is kept.
			if(data.getExtras().getString("dateIn") != null&&!data.getExtras().getString("dateIn").equals("")){
				if(data.getExtras().getString("dateOut") != null&&!data.getExtras().getString("dateOut").equals("")){
					checkInDate = data.getExtras().getString("dateIn");
					checkOutDate = data.getExtras().getString("dateOut");
					//计算两个日期之间的天数
					try {
						Date dateOut = dateFormat.parse(checkOutDate);
						Date dateIn = dateFormat.parse(checkInDate);
						Calendar calendar1 = Calendar.getInstance();
						calendar1.setTime(dateOut);
						Calendar calendar2 = Calendar.getInstance();
						calendar2.setTime(dateIn);
						//相差年份
						int year = calendar1.get(Calendar.YEAR);
						int year2 = calendar2.get(Calendar.YEAR);
						//相差天数
						Calendar calendarTmp = calendar1;
						numDays = 0;
						// The nights come from the day-of-year difference plus the length of each
						// year crossed. For a check-in on Dec 30 of a 365-day year (day 364) and a
						// check-out on Jan 2 (day 2), the else branch gives 2 − 364 = −362, and
						// one loop pass adds 365, giving 3.
						if (calendar1.before(calendar2)){
							numDays -= calendar1.get(Calendar.DAY_OF_YEAR);
							numDays += calendar2.get(Calendar.DAY_OF_YEAR);
						}
						else{
							numDays -= calendar2.get(Calendar.DAY_OF_YEAR);
							numDays += calendar1.get(Calendar.DAY_OF_YEAR);
							calendarTmp = calendar2;
						}
						for(int i=0; i < Math.abs(year2 - year); i++){
							numDays += calendarTmp.getActualMaximum (Calendar.DAY_OF_YEAR); 
							calendarTmp.add(Calendar.YEAR, 1);
						}
						dateNumText.setText("共"+numDays+"晚");
					} catch (Exception e) {
					}
					
					checkInText = checkInDate.substring(5,checkInDate.length());
					checkOutText = checkOutDate.substring(5,checkOutDate.length());
					checkInDateText.setText(checkInText);
					checkOutDateText.setText(checkOutText);
				}
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Has the signature Android requires for a layout's onClick handler and simply closes the
	 * screen.
	 */
	public void back(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the location client. Clearing the reference keeps a second destroy pass from
		// reusing it.
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
		}
	}
	/**
	 * 搜索、收藏、价格与定位点击事件
	 */
	public class MainClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search_but:
				// The list screen gets everything in one "bundle" extra, with coordinates and the
				// night count sent as strings.
				Intent intent = new Intent(HotelActivity.this,HotelListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("locationType", locationType);
				bundle.putString("lat", latitude.toString());
				bundle.putString("lng", longitude.toString());
				bundle.putInt("lowPrice", lowPrice);
				bundle.putInt("highPrice", highPrice);
				bundle.putString("checkInDay", checkInDate);
				bundle.putString("checkOutDay", checkOutDate);
				bundle.putString("numBetweenDays", numDays+"");
				bundle.putString("city", cityName);
				bundle.putString("keyWord", searchName.getText().toString());
				intent.putExtra("bundle", bundle);
				startActivity(intent);
				break;
			case R.id.my_hotel:
				// The saved hotels open only if LoginChecker accepts the stored userId, which is
				// an empty string when none is saved.
				SharedPreferences preferences4=getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				String userId = preferences4.getString("userId", "");
				if(LoginChecker.checkLogin(getApplicationContext(),userId)){
					Intent intent3 = new Intent(HotelActivity.this,CollectionHotelActivity.class);
					intent3.putExtra("lsesId", sessionId);
					intent3.putExtra("checkInDay", checkInDate);
					intent3.putExtra("checkOutDay", checkOutDate);
					intent3.putExtra("numBetweenDays", numDays+"");
					// Before a fix these concatenations produce the text "null".
					intent3.putExtra("lat", latitude+"");
					intent3.putExtra("lng", longitude+"");
					startActivity(intent3);
				}
				break;
			case R.id.select_price_lay:
				showPricePopup();
				break;
			case R.id.location:
				// Restores the label to the part of the located address after the city and
				// switches back to nearby search.
				if (addressParts != null && addressParts.length > 1) {
					addressText.setText(addressParts[1]);
				}
				locationType = 1;
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 地址
	 */
	public class CityClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(HotelActivity.this, CityChoiseActivity.class);
			// The current city is passed to the picker, whose answer returns through
			// onActivityResult case 1.
			intent.putExtra("city", cityName);
			startActivityForResult(intent, 1);
		}
	}
	/**
	 * 日期
	 */
	public class DateClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(HotelActivity.this, SelectCheckInOutDate.class);
			// hotelType is never changed in this class, so the picker always receives 0.
			intent.putExtra("hotelType", hotelType);
			startActivityForResult(intent, 2);
		}
	}
}
