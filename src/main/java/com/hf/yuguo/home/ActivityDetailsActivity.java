/*
 * Shows one activity offer of a shop, using the activity JSON, shop fields, tag and position
 * passed in the launching Intent. onCreate runs a fixed sequence: it binds views, parses the JSON
 * into LsesActivity lists, fills the screen, wires click handlers, and lists the shop's other
 * offers. Comments load at once over a shared Volley queue, while recommended shops load only
 * after a one-shot AMap location fix. A floating price bar follows the scroll position, measured
 * against the merchant layout. Ordering hands the selected activity and the first-order discount
 * to ConfirmationCheckActivity.
 */
package com.hf.yuguo.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.basicMap.MerchantMapActivity;
import com.hf.yuguo.home.adapter.MealPackageAdapter;
import com.hf.yuguo.home.adapter.MerchantDetailsAdapter;
import com.hf.yuguo.home.adapter.ActivityShopListAdapter;
import com.hf.yuguo.model.GoodsCommentVo;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.model.MealDetails;
import com.hf.yuguo.model.ShoppingCart;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.LoginChecker;
import com.hf.yuguo.utils.MyScrollView;
import com.hf.yuguo.utils.NetworkUtils;
import com.hf.yuguo.utils.ScreenUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.LoadingDialog;
import com.hf.yuguo.view.OrderNum;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.tsz.afinal.FinalBitmap;

