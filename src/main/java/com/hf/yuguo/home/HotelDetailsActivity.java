/*
 * Shows one hotel's details screen: it fills the header views from the launching Intent, places a
 * marker on an embedded map, and requests room prices and nearby hotels. onCreate must run its
 * steps in order: views are found, listeners bound and extras read before showShopInfo reads those
 * fields, and the Volley queue exists before showShopInfo's room-price request. The room-price
 * response goes to RoomListCallback and the hotel-list response to HotelListCallback, each given
 * this activity; showRoomList and showOtherHotels hand the package-private rooms and otherHotels
 * lists to adapters. Picking new dates through onActivityResult recomputes the night count and
 * repeats the room-price request. The map view receives the activity's lifecycle calls.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.basicMap.MerchantMapActivity;
import com.hf.yuguo.home.adapter.HotelListAdapter;
import com.hf.yuguo.home.adapter.HotelRoomAdapter;
import com.hf.yuguo.model.HotelRoom;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.ScreenUtils;
import com.hf.yuguo.view.LoadingDialog;
import com.hf.yuguo.view.NoScrollListview;

import net.tsz.afinal.FinalBitmap;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the click listener, the map's location source and location listener, the
 * info window adapter, and the map click and map loaded listener.
 */
public class HotelDetailsActivity extends Activity implements View.OnClickListener, LocationSource, AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener, AMap.OnMapLoadedListener {

