/*
 * Shows one merchant's detail page built from values in the launching Intent: name, address,
 * photos, score, phone, and a JSON array of activities. That array is sorted into group deals,
 * vouchers and a pay-discount offer. onCreate runs initViews, initData, bindClickListeners and
 * initRecommendList in that order: initData writes into the views initViews looks up, and
 * bindClickListeners reads the phone number initData stores. initData also starts a one-shot AMap
 * location, whose callback requests nearby recommended shops, and posts requests for comments and,
 * for hotels (lsesId "3"), for hotel facilities. A discount offer reveals a pay button and a
 * floating bar that onScroll shows once the page passes the merchant layout, and every clickable
 * view routes through the single onClick switch.
 */
package com.hf.yuguo.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.hf.yuguo.basicMap.MerchantMapActivity;
import com.hf.yuguo.home.adapter.LsesActivityAdapter;
import com.hf.yuguo.home.adapter.MerchantAttributeAdapter;
import com.hf.yuguo.home.adapter.MerchantDetailsAdapter;
import com.hf.yuguo.home.adapter.ActivityShopListAdapter;
import com.hf.yuguo.home.adapter.VoucherAdapter;
import com.hf.yuguo.model.GoodsCommentVo;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.model.MerchantAttribute;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.LoginChecker;
import com.hf.yuguo.utils.MyScrollView;
import com.hf.yuguo.utils.MyScrollView.OnScrollListener;
import com.hf.yuguo.utils.ScreenUtils;
import com.hf.yuguo.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.tsz.afinal.FinalBitmap;

/**
 * Acts as its own click, location and scroll listener, so the views, the location client and
 * MyScrollView all call back into this one instance.
 */