public class ActivityDetailsActivity extends Activity implements AMapLocationListener, MyScrollView.OnScrollListener{
	private TextView descriptionView,priceView,orderPriceView,determineOrderButton, floatingActivityPrice,activityPriceView, floatingPrice,
			saleCountView,dateView,nameView,activityNameView,merchantAddressView,shopNameView,
			commentScoreView;
	TextView unmerchantCommentView,commentCountView;
	private ToastHelper toastHelper;
	private double activityPriceAmount = 0d;//总价
	private ImageView bannerImage,activityImage,photoImage,phoneButton;
	private String activityId,shopName,shopAddress,phone,activityContent,activityPrice,shopId,activityJson,activityPriceValue,
			shopLatitude,shopLongitude,storePrice,shopMobileOrPhone,shopMobile,commentScore;
	private ListView mealDetailsList,elseMerchantActivityList;
	ListView commentListView;
	private EditText remarkInput;
	private OrderNum orderNum;
	private String[] imageUrls;
	String[] phoneNumbers;
	private LinearLayout readyRetireLayout,mealDetailsLayout,elseActivityLayout;
	LinearLayout otherCommentLayout,seeCommentLayout,firstOrderLayout;
	private RelativeLayout merchantInfoLayout,merchantLayout,floatingBar;
	private RequestQueue requestQueue;
	/**
	 * tag 1 means the shop's other activities are listed too, and position indexes the filtered
	 * activities list (types other than 12, 13 and 3), not the raw JSON array.
	 */
	private int tag,position,currentIndex=0;
	private DecimalFormat priceFormat = new DecimalFormat("#0.00");
	/**
	 * activities holds the displayable entries, otherActivities the type-3 entries used for the
	 * first-order discount, and selectedActivities a single copy of the shown entry, which is what
	 * gets ordered.
	 */
	private List<LsesActivity> activities, otherActivities,selectedActivities;
	private List<ShoppingCart> shoppingCarts;
	private FinalBitmap imageLoader;
	private MyScrollView scrollView;
	ActivityShopListAdapter recommendAdapter;
	private ListView recommendList;
	private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private Double latitude;
    private Double longitude;
	Dialog loadingDialog;
	/**
	 * Stays 0 until the window first gains focus, so until then any scroll of 35 px or more shows
	 * the floating bar.
	 */
	private int merchantLayoutBottom;
	List<GoodsCommentVo> comments;
	private double firstCutPrice = 0;//首单优惠金额
	/**
	 * Forwarded with the order together with firstCutPrice, and false by default.
	 */
	boolean isFirstOrder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: views must exist before initData writes to them, and
		// bindClickListeners and initOtherActivities read phone, tag and activities, which
		// initData fills in.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		super.setContentView(R.layout.merchant_activity_details);
		LoadingDialog loadingDialog2 = new LoadingDialog();
		loadingDialog = loadingDialog2.createLoadingDialog(ActivityDetailsActivity.this,"数据加载中...");
		// The dialog is shown before any request starts; onLocationChanged dismisses it when the
		// location fix fails.
		loadingDialog.show();
		initViews();
		initData();
		bindClickListeners();
		initOtherActivities();
		initRecommendList();
	}

	private void initViews() {
		activityImage = (ImageView) findViewById(R.id.activity_image);//活动图片
		nameView = (TextView) findViewById(R.id.name);//商户名字
		activityNameView = (TextView) findViewById(R.id.namecontext);//活动名字
		activityPriceView = (TextView) findViewById(R.id.activity_price);//活动价格
		priceView = (TextView)findViewById(R.id.price);//店面价格
		merchantInfoLayout = (RelativeLayout) findViewById(R.id.merchantinfo);//商家信息布局
		phoneButton = (ImageView) findViewById(R.id.phone);//商家电话
		merchantAddressView = (TextView) findViewById(R.id.merchant_address);//商家地址
		dateView = (TextView) findViewById(R.id.data);//日期
		descriptionView = (TextView) findViewById(R.id.user);//活动说明
		orderPriceView = (TextView) findViewById(R.id.orderprice);
		determineOrderButton = (TextView) findViewById(R.id.determine_order);
		//信誉保证{
		commentListView = (ListView) findViewById(R.id.merchant_comment);
		seeCommentLayout = (LinearLayout) findViewById(R.id.seecommentlay);
		otherCommentLayout = (LinearLayout) findViewById(R.id.other_comment);
		readyRetireLayout = (LinearLayout)findViewById(R.id.readyretire);
		//}
		mealDetailsList = (ListView) findViewById(R.id.mealDetails_list);//套餐详情列表
		mealDetailsLayout = (LinearLayout) findViewById(R.id.mealDetails_lay);//套餐详情布局
		scrollView = (MyScrollView) findViewById(R.id.scrollView);//滚动视图
		shopNameView = (TextView) findViewById(R.id.shop_name);//粘贴在顶部的商户名字（滑动后）
		unmerchantCommentView = (TextView) findViewById(R.id.unmerchant_comment_tv);//无评论时显示
		commentCountView = (TextView) findViewById(R.id.comment_count);//评论数
		recommendList = (ListView) findViewById(R.id.recommend_list);//推荐列表
		elseActivityLayout = (LinearLayout) findViewById(R.id.else_activity_lay);//店内其他活动布局
		elseMerchantActivityList = (ListView) findViewById(R.id.else_merchant_activity);//店内其他活动列表
		saleCountView = (TextView) findViewById(R.id.sale_count);//销售量
		merchantLayout = (RelativeLayout) findViewById(R.id.merchant_lay);
		floatingBar = (RelativeLayout) findViewById(R.id.floatingBar);
		// The floating bar starts hidden, and onScroll toggles it from then on.
		floatingBar.setVisibility(View.GONE);
		floatingOrderButton = (TextView)findViewById(R.id.determine_order_floating);
		floatingActivityPrice = (TextView) findViewById(R.id.activity_price_floating);//活动价格
		floatingPrice = (TextView)findViewById(R.id.price_floating);//店面
		commentScoreView = (TextView) findViewById(R.id.comment_score);
		firstOrderLayout = (LinearLayout)findViewById(R.id.firstOrder);
	}

	@SuppressLint("SimpleDateFormat")
	private void initData()  {
		toastHelper = new ToastHelper(this);
		imageLoader = FinalBitmap.create(this);
		requestQueue = Volley.newRequestQueue(this);
		locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		//获取一次定位结果：
		locationOption.setOnceLocation(true);
		locationClient.setLocationListener(this);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
		scrollView.setOnScrollListener(this);//滑动监听
		Intent intent = getIntent();
		shopId = intent.getStringExtra("shopId");
		shopAddress = intent.getStringExtra("address");
		activityJson = intent.getStringExtra("activity");
		shopName = intent.getStringExtra("name");

		phone = intent.getStringExtra("servicePhone");
		shopLatitude = intent.getStringExtra("shopLocationLat");
		shopLongitude = intent.getStringExtra("shopLocationLng");
		commentScore = intent.getStringExtra("commentScore");
		// Appends the suffix to whatever extra was passed, so a missing extra shows the text
		// "null" before it.
		commentScoreView.setText(commentScore+"分");
		tag = intent.getIntExtra("tag", 0);//tag等于0表示指定的活动，1表示其他活动
		position = intent.getIntExtra("position", 0);

		nameView.setText(shopName);
		shopNameView.setText(shopName);
		merchantAddressView.setText(shopAddress);
		// Only shopId is needed for the comment request, so it starts before the activity JSON is
		// parsed.
		loadComments();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		activities = new ArrayList<LsesActivity>();
		otherActivities = new ArrayList<LsesActivity>();
		selectedActivities = new ArrayList<LsesActivity>();
		// Parsing runs only for real JSON content; an empty string, the literal "null" or "[]"
		// leaves all three lists empty and the views unfilled.
		if (!"".equals(activityJson) && !"null".equals(activityJson) && activityJson!=null && !"[]".equals(activityJson)){
			JSONArray actArray = JSONArray.fromObject(activityJson);
			for (int i = 0; i < actArray.size(); i++) {
				LsesActivity activity = new LsesActivity();
				// Each JSON field lands in an LsesActivity setter whose name differs from its
				// meaning: detailUrl holds the activity price, status the semicolon-separated
				// image list, location the meal-details JSON, sponsor the description, tag the
				// store price, summary the sale count and description the activity type.
				JSONObject object = (JSONObject) actArray.opt(i);
				activity.setActivityId(object.getString("activityId"));
				activity.setSubtitle(object.getString("activityContent"));
				activity.setDetailUrl(object.getString("activityPrice").toString());
				activity.setDescription(object.getString("activityType"));
				activity.setStatus(object.getString("activityImages"));
				activity.setLocation(object.getString("mealDetails"));
				// The begin and end dates arrive as epoch milliseconds and are shown as
				// yyyy-MM-dd; a non-numeric value throws NumberFormatException.
				activity.setStartTime(format.format(new Date(Long.parseLong(object.getString("activityBeginDate")))));
				activity.setEndTime(format.format(new Date(Long.parseLong(object.getString("activityEndDate")))));
				activity.setSponsor(object.getString("activityDesc"));
				activity.setType(object.getString("activityRule"));
				activity.setTag(object.getString("price"));
				activity.setSummary(object.getString("saleCount"));
				activity.setMaxCount(1);
				// Types 12 and 13 are skipped entirely; type 3 goes to otherActivities and starts
				// a first-order check each time one is found; every other type is displayable.
				if ("12".equals(object.getString("activityType")) || "13".equals(object.getString("activityType")) || "3".equals(object.getString("activityType"))) {
					if ("3".equals(object.getString("activityType"))){
						otherActivities.add(activity);
						checkFirstOrder();
					}
				}else {
					activities.add(activity);
				}
			}
			//{初始化指定的活动
			activityId = activities.get(position).getActivityId();
			activityContent = activities.get(position).getSubtitle();
			activityPrice = activities.get(position).getDetailUrl();
			activityNameView.setText(activities.get(position).getSubtitle());
			// The sale count falls back to 0 when it is empty, the literal "null" or missing.
			if ("".equals(activities.get(position).getSummary()) || "null".equals(activities.get(position).getSummary()) || activities.get(position).getSummary() == null){
				saleCountView.setText("已售：0");
			}else {
				saleCountView.setText("已售："+activities.get(position).getSummary());
			}
			if (!"".equals(activities.get(position).getStatus()) && !"null".equals(activities.get(position).getStatus()) && activities.get(position).getStatus()!=null){
				imageUrls = activities.get(position).getStatus().split("\\;");//拆分图片链接字串
				// The image spans the screen width at a 32:15 ratio; a 1080 px wide screen gives
				// 1080 * 15 / 32 = 506 px height with integer division.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenSize(this)[0],ScreenUtils.getScreenSize(this)[0] * 15 / 32);
				activityImage.setLayoutParams(layoutParams);
				// With exactly one image link that one is shown; with two or more, the second
				// entry is shown.
				if(imageUrls.length > 0 && imageUrls.length == 1){
					imageLoader.display(activityImage,"https://img.example/" + imageUrls[0]);
				}else if (imageUrls.length > 1){
					imageLoader.display(activityImage,"https://img.example/" + imageUrls[1]);
				}
			}
			String sponsor = activities.get(position).getSponsor();
			descriptionView.setText(sponsor);
			dateView.setText(activities.get(position).getStartTime()+"至"+activities.get(position).getEndTime());
			activityPriceValue = activities.get(position).getDetailUrl();
			activityPriceView.setText("￥"+activityPriceValue);
			storePrice = activities.get(position).getTag();
			priceView.setText("店面价:￥"+storePrice);
			// Kept as a number so the order button can refuse a price of zero or less; a
			// non-numeric price throws NumberFormatException here.
			activityPriceAmount = Double.valueOf(activities.get(position).getDetailUrl());
			// A field-by-field copy goes into selectedActivities, so removing the entry from
			// activities later in initOtherActivities leaves the orderable item intact.
			LsesActivity activity = new LsesActivity();
			activity.setActivityId(activities.get(position).getActivityId());
			activity.setSubtitle(activities.get(position).getSubtitle());
			activity.setDetailUrl(activities.get(position).getDetailUrl());
			activity.setDescription(activities.get(position).getDescription());
			activity.setStatus(activities.get(position).getStatus());
			activity.setStartTime(activities.get(position).getStartTime());
			activity.setEndTime(activities.get(position).getEndTime());
			activity.setSponsor(activities.get(position).getSponsor());
			activity.setLocation(activities.get(position).getLocation());
			activity.setType(activities.get(position).getType());
			activity.setTag(activities.get(position).getTag());
			activity.setMaxCount(1);
			selectedActivities.add(activity);
			//}
			//{初始化套餐详情
			if (!"".equals(selectedActivities.get(0).getLocation()) && !"null".equals(selectedActivities.get(0).getLocation())) {
				List<MealDetails> mealDetailsList2 = new ArrayList<MealDetails>();
				JSONArray mealArray = new JSONArray();
				mealArray = JSONArray.fromObject(selectedActivities.get(0).getLocation());
				for (int i = 0; i < mealArray.size(); i++) {
					MealDetails mealDetails = new MealDetails();
					JSONObject mealObject = new JSONObject();
					mealObject = (JSONObject) mealArray.opt(i);
					mealDetails.setTcName(mealObject.getString("tcName"));
					mealDetails.setClassList(mealObject.getString("tcClassList"));
					mealDetails.setRemarks(mealObject.getString("remarks"));
					mealDetailsList2.add(mealDetails);
				}
				MealPackageAdapter mealDetailsAdapter = new MealPackageAdapter(this, mealDetailsList2);
				mealDetailsList.setAdapter(mealDetailsAdapter);//套餐详情布局
			}else {
				mealDetailsLayout.setVisibility(View.GONE);
			}
			//}
		}
	}

	private void checkFirstOrder() {
		// The discount is the price field of the first type-3 entry, even when several are found.
		firstCutPrice = Double.parseDouble(otherActivities.get(0).getDetailUrl());
		SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// An empty userId is sent when no user is stored in preferences; NewUserCallback handles
		// the response.
		String userId = preferences.getString("userId", "");
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId",userId);
		HttpRequestUtils.postRequest(requestQueue, "https://api.example/app/lifeServices/isFristOrder.do", params,
				new NewUserCallback(this));
	}
	private void bindClickListeners() {
		//拨打电话
		if ("".equals(phone) || "null".equals(phone) || phone == null ){
			phoneButton.setVisibility(View.GONE);
		}else {
			phoneButton.setOnClickListener(new ButtonClickListener(0));
		}
		// Each ButtonClickListener carries an action code that picks its branch in onClick: 0
		// phone, 1 map, 2 order, 3 comments, 4 ready-retire page, 5 album.
		merchantInfoLayout.setOnClickListener(new ButtonClickListener(1));
		determineOrderButton.setOnClickListener(new ButtonClickListener(2));//确定按钮
		otherCommentLayout.setOnClickListener(new ButtonClickListener(3));//评论查看更多
		readyRetireLayout.setOnClickListener(new ButtonClickListener(4));
		activityImage.setOnClickListener(new ButtonClickListener(5));
	}
	private void initOtherActivities() {
		// Needs tag 1 and at least two displayable activities; the shown one is removed so the
		// list contains only the others, and this removal shifts indices, which
		// OtherActivityClickListener undoes.
		if (tag == 1 && activities.size() > 1){
			elseActivityLayout.setVisibility(View.VISIBLE);
			activities.remove(position);
			MerchantDetailsAdapter merchantDetailsAdapter = new MerchantDetailsAdapter(this, activities);
			elseMerchantActivityList.setAdapter(merchantDetailsAdapter);
			elseMerchantActivityList.setOnItemClickListener(new OtherActivityClickListener());
		}
	}

	private void loadComments() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		// The shop id keys the comment query, and CommentCallback receives the result.
		params.put("shopsId", shopId);
		HttpRequestUtils.postRequest(requestQueue, "https://api.example/app/lsesComment/getAppLsesGoodsComment.do", (HashMap<String, String>) params,
				new CommentCallback(this));
	}

	@Override
	public void onScroll(int scrollY) {
		// The bar appears once the view has scrolled 35 px past the bottom of the merchant layout;
		// every qualifying scroll event refreshes its prices and reattaches the order action.
		if (scrollY >= merchantLayoutBottom + 35){
			floatingBar.setVisibility(View.VISIBLE);
			floatingActivityPrice.setText("￥"+activityPriceValue);
			floatingPrice.setText("店面价:￥"+storePrice);
			floatingOrderButton.setOnClickListener(new ButtonClickListener(2));
		}else {
			floatingBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// getBottom is only meaningful after layout, and focus is a point where it has
			// happened, so the threshold is captured here rather than in onCreate.
			merchantLayoutBottom = merchantLayout.getBottom();
		}
	}

	private TextView floatingOrderButton;
	private void initRecommendList() {
		recommendAdapter = new ActivityShopListAdapter(this, true);
		recommendList.setAdapter(recommendAdapter);
		recommendList.setFocusable(false);
		// Scrolls back to the top so the page opens at the header instead of wherever the list's
		// focus would leave it.
		scrollView.smoothScrollTo(0, 0);
	}

	private void loadRecommendShops(Double latitude, Double longitude) {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		// Only the first page of recommendations is asked for, around the device position from the
		// location fix.
		params.put("page", "1");
		params.put("lat", latitude + "");
		params.put("lng", longitude + "");
		HttpRequestUtils.postRequest(requestQueue, "https://api.example/app/lifeServices/getRecomdShop.do", (HashMap<String,String>) params,
				new ActivityShopCallback(this));
	}

	/**
	 * Closes this screen and returns to the previous one on the back stack.
	 */
	public void Back(View v) {
		finish();
	}

	/**
	 * Opens the tapped offer by relaunching this screen with the same shop extras and JSON, then
	 * finishing the current instance so they don't stack.
	 */
	public class OtherActivityClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
			Intent intent = new Intent(ActivityDetailsActivity.this,ActivityDetailsActivity.class);
			intent.putExtra("name",shopName);
			intent.putExtra("address", shopAddress);
			intent.putExtra("shopId", shopId);
			intent.putExtra("servicePhone",phone);
			intent.putExtra("commentScore",commentScore);
			intent.putExtra("shopMobile",shopMobile);
			intent.putExtra("activity", activityJson);
			// Rows after the removed entry are shifted down by one, so their original index is
			// restored here; with position 2, row 1 maps to 1 while row 2 maps to 3.
			if (position2 < position){
				intent.putExtra("position", position2);
			}else {
				intent.putExtra("position", position2+1);
			}
			intent.putExtra("shopLocationLat", shopLatitude);
			intent.putExtra("shopLocationLng", shopLongitude);
			// tag 1 makes the new instance list the other offers as well, again excluding the one
			// it shows.
			intent.putExtra("tag", 1);
			startActivity(intent);
			ActivityDetailsActivity.this.finish();
		}
	}
	public class ButtonClickListener implements View.OnClickListener {
		final ActivityDetailsActivity activity = ActivityDetailsActivity.this;
		private int action;

		public ButtonClickListener(int action) {
			this.action = action;
		}

		@Override
		public void onClick(View v) {
			switch (action) {
				case 0://拨打电话
					AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityDetailsActivity.this);
					dialog.setTitle("拨打电话");
					// Strings longer than 12 characters are treated as several numbers joined by
					// ";", so "12345678;87654321" gives two choices; shorter strings give one.
					if (phone.length() > 12){
						phoneNumbers = phone.split(";");
					}else {
						phoneNumbers = new String[1];
						phoneNumbers[0] = phone;
					}
					dialog.setItems(phoneNumbers, new DialPhoneListener(this));
					dialog.show();
					break;
				case 1://查看商户信息
					Intent mapIntent = new Intent(ActivityDetailsActivity.this, MerchantMapActivity.class);
					mapIntent.putExtra("name", shopName);
					mapIntent.putExtra("address", shopAddress);
					mapIntent.putExtra("shopLocationLat", shopLatitude);
					mapIntent.putExtra("shopLocationLng", shopLongitude);
					startActivity(mapIntent);
					break;
				case 2://确定点个
					// Ordering needs a network, a stored userId that LoginChecker accepts, and a
					// price above zero, in that order; a price of 0.00 only shows a toast.
					if (NetworkUtils.isNetworkAvailable(getApplication(), false)) {
						SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
						String userId = preferences.getString("userId", "");
						boolean flag = LoginChecker.checkLogin(
								ActivityDetailsActivity.this.getApplicationContext(), userId);
						if (flag) {
							if (activityPriceAmount > 0) {
								Intent houseintent = new Intent(ActivityDetailsActivity.this, ConfirmationCheckActivity.class);
								// The list must stay a Serializable List implementation, since it
								// travels as an extra; it holds exactly the one selected activity.
								houseintent.putExtra("mbundleList", (Serializable) selectedActivities);
								houseintent.putExtra("shopId", shopId);
								houseintent.putExtra("deliveryFee", "");
								// Fixed extras tell ConfirmationCheckActivity the kind of order
								// coming from this screen; together with the first-order data they
								// set how the total there is computed.
								houseintent.putExtra("orderType", "2");
								houseintent.putExtra("type", 1);
								houseintent.putExtra("tag", 2);
								houseintent.putExtra("isFirstOrder",isFirstOrder);
								houseintent.putExtra("firstCutPrice",firstCutPrice);
								startActivity(houseintent);
							} else {
								Toast.makeText(ActivityDetailsActivity.this, "请先购买商品", Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						toastHelper.show("无法连接到网络,请检查WIFI或移动网络是否开启");
					}
					break;
				case 3://查看评论
					Intent intent = new Intent(ActivityDetailsActivity.this,CommentCenterActivity.class);
					intent.putExtra("shopId", shopId);
					startActivity(intent);
					break;
				case 4:
					Intent intent2 = new Intent(ActivityDetailsActivity.this, ReadyRetireActivity.class);
					startActivity(intent2);
					break;
				case 5://查看商户相册
					Intent intent4 = new Intent(ActivityDetailsActivity.this,MerchantAlbumActivity.class);
					// The album gets the raw semicolon-separated image string, not the split
					// array.
					intent4.putExtra("shopImages",selectedActivities.get(0).getStatus());
					startActivity(intent4);
					break;
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests tagged with this activity are cancelled first so their callbacks don't touch
		// views after destruction, then the queue threads stop.
		requestQueue.cancelAll(this);
		requestQueue.stop();
		// The location client is released and nulled so a late fix cannot reach this destroyed
		// activity.
		locationClient.onDestroy();
		locationClient = null;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			// Error code 0 is a successful fix. Any other code loads no recommendations and closes
			// the loading dialog.
			if (amapLocation.getErrorCode() == 0) {
				latitude = amapLocation.getLatitude();
				longitude = amapLocation.getLongitude();
				// A successful fix triggers the recommended-shops request, whose results go to
				// ActivityShopCallback.
				if (latitude != null && !latitude.equals("")) {
					loadRecommendShops(latitude, longitude);
				}
			} else {
				loadingDialog.dismiss();
			}
		}
	}
}
