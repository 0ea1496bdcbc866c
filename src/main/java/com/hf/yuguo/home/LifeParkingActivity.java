/*
 * Shows one shop's detail page from intent extras: name, address, phone numbers and a
 * semicolon-separated image list. Once a single device location fix arrives, it loads page 1 of
 * recommended shops near that point. The first image is the cover; tapping it opens the album
 * screen with the whole list, and the phone icon offers the available numbers in a dialog.
 * onCreate sets up the grid of fixed category entries and the recommend list, and onDestroy
 * releases the location client and the request queue.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.CityGridAdapter;
import com.hf.yuguo.home.adapter.ActivityShopListAdapter;
import com.hf.yuguo.utils.HttpRequestUtils;
import net.tsz.afinal.FinalBitmap;

import java.util.HashMap;
import java.util.Map;

public class LifeParkingActivity extends Activity implements OnClickListener, AMapLocationListener {

	private TextView titleView;
	private ImageView activityImage;
	private RatingBar roomRatingBar;
	private TextView nameView;
	private TextView addressView;
	private ImageView phoneButton;
	private ListView recommendList;
	private RequestQueue requestQueue;
	private GridView gridView;
	private String shopImages;
	
	private FinalBitmap imageLoader;
	private String[] images;
	String[] phones;
	private String shopPhone;
	private String shopMobile;
	/**
	 * Filled only by a successful fix, and null until one arrives.
	 */
	Double latitude, longitude;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	ActivityShopListAdapter gridAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_lifeparking);
		initViews();
		bindListeners();
		setupRecommendList();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tvTitle);
		activityImage = (ImageView) findViewById(R.id.activity_image);
		roomRatingBar = (RatingBar) findViewById(R.id.room_ratingbar);
		nameView = (TextView) findViewById(R.id.name);
		addressView = (TextView) findViewById(R.id.merchant_address);
		phoneButton = (ImageView) findViewById(R.id.phone);
		recommendList = (ListView) findViewById(R.id.recommend_list);
		gridView = (GridView) findViewById(R.id.gridview);
		
		requestQueue = Volley.newRequestQueue(this);
		imageLoader = FinalBitmap.create(this);
		
		locationClient = new AMapLocationClient(this);//初始化定位
		locationOption = new AMapLocationClientOption();//初始化定位参数
		// A single fix, so onLocationChanged normally runs once and the recommend request is sent
		// once.
		locationOption.setOnceLocation(true);//设置单次定位
		locationClient.setLocationListener(this);//设置定位监听
		locationClient.setLocationOption(locationOption);//设置定位参数
		// Location starts before the extras are read; the fix arrives later through
		// onLocationChanged.
		locationClient.startLocation();// 启动定位
		
		String name = getIntent().getStringExtra("name");
		shopImages = getIntent().getStringExtra("shopImages");
		String address = getIntent().getStringExtra("detailAddarss");
		shopPhone = getIntent().getStringExtra("shopPhone");
		shopMobile = getIntent().getStringExtra("shopMobile");
		nameView.setText(name);
		addressView.setText(address);
		// shopImages must be non-null. The first split entry becomes the cover path; for example
		// "a.jpg;b.jpg" shows a.jpg.
		images = shopImages.split("\\;");
		imageLoader.display(activityImage, "https://images.shop-api.example/" + images[0]);
		setupGridView();
	}

	private void setupGridView() {
		// The grid labels are passed as one semicolon-separated string.
		CityGridAdapter adapter = new CityGridAdapter(this, "外卖;美食;休闲;洗车;KTV;美发", "3");
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new LifeParkingItemClickListener(this));
	}

	private void bindListeners() {
		phoneButton.setOnClickListener(this);
		activityImage.setOnClickListener(this);
	}
	
	public void Back(View v) {
		this.finish();
	}
	
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			int mErrorCode = amapLocation.getErrorCode();
			// Error code 0 means a successful fix. Any other code sends no request.
			if (mErrorCode == 0) {
				//可在其中解析amapLocation获取相应内容。
				latitude = amapLocation.getLatitude();
				longitude = amapLocation.getLongitude();
				if (latitude != null && !latitude.equals("")) {
					loadRecommendShops(latitude, longitude);
				}
			}
		}
	}
	
	private void loadRecommendShops(Double lat, Double lng) {
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("page", "1");
		map.put("lat", lat+"");
		map.put("lng", lng+"");
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop-api.example/app/lifeServices/getRecomdShop.do",
				(HashMap<String, String>) map, new ShopListResponseHandler(this));
	}
	
	private void setupRecommendList() {
		TabActivityHome.isFirstRun = true;
		// The adapter starts empty and is bound before any location fix arrives.
		gridAdapter = new ActivityShopListAdapter(this, false);
		recommendList.setAdapter(gridAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("拨打电话");
			// Server values may arrive as the text "null", so both that text and a real null count
			// as missing. With both numbers present the dialog lists the phone first and then the
			// mobile; otherwise it shows a single entry.
			if(!"null".equals(shopPhone) && shopPhone != null){
				if(!"null".equals(shopMobile) && shopMobile != null){
					phones = new String[2];
					phones[0] = shopPhone;
					phones[1] = shopMobile;
				}else {
					phones = new String[1];
					phones[0] = shopPhone;
				}
			}else {
				phones = new String[1];
				phones[0] = shopMobile;
			}
			builder.setItems(phones, new PhoneDialListener(this, phones));
			builder.show();
			break;
		case R.id.activity_image:
			Intent intent = new Intent(this,MerchantAlbumActivity.class);
			// Passes the full image list, cover included.
			intent.putExtra("shopImages", shopImages);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity before stopping the queue, then releases the
		// location client.
		requestQueue.cancelAll(this);
		requestQueue.stop();
		locationClient.onDestroy();
		locationClient = null;
	}

}