public class MerchantDetailsActivity extends Activity implements
		OnClickListener, AMapLocationListener, OnScrollListener {
	private TextView avgPriceView;

	/**
	 * Read from the "itemId" extra and sent as the shop key to the comment and hotel-service
	 * requests and to most screens opened from this page.
	 */
	private String shopId;
	private String servicePhone;
	/**
	 * couponPay must be exactly "1" for initPreferentialOffers to build any pay-discount offer;
	 * shopType is forwarded only by the coupon entry in onClick.
	 */
	private String shopType, avgPrice, couponPay;
	/**
	 * Kept as the raw extra strings and forwarded unchanged to the map, detail and popup screens;
	 * they are never parsed here.
	 */
	private String locationLat;
	private String locationLng;

	private LinearLayout hotelServiceLayout;// 只有酒店时候才显示这项
	private RelativeLayout hotelServiceEntry;// 进入酒店设施的入口
	GridView hotelServiceGrid;// 酒店服务设施

	private RelativeLayout timeLayout;// 入住 离店时间选择
	private String checkInDay, checkOutDay;// 记录入住和离店时间
	private String lsesType;// 记录商家的类别，3为酒店
	private TextView timeText, timeNumText, merchantNameView;
	/**
	 * Comes from the "numBetweenDays" extra and is recomputed from the picked dates in
	 * onActivityResult.
	 */
	private int numBetweenDays;// 入住的天数

	private String commentScore;
	private TextView commentScoreView;

	TextView commentCountView;
	private TextView addressView;
	private ImageView phoneButton;
	private ListView activityList;
	ListView commentList;
	/**
	 * Holds shopImages split on ';'; each entry is appended to the image host prefix before
	 * display.
	 */
	private String[] shopImageUrls;
	private String shopImages, address;
	private ListView voucherList;// 类型为1的活动的优惠券
	/**
	 * activities holds every parsed entry that has an activityId. allGroupActivities holds entries
	 * of any type other than 1, 3, 12, 13 and 14. groupActivities starts with the same entries but
	 * is cut to the first two for non-hotel shops. voucherActivities holds type 1.
	 */
	private List<LsesActivity> activities, groupActivities, allGroupActivities,
			voucherActivities;
	private GridView gridView;
	private RelativeLayout merchantLayout, preferentialIcon;// 商家信息布局，红色优惠标志
	private RelativeLayout floatingBar, firstOrderLayout;// 悬浮的优惠条，首单特价
	private TextView preferentialPayButton, floatingPayButton;// 普通支付按钮，和悬浮支付按钮
	/**
	 * Set in onWindowFocusChanged to the merchant layout's bottom; it is zero until the window
	 * first gains focus.
	 */
	private int scrollThreshold;// 界面滚动到悬浮优惠条出现的条件
	/**
	 * Type of the last 12, 13 or 14 entry processed. It stays null when there is none, and
	 * onScroll is registered only after it has been set.
	 */
	private String activityType;
	private MyScrollView scrollView;
	private FinalBitmap imageLoader;
	private RequestQueue requestQueue;
	ActivityShopListAdapter recommendAdapter;
	private ScrollView scrollContainer;
	String userId;
	private String preferentialMessage, pendingText;
	private String activityId, activityJson;

	/**
	 * The *Saved pair keeps the prices of the last type 12/13/14 offer and is what the pay screens
	 * receive. retailPrice and activityPriceValue end up with whatever the last entry of any type
	 * held.
	 */
	private double activityPriceValue, retailPrice, retailPriceSaved,
			activityPriceSaved, discountRate;

	private LinearLayout activityLayout, elseActivityLayout, couponLayout,
			voucherLayout;
	LinearLayout seeCommentLayout;
	private TextView elseActivityText, couponText, couponSaleNumView;
	RelativeLayout otherCommentLayout;
	List<MerchantAttribute> attributes;
	private String merchantName, placeholderText;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	private ListView recommendList;
	/**
	 * Filled by the location callback; boxed, so they start as null.
	 */
	Double latitude, longitude;
	List<GoodsCommentVo> comments;
	String[] phoneNumbers2;
	TextView unmerchantCommentText;
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, which follows.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.merchant_details);
		LoadingDialog loading = new LoadingDialog();
		loadingDialog = loading.createLoadingDialog(
				MerchantDetailsActivity.this, "数据加载中...");
		loadingDialog.show();
		// initData writes into views looked up here, so this order is required; bindClickListeners
		// in turn needs servicePhone from initData.
		initViews();
		initData();
		bindClickListeners();
		initRecommendList();

	}

	/**
	 * 初始化界面的控件字段
	 */
	private void initViews() {
		merchantNameView = (TextView) findViewById(R.id.name);
		merchantImage = (ImageView) findViewById(R.id.merchant_image);
		addressView = (TextView) findViewById(R.id.merchant_address);
		phoneButton = (ImageView) findViewById(R.id.phone);
		recommendList = (ListView) findViewById(R.id.recommend_list);

		activityList = (ListView) findViewById(R.id.merchant_activity);

		commentList = (ListView) findViewById(R.id.merchant_comment);
		seeCommentLayout = (LinearLayout) findViewById(R.id.seecommentlay);
		otherCommentLayout = (RelativeLayout) findViewById(R.id.other_comment);

		hotelServiceLayout = (LinearLayout) findViewById(R.id.hotleserviceLay);
		hotelServiceEntry = (RelativeLayout) findViewById(R.id.hotle_service);
		timeLayout = (RelativeLayout) findViewById(R.id.timeLay);
		hotelServiceGrid = (GridView) findViewById(R.id.hotleservice);
		timeText = (TextView) findViewById(R.id.time);
		timeNumText = (TextView) findViewById(R.id.timenum);
		scrollView = (MyScrollView) findViewById(R.id.scrollview);

		gridView = (GridView) findViewById(R.id.gridview);

		merchantLayout = (RelativeLayout) findViewById(R.id.merchant_lay);
		floatingPayButton = (TextView) findViewById(R.id.btn_preferentialPay_floating);
		preferentialPayButton = (TextView) findViewById(R.id.btn_preferentialPay);
		// The pay button, floating bar and red offer icon start hidden; only a type 12, 13 or 14
		// offer reveals them later.
		preferentialPayButton.setVisibility(View.GONE);
		avgPriceView = (TextView) findViewById(R.id.avgPrice);

		unmerchantCommentText = (TextView) findViewById(R.id.unmerchant_comment_tv);
		preferentialMessageView = (TextView) findViewById(R.id.message_preferentialPay);
		floatingBar = (RelativeLayout) findViewById(R.id.floatingBar);
		floatingBar.setVisibility(View.GONE);
		preferentialIcon = (RelativeLayout) findViewById(R.id.ic_preferentialPay);
		preferentialIcon.setVisibility(View.GONE);
		commentCountView = (TextView) findViewById(R.id.comment_count);
		commentScoreView = (TextView) findViewById(R.id.commentScore);

		activityLayout = (LinearLayout) findViewById(R.id.activity_lay);
		elseActivityLayout = (LinearLayout) findViewById(R.id.else_activity_lay);
		elseActivityText = (TextView) findViewById(R.id.text_else_activity);

		couponLayout = (LinearLayout) findViewById(R.id.coupon_lay);
		couponText = (TextView) findViewById(R.id.text_coupon);
		couponSaleNumView = (TextView) findViewById(R.id.couponSaleNum);

		voucherList = (ListView) findViewById(R.id.listView_voucher);
		voucherLayout = (LinearLayout) findViewById(R.id.voucher_lay);

		firstOrderLayout = (RelativeLayout) findViewById(R.id.firstOrder);

	}

	/**
	 * 根据传入的信息给界面的各个控件进行赋值
	 */
	@SuppressLint("SimpleDateFormat")
	private void initData() {
		imageLoader = FinalBitmap.create(this);
		// This one queue serves all three request methods and is stopped in onDestroy.
		requestQueue = Volley.newRequestQueue(this);
		// With once-location set, the listener receives a single fix, and that fix triggers the
		// recommended-shop request.
		locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		// 获取一次定位结果
		locationOption.setOnceLocation(true);
		locationClient.setLocationListener(this);
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();

		Intent intent = getIntent();
		address = intent.getStringExtra("detailAddarss");
		activityJson = intent.getStringExtra("activity");
		merchantName = intent.getStringExtra("name");
		shopId = intent.getStringExtra("itemId");
		shopImages = intent.getStringExtra("shopImages");
		locationLat = intent.getStringExtra("locationLat");
		locationLng = intent.getStringExtra("locationLng");
		lsesType = intent.getStringExtra("lsesId");
		shopType = intent.getStringExtra("shopType");
		avgPrice = intent.getStringExtra("avgPrice");
		couponPay = intent.getStringExtra("couponPay");
		commentScore = intent.getStringExtra("commentScore");
		commentScoreView.setText(commentScore + "分");
		servicePhone = intent.getStringExtra("servicePhone");
		// Only hotels ("3") get the date row text and the facility request; all other types hide
		// the facility block.
		if ("3".equals(lsesType)) {
			checkInDay = intent.getStringExtra("checkInDay");
			checkOutDay = intent.getStringExtra("checkOutDay");
			numBetweenDays = intent.getIntExtra("numBetweenDays", 0);
			// A missing, empty or literal "null" check-in date falls back to today and the next
			// day, shown as one night.
			if ("null".equals(checkInDay) || checkInDay == null
					|| "".equals(checkInDay)) {
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String to = sdf.format(date);
				Calendar gc = new GregorianCalendar();
				gc.setTime(date);
				// Adding one DATE rolls over month and year ends, so the last day of a month
				// yields the first of the next.
				gc.add(Calendar.DATE, 1);
				String tomorrow = sdf.format(gc.getTime());

				timeText.setText(to + "入住" + tomorrow + "离店");
				timeNumText.setText("共1晚");
			} else {
				timeText.setText(checkInDay + "入住" + checkOutDay + "离店");
				timeNumText.setText("共" + numBetweenDays + "晚");
			}

			requestHotelServices();
		} else {
			hotelServiceLayout.setVisibility(View.GONE);
		}
		// The image, its size and the average price are set only when shopImages holds a real
		// value; otherwise avgPriceView is left untouched.
		if (!"".equals(shopImages) && !"null".equals(shopImages)
				&& shopImages != null) {
			shopImageUrls = shopImages.split("\\;");
			// Height is 15/32 of the screen width. On a 1080 px wide screen that is 1080*15/32 =
			// 506 px after integer division.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ScreenUtils.getScreenSize(MerchantDetailsActivity.this)[0],
					ScreenUtils.getScreenSize(MerchantDetailsActivity.this)[0] * 15 / 32);
			merchantImage.setLayoutParams(layoutParams);
			// A single path shows that path; with two or more paths the second one (index 1) is
			// shown.
			if (shopImageUrls.length > 0 && shopImageUrls.length == 1) {
				imageLoader.display(merchantImage, "https://img.lifeshop.example/" + shopImageUrls[0]);
			} else if (shopImageUrls.length > 1) {
				imageLoader.display(merchantImage, "https://img.lifeshop.example/" + shopImageUrls[1]);
			}
			avgPriceView.setText(avgPrice);
		}
		// The comment request starts before the activity JSON is parsed; its response goes to
		// CommentListCallback.
		requestComments();

		merchantNameView.setText(merchantName);
		addressView.setText(address);

		// Without activity JSON the lists stay null and the whole activity section is hidden.
		if (!"".equals(activityJson) && activityJson != null
				&& !"null".equals(activityJson)) {
			JSONArray jsonArray = JSONArray.fromObject(activityJson);

			activities = new ArrayList<LsesActivity>();
			groupActivities = new ArrayList<LsesActivity>();
			allGroupActivities = new ArrayList<LsesActivity>();
			voucherActivities = new ArrayList<LsesActivity>();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Each JSON field is stored under an LsesActivity setter with another name:
			// activityPrice in detailUrl, price in tag, saleCount in summary, activityType in
			// description, activityRule in type and activityDesc in sponsor.
			// initPreferentialOffers relies on this mapping.
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject json = new JSONObject();
				LsesActivity activity = new LsesActivity();
				JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
				// Entries whose activityId is the text "null" are skipped entirely and appear in
				// no list.
				if ("null".equals(jsonObject.getString("activityId"))
						|| jsonObject.getString("activityId") == null) {

				} else {
					activity.setSubtitle(jsonObject
							.getString("activityContent"));

					activity.setActivityId(jsonObject.getString("activityId"));
					activity.setDetailUrl(jsonObject.getString("activityPrice"));
					activity.setStatus(jsonObject.getString("activityImages"));
					activity.setSummary(jsonObject.getString("saleCount")); // 销量
					activity.setMaxCount(1);

					// Begin and end dates arrive as epoch-millisecond strings and are formatted as
					// yyyy-MM-dd; Long.parseLong throws NumberFormatException on anything
					// non-numeric.
					activity.setEndTime(sdf.format(new Date(Long
							.parseLong(jsonObject.getString("activityEndDate")))));
					activity.setStartTime(sdf.format(new Date(Long
							.parseLong(jsonObject
									.getString("activityBeginDate")))));
					activity.setTag(jsonObject.getString("price"));
					activity.setSponsor(jsonObject.getString("activityDesc"));
					activity.setType(jsonObject.getString("activityRule"));
					activity.setDescription(jsonObject
							.getString("activityType"));
					activities.add(activity);

					// Types 1, 3, 12, 13 and 14 never enter the group lists. Type 1 becomes a
					// voucher, type 3 only reveals the first-order banner, and 12, 13 and 14
					// remain only in activities for initPreferentialOffers.
					if ("12".equals(jsonObject.getString("activityType"))
							|| "13"
									.equals(jsonObject.getString("activityType"))
							|| "1".equals(jsonObject.getString("activityType"))
							|| "14".equals(jsonObject
									.getString("activityType"))
							|| "3".equals(jsonObject.getString("activityType"))) {
						if ("1".equals(jsonObject.getString("activityType"))) {
							voucherActivities.add(activity);
						} else if ("3".equals(jsonObject
								.getString("activityType"))) {
							// 首单特价活动

							firstOrderLayout.setVisibility(View.VISIBLE);
						}
					} else {

						groupActivities.add(activity);
						allGroupActivities.add(activity);
					}

				}
			}
			// Hotels list every group deal with LsesActivityAdapter and skip both the truncation
			// and the voucher list.
			if ("3".equals(lsesType)) {
				LsesActivityAdapter adapter2 = new LsesActivityAdapter(
						MerchantDetailsActivity.this, groupActivities);
				activityList.setAdapter(adapter2);
			} else {
				// With more than two deals, the list keeps two rows and the link counts the rest.
				// For example, five deals show two rows and a link for the other 3.
				if (groupActivities.size() > 2) {
					elseActivityLayout.setVisibility(View.VISIBLE);
					elseActivityText.setText("查看其他"
							+ (groupActivities.size() - 2) + "个团购");
					elseActivityLayout.setOnClickListener(this);

					// Removing from the end down to index 2 keeps indexes 0 and 1.
					// allGroupActivities has the same size as groupActivities at this point, so it
					// safely bounds the loop, and it keeps every deal for the expand click.
					for (int i = allGroupActivities.size() - 1; i > 1; i--) {
						groupActivities.remove(i);
					}
				}
				MerchantDetailsAdapter adapter2 = new MerchantDetailsAdapter(
						MerchantDetailsActivity.this, groupActivities);
				activityList.setAdapter(adapter2);
				// The section hides when no group deal exists, even if vouchers are shown below
				// it.
				if (groupActivities.size() == 0) {
					activityLayout.setVisibility(View.GONE);
				}
				if (voucherActivities.size() > 0) {
					voucherLayout.setVisibility(View.VISIBLE);
					VoucherAdapter adapter3 = new VoucherAdapter(
							MerchantDetailsActivity.this, voucherActivities);
					voucherList.setAdapter(adapter3);
				}
			}

			// Returns the page to the top once the lists have been filled.
			scrollView.smoothScrollTo(0, 0);

		} else {
			activityLayout.setVisibility(View.GONE);
		}
		// Runs after the JSON loop because it reads activities. Its own check on activityJson
		// means the loop never runs when activities was left null.
		initPreferentialOffers();// 初始化优惠信息

		activityList.setOnItemClickListener(new ActivityItemClickListener());
		voucherList.setOnItemClickListener(new VoucherItemClickListener());

	}

	/**
	 * 优惠活动的初始化处理
	 */
	private void initPreferentialOffers() {
		if (("1".equals(couponPay)) && !"".equals(activityJson)
				&& activityJson != null && !"null".equals(activityJson)) {
			// Every entry overwrites retailPrice and activityPriceValue. activityId, the *Saved
			// copies and activityType come only from the last entry of type 12, 13 or 14.
			// Double.parseDouble throws on a null or non-numeric price.
			for (int i = 0; i < activities.size(); i++) {

				String type = activities.get(i).getDescription();
				// The type is the JSON activityType string, which is stored in description.
				if (type.equals("12") || type.equals("13") || type.equals("14")) {
					activityId = activities.get(i).getActivityId();
				}
				retailPrice = Double
						.parseDouble(activities.get(i).getTag());
				activityPriceValue = Double
						.parseDouble(activities.get(i).getDetailUrl());
				if (type.equals("12")) {
					activityType = type;
					// 显示红色标志和优惠描述，配置界面
					preferentialIcon.setVisibility(View.VISIBLE);
					preferentialPayButton.setVisibility(View.VISIBLE);
					scrollView.setOnScrollListener(this);
					preferentialPayButton.setOnClickListener(this);
					couponLayout.setVisibility(View.VISIBLE);
					couponLayout.setOnClickListener(this);
					// Type 12 is a single threshold reduction. For example, tag 100 and detailUrl
					// 80 give reduceMoney 20.0 and the text 满100.0减20.0, since the doubles keep
					// their .0.
					double reduceMoney = retailPrice - activityPriceValue;

					preferentialMessage = "满" + retailPrice + "减" + reduceMoney;
					preferentialMessageView.setText(preferentialMessage);

					couponText.setText(preferentialMessage);
					retailPriceSaved = retailPrice;
					activityPriceSaved = activityPriceValue;
					// The sales count falls back to 0 when summary is empty, null or the text
					// "null".
					if (!"".equals(activities.get(i).getSummary())
							&& !"null".equals(activities.get(i).getSummary())
							&& activities.get(i).getSummary() != null) {
						couponSaleNumView.setText("已售:"
								+ activities.get(i).getSummary());
					} else {
						couponSaleNumView.setText("已售:0");
					}
				} else if (type.equals("13")) {
					activityType = type;
					preferentialIcon.setVisibility(View.VISIBLE);
					preferentialPayButton.setVisibility(View.VISIBLE);
					scrollView.setOnScrollListener(this);
					preferentialPayButton.setOnClickListener(this);
					couponLayout.setVisibility(View.VISIBLE);
					couponLayout.setOnClickListener(this);
					// 计算折扣率
					discountRate = activityPriceValue
							/ retailPrice;
					// The ratio is shown in tenths: price 80 against 100 gives 0.8, shown as 8.0折.
					preferentialMessage = discountRate * 10 + "折（买单立减）";
					preferentialMessageView.setText(preferentialMessage);

					couponText.setText(preferentialMessage);
					retailPriceSaved = retailPrice;
					activityPriceSaved = activityPriceValue;
					if (!"".equals(activities.get(i).getSummary())
							&& !"null".equals(activities.get(i).getSummary())
							&& activities.get(i).getSummary() != null) {
						couponSaleNumView.setText("已售:"
								+ activities.get(i).getSummary());
					} else {
						couponSaleNumView.setText("已售:0");
					}
				} else if (type.equals("14")) {
					activityType = type;
					// 显示红色标志和优惠描述，配置界面
					preferentialIcon.setVisibility(View.VISIBLE);
					preferentialPayButton.setVisibility(View.VISIBLE);
					scrollView.setOnScrollListener(this);
					preferentialPayButton.setOnClickListener(this);
					couponLayout.setVisibility(View.VISIBLE);
					couponLayout.setOnClickListener(this);

					// Type 14 uses the same difference as type 12; only the 每 prefix in its text
					// tells the two apart.
					double reduceMoney = retailPrice - activityPriceValue;

					preferentialMessage = "每满" + retailPrice + "减" + reduceMoney;
					preferentialMessageView.setText(preferentialMessage);

					couponText.setText(preferentialMessage);
					retailPriceSaved = retailPrice;
					activityPriceSaved = activityPriceValue;
					if (!"".equals(activities.get(i).getSummary())
							&& !"null".equals(activities.get(i).getSummary())
							&& activities.get(i).getSummary() != null) {
						couponSaleNumView.setText("已售:"
								+ activities.get(i).getSummary());
					} else {
						couponSaleNumView.setText("已售:0");
					}

				}

			}
		}
	}

	/**
	 * For hotels, the tapped row is mapped back to its index in activities with indexOf, because
	 * groupActivities omits several types. Other shops pass the row position itself, which fits
	 * allGroupActivities because the two-row list is its prefix.
	 */
	public class ActivityItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if ("3".equals(lsesType)) {
				ShopPopupWindow pop = new ShopPopupWindow(
						MerchantDetailsActivity.this, activities,
						activities.indexOf(groupActivities.get(position)),
						merchantName, address, shopId, activityJson,
						servicePhone, commentScore, locationLat, locationLng);
			} else {
				Intent intent = new Intent(MerchantDetailsActivity.this,
						ActivityDetailsActivity.class);
				intent.putExtra("name", merchantName);
				intent.putExtra("address", address);
				intent.putExtra("shopId", shopId);
				intent.putExtra("servicePhone", servicePhone);
				intent.putExtra("activity", activityJson);
				// The detail screen receives the whole activity JSON plus a position, not a single
				// parsed activity.
				intent.putExtra("position", position);
				// 把商户的经纬度带过去
				intent.putExtra("shopLocationLat", locationLat);
				intent.putExtra("shopLocationLng", locationLng);
				intent.putExtra("commentScore", commentScore);
				intent.putExtra("tag", 1);
				startActivity(intent);
			}
		}

	}

	/**
	 * Voucher rows open the detail screen with the position offset by the group-deal count. For
	 * example, with three group deals, tapping the second voucher sends 3 + 1 = 4. In the hotel
	 * branch the raw position indexes activities.
	 */
	private class VoucherItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if ("3".equals(lsesType)) {

				ShopPopupWindow pop = new ShopPopupWindow(
						MerchantDetailsActivity.this, activities, position,
						merchantName, address, shopId, activityJson,
						servicePhone, commentScore, locationLat, locationLng);
			} else {
				// 进入 优惠有券详情页
				Intent intent = new Intent(MerchantDetailsActivity.this,
						ActivityDetailsActivity.class);
				intent.putExtra("name", merchantName);
				intent.putExtra("address", address);
				intent.putExtra("shopId", shopId);
				intent.putExtra("servicePhone", servicePhone);
				intent.putExtra("activity", activityJson);
				intent.putExtra("position",
						allGroupActivities.size() + position);
				// 把商户的经纬度带过去
				intent.putExtra("shopLocationLat", locationLat);
				intent.putExtra("shopLocationLng", locationLng);
				intent.putExtra("commentScore", commentScore);
				intent.putExtra("tag", 1);
				startActivity(intent);
			}
		}
	}

	private ImageView merchantImage;

	/**
	 * 滚动监听，控制浮动优惠条的显示
	 * 
	 * @param scrollY
	 */

	@Override
	public void onScroll(int scrollY) {
		// The 25 px margin delays the bar until the page has scrolled slightly past the merchant
		// layout's bottom; below that point it is hidden again. activityType is non-null here,
		// because this listener is registered only after an offer sets it.
		if (scrollY >= scrollThreshold + 25) {
			if (activityType.equals("12") || activityType.equals("13")
					|| activityType.equals("14")) {
				floatingBar.setVisibility(View.VISIBLE);
				floatingPayButton.setOnClickListener(this);
			}
		} else {
			floatingBar.setVisibility(View.GONE);
		}

	}

	/**
	 * 记录商家信息布局的底部位置，作为悬浮优惠条出现的滚动阈值
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// getBottom has a real value only after layout, which has happened by the time the
			// window gains focus; each regained focus recomputes it.
			scrollThreshold = merchantLayout.getBottom();
		}
	}

	/**
	 * 初始化服务类别
	 */
	private void initServiceCategories() {
		// Fills the category grid with a fixed ';'-separated list of six labels and the argument
		// "3"; MerchantItemClickListener handles taps on its items.
		CityGridAdapter hotWordAdapter = new CityGridAdapter(
				MerchantDetailsActivity.this, "外卖;美食;休闲;洗车;KTV;美发", "3");
		gridView.setAdapter(hotWordAdapter);
		gridView.setOnItemClickListener(new MerchantItemClickListener(this));
	}

	private void requestHotelServices() {
		// buildSignedParams must return a HashMap for the cast below to work; only shopId is added
		// to the signed parameters.
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("shopId", shopId);
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.lifeshop.example/app/lifeServices/getHotelServices.do",
				(HashMap<String, String>) params,
				new MerchantAttributeResponseHandler(MerchantDetailsActivity.this));
	}

	private void initRecommendList() {
		// Sets TabActivityHome's static isFirstRun flag, then attaches a new adapter to the
		// recommend list; no shop data is passed in here.
		TabActivityHome.isFirstRun = true;
		recommendAdapter = new ActivityShopListAdapter(MerchantDetailsActivity.this,
				false);
		recommendList.setAdapter(recommendAdapter);
	}

	private void requestRecommendShops(Double latitude2, Double longitude2) {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		// Only page 1 is requested; the Double coordinates become decimal strings through
		// concatenation.
		params.put("page", "" + 1);
		params.put("lat", "" + latitude2);
		params.put("lng", "" + longitude2);
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.lifeshop.example/app/lifeServices/getRecomdShop.do",
				(HashMap<String, String>) params, new MerchantShopListCallback(
						MerchantDetailsActivity.this));
	}

	private void requestComments() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		// The comment endpoint keys the shop as "shopsId", unlike the "shopId" used elsewhere.
		params.put("shopsId", shopId);
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.lifeshop.example/app/lsesComment/getAppLsesGoodsComment.do",
				(HashMap<String, String>) params, new CommentListCallback(
						MerchantDetailsActivity.this));
	}

	private void bindClickListeners() {
		// A phone value that is missing, empty or the text "null" hides the button, so the phone
		// case in onClick never receives such a value.
		if (!"".equals(servicePhone) && !"null".equals(servicePhone)
				&& servicePhone != null) {
			phoneButton.setOnClickListener(this);
		} else {
			phoneButton.setVisibility(View.GONE);
		}
		addressView.setOnClickListener(this);
		merchantImage.setOnClickListener(this);
		otherCommentLayout.setOnClickListener(this);
		hotelServiceEntry.setOnClickListener(this);
		timeLayout.setOnClickListener(this);

	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request code 2 is the date picker started from the timeLay click.
		switch (requestCode) {
		// 请求标识码
		case 2:
			// Both dates must be present and non-empty; otherwise the row is left unchanged.
			if (data != null && data.getExtras() != null
					&& data.getExtras().getString("dateIn") != null
					&& !data.getExtras().getString("dateIn").equals("")
					&& data.getExtras().getString("dateOut") != null
					&& !data.getExtras().getString("dateOut").equals("")) {
				String inDate = data.getExtras().getString("dateIn");
				String outDate = data.getExtras().getString("dateOut");
				timeText.setText(inDate + "入住" + outDate + "离店");

				SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
				// A parse failure is swallowed by the empty catch, which leaves the nights text as
				// it was while timeText already shows the new dates.
				try {
					Date date1 = myFmt.parse(outDate);
					Date date2 = myFmt.parse(inDate);
					Calendar cal = Calendar.getInstance();
					cal.setTime(date1);
					Calendar cal2 = Calendar.getInstance();
					cal2.setTime(date2);
					int year1 = cal.get(Calendar.YEAR);
					int year2 = cal2.get(Calendar.YEAR);
					// 计算入住的晚数（跨年时逐年累加天数）
					numBetweenDays = 0;
					// If check-out precedes check-in, the subtraction flips and cal stays on the
					// earlier check-out, so the count still comes out positive.
					if (cal.before(cal2)) {
						numBetweenDays -= cal.get(Calendar.DAY_OF_YEAR);
						numBetweenDays += cal2.get(Calendar.DAY_OF_YEAR);
					} else {
						numBetweenDays -= cal2.get(Calendar.DAY_OF_YEAR);
						numBetweenDays += cal.get(Calendar.DAY_OF_YEAR);
						// The loop must start from the earlier date's year, so that each
						// getActualMaximum it adds is the length of a year actually crossed.
						cal = cal2;
					}
					for (int i = 0; i < Math.abs(year2 - year1); i++) {
						numBetweenDays += cal
								.getActualMaximum(Calendar.DAY_OF_YEAR);
						cal.add(Calendar.YEAR, 1);
					}
					timeNumText.setText("共" + numBetweenDays + "晚");
				} catch (Exception e) {

				}

			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private TextView preferentialMessageView;

	/** 显示酒店服务设施的对话框 **/
	private void showHotelServiceDialog() {
		// A fresh dialog is built on each tap from the attributes list as it stands when the tap
		// happens.
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		LayoutInflater inflater = LayoutInflater.from(this);

		View layout = inflater
				.inflate(R.layout.dialog_hotel_servic, null);
		ImageView cancel = (ImageView) layout.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);

		GridView merchantGridView = (GridView) layout
				.findViewById(R.id.hotleservice);

		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		// A View keeps only one click listener, so this dismiss listener replaces the one set a
		// few lines above.
		cancel.setOnClickListener(new MerchantDialogDismissListener(this,
				dialog));
		MerchantAttributeAdapter attributeAdapter = new MerchantAttributeAdapter(
				this, attributes, 1);
		merchantGridView.setAdapter(attributeAdapter);
		// Disabling the grid stops item taps; because outside touches are ignored, the dialog
		// closes only through the cancel icon.
		merchantGridView.setEnabled(false);
		merchantGridView.setClickable(false);
		dialog.show();
	}

	/**
	 * Closes the page; its public signature with a View parameter is the form a layout onClick
	 * attribute requires.
	 */
	public void Back(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Queued requests tagged with this activity are cancelled before the queue stops; the
		// location client is then released and nulled.
		requestQueue.cancelAll(this);
		requestQueue.stop();
		locationClient.onDestroy();
		locationClient = null;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			// Error code 0 marks a successful fix. With once-location set, a failed fix means no
			// recommended shops are requested.
			if (amapLocation.getErrorCode() == 0) {
				// 获取位置信息
				latitude = amapLocation.getLatitude();
				longitude = amapLocation.getLongitude();
				if (latitude != null && !latitude.equals("")) {
					requestRecommendShops(latitude, longitude);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// userId is re-read on every click, so a login made elsewhere takes effect without
		// restarting this page; it is empty when no user is stored.
		userId = getSharedPreferences("userInfo", 0).getString("userId", "");
		switch (v.getId()) {
		case R.id.merchant_image:// 点击商家照片
			Intent intent0 = new Intent(MerchantDetailsActivity.this,
					MerchantAlbumActivity.class);
			intent0.putExtra("shopImages", shopImages);
			startActivity(intent0);
			break;
		case R.id.phone:
			AlertDialog.Builder builder = new AlertDialog.Builder(MerchantDetailsActivity.this); // 先得到构造器
			builder.setTitle("拨打电话");

			// Strings longer than 12 characters are treated as several numbers separated by ';',
			// shorter ones as a single number. For example, two 11-digit numbers joined by ';' (23
			// characters) give two dialog items.
			if (servicePhone.length() > 12) {
				phoneNumbers2 = servicePhone.split(";");
			} else {
				phoneNumbers2 = new String[1];
				phoneNumbers2[0] = servicePhone;
			}

			builder.setItems(phoneNumbers2, new PhoneDialListener(
					MerchantDetailsActivity.this, phoneNumbers2));
			builder.show();
			break;
		case R.id.timeLay:
			Intent intent7 = new Intent(this, SelectCheckInOutDate.class);
			intent7.putExtra("hotelType", 0);
			// The picked dates come back in onActivityResult under request code 2.
			startActivityForResult(intent7, 2);
			break;
		case R.id.merchant_address:
			Intent intent1 = new Intent(MerchantDetailsActivity.this,
					MerchantMapActivity.class);
			intent1.putExtra("name", merchantName);
			intent1.putExtra("address", address);
			intent1.putExtra("shopLocationLat", locationLat);
			intent1.putExtra("shopLocationLng", locationLng);

			startActivity(intent1);
			break;
		case R.id.btn_preferentialPay:
			// Each of the three pay entries opens PreferentialPayActivity only when
			// LoginChecker.checkLogin returns true. Each passes the saved prices and the
			// activityId of the last type 12/13/14 offer.
			if (LoginChecker.checkLogin(getApplicationContext(), userId)) {
				Intent intent3 = new Intent(MerchantDetailsActivity.this,
						PreferentialPayActivity.class);
				intent3.putExtra("activityType", activityType);
				intent3.putExtra("messagePreferential", preferentialMessage);
				intent3.putExtra("retailPrice", retailPriceSaved);
				intent3.putExtra("activityPrice", activityPriceSaved);
				intent3.putExtra("shopId", shopId);
				intent3.putExtra("activityId", activityId);
				intent3.putExtra("name", merchantName);
				startActivity(intent3);
			}
			break;
		case R.id.else_activity_lay:
			// Expanding swaps in an adapter over allGroupActivities; row positions stay valid for
			// ActivityItemClickListener because the two-row list was its prefix.
			elseActivityLayout.setVisibility(View.GONE);
			// 更换adapter
			MerchantDetailsAdapter adapter2 = new MerchantDetailsAdapter(
					MerchantDetailsActivity.this, allGroupActivities);
			activityList.setAdapter(adapter2);
			break;
		case R.id.other_comment:// 查看评论
			Intent intent2 = new Intent(MerchantDetailsActivity.this,
					CommentCenterActivity.class);
			intent2.putExtra("shopId", shopId);
			startActivity(intent2);
			break;
		case R.id.hotle_service:
			showHotelServiceDialog();
			break;
		case R.id.btn_preferentialPay_floating:
			if (LoginChecker.checkLogin(getApplicationContext(), userId)) {
				Intent intent4 = new Intent(MerchantDetailsActivity.this,
						PreferentialPayActivity.class);
				intent4.putExtra("name", merchantName);
				intent4.putExtra("activityType", activityType);
				intent4.putExtra("messagePreferential", preferentialMessage);
				intent4.putExtra("retailPrice", retailPriceSaved);
				intent4.putExtra("activityPrice", activityPriceSaved);
				intent4.putExtra("shopId", shopId);
				intent4.putExtra("activityId", activityId);
				startActivity(intent4);
			}
			break;
		case R.id.coupon_lay:
			if (LoginChecker.checkLogin(getApplicationContext(), userId)) {
				Intent intent5 = new Intent(MerchantDetailsActivity.this,
						PreferentialPayActivity.class);
				intent5.putExtra("name", merchantName);
				intent5.putExtra("activityType", activityType);
				intent5.putExtra("messagePreferential", preferentialMessage);
				intent5.putExtra("retailPrice", retailPriceSaved);
				intent5.putExtra("activityPrice", activityPriceSaved);
				intent5.putExtra("shopId", shopId);
				intent5.putExtra("activityId", activityId);
				// Of the three pay entries, only this one forwards shopType.
				intent5.putExtra("shopType", shopType);
				startActivity(intent5);
			}
			break;
		default:
			break;
		}
	}

}