	private TextView nameText;
	private TextView timeText;
	private TextView timeNumText;
	private ImageView merchantImage;
	private TextView addressText;
	private NoScrollListview roomList;
	private ListView otherHotelList;
	private TextView distanceText;
	private RelativeLayout timeLayout;
	private ImageView phoneButton;
	private LinearLayout phoneLayout;
	private TextView phoneText;
	private JSONObject requestBody;
	private RequestQueue requestQueue;
	/**
	 * Package-private and read by showRoomList; no method of this class assigns it.
	 */
	List<HotelRoom> rooms;
	List<LsesShops> otherHotels;
	private Dialog loadingDialog;
	TextView noRoomText;
	/**
	 * Set only in onLocationChanged, and only from a fix whose error code is 0.
	 */
	Double longitude, latitude;
	// 地图
		private MapView mapView;
		private AMap aMap;
		private LocationSource.OnLocationChangedListener mListener;
		private AMapLocationClient mlocationClient;
		private AMapLocationClientOption mLocationOption;
		private LatLng shopLatLng;
		/**
		 * Rebuilt on each tap of the phone row; the dialog's item listener indexes it with the
		 * tapped position.
		 */
		String[] phones;
		private String shopLat;
		private String shopLng;
		private String servicePhone;
		private String hotelName;
		private String checkInDay;
		private String checkOutDay;
		/**
		 * Parsed from the launching Intent, recomputed in onActivityResult, and passed to both
		 * adapters as a decimal string.
		 */
		private int nightCount;
		private String shopImages;
		private String address;
		private String distance;
		private String hotelId;
		/**
		 * lat and lng go to the hotel list request and HotelListAdapter, while shopLat and shopLng
		 * place the map marker and open the map screen.
		 */
		private String lat;
		private String lng;
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// A window feature has to be requested before setContentView, or the platform throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_hotel_details);
			LoadingDialog dialog= new LoadingDialog();
			loadingDialog = dialog.createLoadingDialog(this, "数据加载中...");
			// Stays up until showRoomList dismisses it.
			loadingDialog.show();
			mapView = (MapView) findViewById(R.id.mapView);
			// Must receive the saved state before showShopInfo calls getMap on this view.
			mapView.onCreate(savedInstanceState);
			initViews();
			bindListeners();
			readIntentExtras();
			requestQueue = Volley.newRequestQueue(this);
			showShopInfo();
			requestHotelList();
		}
		
		private void initViews() {
			nameText = (TextView) findViewById(R.id.name);
			timeText = (TextView) findViewById(R.id.time);
			timeNumText = (TextView) findViewById(R.id.timeNum);
			merchantImage = (ImageView) findViewById(R.id.merchant_image);
			addressText = (TextView) findViewById(R.id.address);
			distanceText = (TextView)findViewById(R.id.distance);
			timeLayout = (RelativeLayout)findViewById(R.id.timeLay);
			roomList = (NoScrollListview) findViewById(R.id.roomList);
			otherHotelList = (ListView) findViewById(R.id.other_hotel_list);
			noRoomText = (TextView) findViewById(R.id.no_room);
			phoneText = (TextView) findViewById(R.id.phone);
			phoneButton = (ImageView) findViewById(R.id.btn_phone);
			phoneLayout = (LinearLayout) findViewById(R.id.phone_lay);
		}
		
		private void bindListeners() {
			timeLayout.setOnClickListener(this);
			mapView.setOnClickListener(this);
			phoneLayout.setOnClickListener(this);
		}
		
		private void readIntentExtras() {
			Intent intent = getIntent();
			shopLat = intent.getStringExtra("shopLocationLat");
			shopLng = intent.getStringExtra("shopLocationLng");
			hotelName = intent.getStringExtra("name");
			checkInDay = intent.getStringExtra("checkInDay");
			checkOutDay = intent.getStringExtra("checkOutDay");
			// The extra must be a decimal integer string; a missing or non-numeric value throws
			// NumberFormatException and onCreate fails.
			nightCount = Integer.parseInt(intent.getStringExtra("numBetweenDays"));
			shopImages = intent.getStringExtra("shopImages");
			address = intent.getStringExtra("address");
			distance = intent.getStringExtra("distance");
			hotelId = intent.getStringExtra("id");
			lat = intent.getStringExtra("lat");
			lng = intent.getStringExtra("lng");
			servicePhone = intent.getStringExtra("servicePhone");
		}
		
		private void showShopInfo() {
			FinalBitmap imageLoader = FinalBitmap.create(this);
			nameText.setText(hotelName);
			timeText.setText(checkInDay+"~"+checkOutDay);
			timeNumText.setText("共"+nightCount+"晚");
			addressText.setText(address);
			phoneText.setText("酒店电话：" + servicePhone);
			// The null test comes last, but both equals calls are made on literals and return
			// false for null, so a null value still reaches it without an exception.
			if ("".equals(servicePhone) || "null".equals(servicePhone) || servicePhone == null) {
				phoneLayout.setVisibility(View.GONE);
			}
			// Values above 500 are divided by 1000 and shown with one decimal, e.g. "1234" gives
			// "1.2km"; 500 or less, including exactly 500, shows the fixed within-500m text.
			if (distance == null || "".equals(distance) || "null".equals(distance)) {
				distanceText.setVisibility(View.INVISIBLE);
			} else if(Double.parseDouble(distance)>500){
				DecimalFormat df = new DecimalFormat("#0.0"); 
				distanceText.setText(df.format(Double.parseDouble(distance)/1000)+"km");
			} else {
				distanceText.setText("500m内");
			}
			if(!"".equals(shopImages)&&!"null".equals(shopImages)&&shopImages!=null){
				// Splitting "a;" yields just ["a"], because String.split drops trailing empty
				// strings.
				String[] picUrls = shopImages.split("\\;");
				// The height is width*15/32 in integer arithmetic, e.g. a 1080-pixel-wide screen
				// gives 1080*15/32 = 506.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenSize(this)[0], ScreenUtils.getScreenSize(this)[0]*15/32);
				merchantImage.setLayoutParams(params);
				// A single URL shows the first entry; with two or more, the second entry (index 1)
				// is shown instead.
				if(picUrls.length > 0  &&  picUrls.length == 1) {
					imageLoader.display(merchantImage, picUrls[0]);
				}else if(picUrls.length >1 ) {
					imageLoader.display(merchantImage, picUrls[1]);
				}
			}
			// aMap is null only on the first call, so the map is fetched and initMap runs just
			// once.
			if (aMap == null) {
				aMap = mapView.getMap();
				aMap.setMapType(AMap.MAP_TYPE_NORMAL);
				aMap.setOnMapLoadedListener(this);
				aMap.setOnMapClickListener(this);
				initMap();
			}
			// requestRoomPrices serializes requestBody, so the body must be built first.
			buildRequestBody();
			requestRoomPrices();
		}

		private void requestRoomPrices() {
			HashMap<String, String> data = HttpRequestUtils.buildSignedParams();
			// The whole JSON envelope travels as one string under requestParam, added to the base
			// parameters from buildSignedParams.
			data.put("requestParam", requestBody.toString());
			HttpRequestUtils.postRequest(requestQueue, 
					"https://www.shop-service.example/app/lifeServices/getHunDunInterface.do", 
					data, 
					new RoomListCallback(this));
		}
		
		/**
		 * Package-private so a callback in this package can call it once rooms is ready; it also
		 * ends the loading dialog shown at start or after a date change.
		 */
		final void showRoomList() {
			HotelRoomAdapter adapter = new HotelRoomAdapter(this, rooms, hotelId, hotelName, checkInDay, checkOutDay, ""+nightCount);
			roomList.setAdapter(adapter);
			loadingDialog.dismiss();
		}
		
		private void requestHotelList() {
			HashMap<String, String> data = HttpRequestUtils.buildSignedParams();
			// Concatenation turns a null coordinate into the text "null" rather than failing.
			data.put("lat", lat+"");
			data.put("lng", lng+"");
			data.put("orderBy", "1");
			data.put("effectDate", checkInDay);
			data.put("departure", checkOutDay);
			// Fixed filters: price range 0 to 1000 and only the first page of results.
			data.put("lowPrice", "0");
			data.put("highPrice", "1000");
			data.put("lsesId", "3");
			data.put("page", "1");
			HttpRequestUtils.postRequest(requestQueue, 
					"https://www.shop-service.example/app/lifeServices/getHotelList.do",
					data,
					new HotelListCallback(this));
		}
		
		final void showOtherHotels() {
			HotelListAdapter adapter = new HotelListAdapter(this, otherHotels, checkInDay, checkOutDay, ""+nightCount, lat, lng);
			otherHotelList.setAdapter(adapter);
		}

		private void buildRequestBody() {
			requestBody = new JSONObject();
			JSONObject head = new JSONObject();
			JSONObject body = new JSONObject();
			try {
				head.put("version", "1.1.0");
				head.put("accountId", "YOUR_ACCOUNT_ID");
				head.put("serviceName", "GetRoomPriceStatusByPoIdAndRoomTypeCode");
				// The request time carries only the calendar date, in the device's default time
				// zone.
				head.put("reqTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				head.put("sign", "");
				requestBody.put("head", head);
				body.put("poId", hotelId);
				body.put("effectDate", checkInDay);
				body.put("departure", checkOutDay);
				requestBody.put("body", body);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.phone_lay:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("拨打电话");
				// Only strings longer than 12 characters are split, e.g. a 13-character
				// "12345;6789012" becomes two dialog entries, while a 12-character string stays
				// one entry even if it contains ';'.
				if (servicePhone.length() > 12) {
					phones = servicePhone.split(";");
				} else {
					phones = new String[1];
					phones[0] = servicePhone;
				}
				builder.setItems(phones, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 根据下标，得到电话号码，并拨打电话
						Intent intent = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + phones[which]));
						startActivity(intent);
					}
				});
				builder.show();
				break;
			case R.id.timeLay:
				Intent intentTransfer = new Intent(this, SelectCheckInOutDate.class);
				intentTransfer.putExtra("hotelType", 0);
				// onActivityResult checks neither this request code nor the result code; any
				// returned Intent with both dates non-empty is accepted.
				startActivityForResult(intentTransfer, 2);
				break;
			default:
				break;
			}
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			// Both dateIn and dateOut must be present and non-empty; otherwise nothing changes.
			if(data!=null&&data.getExtras()!=null&&!"".equals(data.getExtras().getString("dateIn"))&&data.getExtras().getString("dateIn")!=null&&!"".equals(data.getExtras().getString("dateOut"))&&data.getExtras().getString("dateOut")!=null){
				checkInDay = data.getExtras().getString("dateIn");
				checkOutDay = data.getExtras().getString("dateOut");
			Date date = new Date();
			 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  
			 try {
				 // The new date strings are already stored in the fields before parsing, so a
				 // parse failure leaves them changed while the views and night count keep their
				 // old values.
				 Date date2 = formatter.parse(checkOutDay);
					Date date1 = formatter.parse(checkInDay);
					Calendar c1 = Calendar.getInstance();
					c1.setTime(date2);
					Calendar c2 = Calendar.getInstance();
					c2.setTime(date1);
					int year = c1.get(Calendar.YEAR);
					int year2 = c2.get(Calendar.YEAR);
					// Gives the absolute day difference. Trace: check-in 2023-12-30, check-out
					// 2024-01-02. c1 is the later date, so the else branch gives 2 - 364 = -362
					// and c1 becomes the 2023 date. One loop pass adds 2023's 365 days, giving 3
					// nights.
					nightCount = 0;
					// 从较早的日期开始累计跨年天数
					if (c1.before(c2)) {
						nightCount -= c1.get(Calendar.DAY_OF_YEAR);
						nightCount += c2.get(Calendar.DAY_OF_YEAR);
					} else {
						nightCount -= c2.get(Calendar.DAY_OF_YEAR);
						nightCount += c1.get(Calendar.DAY_OF_YEAR);
						// Aliases c1 to c2, so the loop below always starts from the earlier year
						// and advances it one year per pass.
						c1 = c2;
					}
					for (int i = 0; i < Math.abs(year2-year); i++) {  
		                //闰年366天  
		                    nightCount += c1.getActualMaximum(Calendar.DAY_OF_YEAR); 
		                //增加一年.  
		                c1.add(Calendar.YEAR, 1);  
		            }  
					timeNumText.setText("共"+nightCount+"晚");
					String  start =checkInDay.substring(5, checkInDay.length());
					String  end =checkOutDay.substring(5, checkOutDay.length());
					timeText.setText(checkInDay+"~"+checkOutDay);
					// Shown again here and dismissed once showRoomList runs for the new dates.
					loadingDialog.show();
					buildRequestBody();
					requestRoomPrices();
				} catch (Exception e) {
					// 日期无法解析时不更新
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		
		private void initMap() {
			// 初始化定位蓝点样式类
			MyLocationStyle myLocationStyle = new MyLocationStyle();
			myLocationStyle.myLocationIcon(BitmapDescriptorFactory
					.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
			myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
			myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
			myLocationStyle.strokeWidth(1f);// 设置圆形的边框粗细
			aMap.setMyLocationStyle(myLocationStyle);
			aMap.setLocationSource(this);// 设置定位监听
			aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
			aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
			aMap.getUiSettings().setCompassEnabled(false);
			aMap.getUiSettings().setScaleControlsEnabled(false);
			aMap.getUiSettings().setZoomControlsEnabled(false);
			aMap.setInfoWindowAdapter(this);
			// 加点
			if ("".equals(shopLat) || shopLat == null ||"null".equals(shopLat)) {
				return;
			}
			shopLatLng = new LatLng(Double.valueOf(shopLat), Double.valueOf(shopLng));
			ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
			giflist.add(BitmapDescriptorFactory.defaultMarker(240.0F));// 蓝色
			MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
					.position(shopLatLng).icons(giflist).draggable(true)
					.period(50);
			Marker marker2 = aMap.addMarker(markerOption);
			// The info window is built by getInfoWindow through fillInfoWindow; this marker's
			// options set no title or snippet.
			marker2.showInfoWindow();// 设置默认显示一个infowindow
		}
		
		
		/**
		 * 收到定位信息时，会回调此方法
		 */
		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			// Fixes are forwarded only while a listener is held, that is between activate and
			// deactivate.
			if (mListener != null && aMapLocation != null) {
				if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
					mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
					latitude = aMapLocation.getLatitude();
					longitude = aMapLocation.getLongitude();
				}
			}
		}
		
		@Override
		public void onMapClick(LatLng arg0) {
			Intent intent = new Intent(this, MerchantMapActivity.class);
			intent.putExtra("name", hotelName);
			intent.putExtra("address", address);
			intent.putExtra("shopLocationLat", shopLat);
			intent.putExtra("shopLocationLng", shopLng);
			startActivity(intent);
		}

		@Override
		public void onMapLoaded() {
			if ("".equals(shopLat) || shopLat == null ||"null".equals(shopLat)) {
				return;
			}
			LatLng location = new LatLng(Double.parseDouble(shopLat),Double.parseDouble(shopLng));
			// Bounds around one point only centre the camera; the zoomTo(13) that follows replaces
			// the zoom those bounds gave, and 100 is the padding.
			LatLngBounds bounds = new LatLngBounds.Builder().include(location).build();// 设置当前经纬度为中心点
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
			aMap.moveCamera(CameraUpdateFactory.zoomTo(13));// 调整地图默认缩放级别
		}
		
		
		/**
		 * 激活定位
		 */
		@Override
		public void activate(LocationSource.OnLocationChangedListener listener) {
			mListener = listener;
			// The client is created only when none exists. Because deactivate sets it back to null
			// on every pause, a later activate builds a fresh one.
			if (mlocationClient == null) {
				mlocationClient = new AMapLocationClient(this);
				mLocationOption = new AMapLocationClientOption();
				// 设置定位监听
				mlocationClient.setLocationListener(this);
				// 只是为了获取当前位置，所以设置为单次定位
				mLocationOption.setOnceLocation(true);
				mlocationClient.setLocationOption(mLocationOption);
				mlocationClient.startLocation();
			}
		}
		
		
		@Override
		public void deactivate() {
			mListener = null;
			if (mlocationClient != null) {
				mlocationClient.stopLocation();
				mlocationClient.onDestroy();
			}
			mlocationClient = null;
		}
		
		
		@Override
		public View getInfoWindow(Marker marker) {
			// Both adapter methods inflate the same layout and fill it the same way.
			View view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
			fillInfoWindow(marker, view);
			return view;
		}
		
		
		@Override
		public View getInfoContents(Marker marker) {
			View view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
			fillInfoWindow(marker, view);
			return view;
		}
		
		/**
		 * A non-null title is drawn black at size 15 and a non-null snippet black at size 20; a
		 * null field gets empty text instead of keeping the layout's default.
		 */
		private void fillInfoWindow(Marker marker, View view) {
			TextView title = ((TextView) view.findViewById(R.id.title));
			String s = marker.getTitle();
			if (s != null) {
				SpannableString titleText = new SpannableString(s);
				titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
						titleText.length(), 0);
				title.setTextSize(15);
				title.setText(titleText);

			} else {
				title.setText("");
			}
			String snippet = marker.getSnippet();
			TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
			if (snippet != null) {
				SpannableString snippetText = new SpannableString(snippet);
				snippetText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
						snippetText.length(), 0);
				snippetUi.setTextSize(20);
				snippetUi.setText(snippetText);
			} else {
				snippetUi.setText("");
			}
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			mapView.onDestroy();
			// Stops the queue's dispatchers so no further responses are delivered after the
			// activity is destroyed.
			requestQueue.stop();
		}

		@Override
		protected void onResume() {
			super.onResume();
			mapView.onResume();
		}

		@Override
		protected void onPause() {
			super.onPause();
			mapView.onPause();
			// Releases the location client on every pause through deactivate.
			deactivate();
		}

		@Override
		protected void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			mapView.onSaveInstanceState(outState);
		}

		/**
		 * Has the public void (View) signature that android:onClick in a layout requires.
		 */
		public void Back(View view) {
			finish();
		}

}
