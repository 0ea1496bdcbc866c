/*
 * Shows a merchant's detail page inside a fragment: header image, address, activity list,
 * service-category grid, phone icon and recommendation list. onCreateView starts a one-shot AMap
 * location request, then calls initView to read everything from the arguments bundle. Next,
 * bindListeners wires the image and phone icon, and initRecommend attaches an empty recommendation
 * adapter. When a location fix arrives, onLocationChanged posts the coordinates to the
 * recommended-shops endpoint with ShopListResponseHandler as callback. The request queue is
 * stopped in onDestroyView, and the location client is released in onDestroy.
 */
package com.hf.yuguo.home.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.CityGridAdapter;
import com.hf.yuguo.home.MerchantAlbumActivity;
import com.hf.yuguo.home.PhoneDialListener;
import com.hf.yuguo.home.TabActivityHome;
import com.hf.yuguo.home.adapter.MerchantDetailsAdapter;
import com.hf.yuguo.home.adapter.ActivityShopListAdapter;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.tsz.afinal.FinalBitmap;

/** 购机 */
public class GoInternetMachineFragment extends Fragment implements
		View.OnClickListener, AMapLocationListener {
	private View rootView;
	private RequestQueue requestQueue;
	private FinalBitmap imageLoader;
	private String images;
	private ImageView merchantImage;
	private ListView activityList;
	private TextView addressText;
	private ImageView phoneIcon;
	private GridView serviceGrid;
	String shopMobile;
	/**
	 * Null until the first successful location fix; only onLocationChanged sets it.
	 */
	Double latitude;
	Double longitude;
	String activityJson;
	String address;
	ScrollView scrollView;
	String locationLat;
	String locationLng;
	String servicePhone;
	private ListView recommendList;
	ActivityShopListAdapter recommendAdapter;

	String merchantName;
	String shopPhone;
	String[] phoneNumbers;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;

	String shopId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.fragment_machine, container, false);
		requestQueue = Volley.newRequestQueue(getActivity());
		imageLoader = FinalBitmap.create(getActivity());
		locationClient = new AMapLocationClient(getActivity());
		locationOption = new AMapLocationClientOption();
		// Only one fix is requested; the listener and option are set before startLocation so the
		// request uses them.
		locationOption.setOnceLocation(true);// 定位一次
		locationClient.setLocationListener(this);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
		// initView must run before bindListeners, because bindListeners reads servicePhone and
		// merchantImage, which initView assigns.
		initView();
		bindListeners();
		initRecommend();
		return rootView;
	}

	@SuppressLint("SimpleDateFormat")
	private void initView() {
		merchantImage = (ImageView) rootView.findViewById(R.id.image);
		activityList = (ListView) rootView
				.findViewById(R.id.merchant_activity);
		addressText = (TextView) rootView.findViewById(R.id.merchant_address);
		phoneIcon = (ImageView) rootView.findViewById(R.id.phone);
		serviceGrid = (GridView) rootView.findViewById(R.id.gridview);
		recommendList = (ListView) rootView.findViewById(R.id.recommend_list);
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
		// getArguments() must be non-null, since every value on this page comes from the bundle
		// the caller supplies.
		shopId = getArguments().getString("id");

		images = getArguments().getString("images");
		// The header image is full screen width at an 8:5 ratio; for example, 1080 px wide gives
		// 1080*5/8 = 675 px high.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ScreenUtils.getScreenSize(getActivity())[0],
				ScreenUtils.getScreenSize(getActivity())[0] * 5 / 8);
		merchantImage.setLayoutParams(lp);
		// Uses the second ';'-separated entry of images, so the string needs at least two
		// segments; for example, "a.jpg;b.jpg" loads b.jpg.
		imageLoader.display(merchantImage,
				"https://images.example/"
						+ images.split(";")[1]);
		shopPhone = getArguments().getString("shopPhone");
		shopMobile = getArguments().getString("shopMobile");
		activityJson = getArguments().getString("activity");
		address = getArguments().getString("address");
		locationLat = getArguments().getString("locationLat");
		locationLng = getArguments().getString("locationLng");
		servicePhone = getArguments().getString("servicePhone");
		merchantName = getArguments().getString("merchantName");
		addressText.setText(address);
		// The activity JSON is parsed only when it is present and not the text "null"; the
		// literal-first equals calls keep a null value from throwing.
		if (!"".equals(activityJson) && activityJson != null
				&& !"null".equals(activityJson)) {
			JSONArray ja = new JSONArray();
			ja = JSONArray.fromObject(activityJson);
			List<LsesActivity> actList = new ArrayList<LsesActivity>();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			for (int i = 0; i < ja.size(); i++) {
				JSONObject jsonObj = new JSONObject();
				LsesActivity activity = new LsesActivity();
				jsonObj = (JSONObject) ja.opt(i);
				activity.setSubtitle(jsonObj.getString("activityContent")); // 标题
				// The activity price goes into detailUrl and the original price into tag, the two
				// fields LsesActivityAdapter displays as its prices.
				activity.setDetailUrl(jsonObj.getString("activityPrice").toString()); // 价格
				activity.setDescription(jsonObj.getString("activityType")); // 活动类型
				activity.setStatus(jsonObj.getString("activityImages")); // 图片
				activity.setMaxCount(1);
				// Begin and end dates arrive as epoch-millisecond strings and are formatted as
				// yyyy-MM-dd; a non-numeric value throws NumberFormatException.
				Date enddate = new Date(
						Long.parseLong(jsonObj.getString("activityEndDate")));
				activity.setEndTime(formatter.format(enddate)); // 结束时间
				Date startDate = new Date(
						Long.parseLong(jsonObj.getString("activityBeginDate")));
				activity.setStartTime(formatter.format(startDate)); // 开始时间
				activity.setTag(jsonObj.getString("price")); // 原价
				activity.setSponsor(jsonObj.getString("activityDesc"));
				activity.setType(jsonObj.getString("activityRule"));
				// Activities whose activityType is "12" or "13" are parsed but left out of the
				// list.
				if (!"12".equals(jsonObj.getString("activityType"))
						&& !"13".equals(jsonObj.getString("activityType"))) {
					actList.add(activity);
				}
			}
			MerchantDetailsAdapter adapter = new MerchantDetailsAdapter(getActivity(),
					actList);
			activityList.setAdapter(adapter);
			activityList
					.setOnItemClickListener(new ActivityItemClickListener(this));
		}
		initServiceGrid();
	}

	private void initServiceGrid() {
		// The category labels are passed as a single ';'-separated string.
		CityGridAdapter adapter = new CityGridAdapter(getActivity(),
				"外卖;美食;休闲;洗车;KTV;美发", "3");

		serviceGrid.setAdapter(adapter);
		serviceGrid.setOnItemClickListener(new CategoryClickListener(this));
	}

	private void bindListeners() {
		merchantImage.setOnClickListener(this);
		// The phone icon is hidden when servicePhone is empty, null or the text "null", so the
		// phone case in onClick only runs with a real value.
		if ("".equals(servicePhone) || "null".equals(servicePhone) || servicePhone == null) {
			phoneIcon.setVisibility(View.GONE);
		} else {
			phoneIcon.setOnClickListener(this);
		}
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.image:
			Intent intent = new Intent(getActivity(), MerchantAlbumActivity.class);
			intent.putExtra("shopImages", images);
			startActivity(intent);
			break;
		case R.id.phone:
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("拨打电话");
			// More than 12 characters is treated as several numbers joined by ';'. For example,
			// two numbers joined this way split into two entries, while one 11-digit number stays
			// whole.
			if (servicePhone.length()>12) {
				phoneNumbers = servicePhone.split(";");
			}else{
				phoneNumbers = new String[1];
				phoneNumbers[0] = servicePhone;
			}
			// The same array backs both the dialog items and PhoneDialListener, so a chosen index
			// maps to its number.
			builder.setItems(phoneNumbers,
					new PhoneDialListener(getActivity(), phoneNumbers));
			builder.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null) {// 截获位置发生改变的消息
			// An error code of 0 means the fix succeeded; failed fixes are ignored, and no
			// recommendations are requested.
			if (aMapLocation.getErrorCode() == 0) {
				latitude = aMapLocation.getLatitude();
				longitude = aMapLocation.getLongitude();
				if (latitude != null && !latitude.equals("")) {
					requestRecommend(latitude, longitude);
				}
			}
		}
	}

	/**
	 * 推荐列表
	 */
	private void requestRecommend(Double latitude2, Double longitude2) {
		// Starts from the signed parameter map and adds page 1 plus the coordinates as decimal
		// strings. The cast relies on buildSignedParams returning a HashMap.
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("page", "1");
		params.put("lat", latitude2 + "");
		params.put("lng", longitude2 + "");
		HttpRequestUtils.postRequest(requestQueue,
				"https://api.example/app/lifeServices/getRecomdShop.do", (HashMap<String, String>) params,
				new ShopListResponseHandler(this));
	}

	// 初始化推荐列表
	private void initRecommend() {
		// Sets TabActivityHome's static flag each time this view is created; the recommendation
		// adapter starts with no shops.
		TabActivityHome.isFirstRun = true;
		recommendAdapter = new ActivityShopListAdapter(getActivity(),false);
		recommendList.setAdapter(recommendAdapter);
	}

	@Override
	public void onDestroyView() {
		// Stopping the queue halts dispatch of pending requests once the view is gone; the next
		// onCreateView builds a new queue.
		requestQueue.stop();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any requests tagged with this fragment.
		requestQueue.cancelAll(this);
		locationClient.onDestroy();
		// The client is released and cleared; a later onCreateView creates a fresh one.
		locationClient = null;
	}

}
