/*
 * Shows one shop's page: a header with cover image, name, sales and its first promotion, plus
 * three tabs paged by a ViewPager with a sliding cursor. onCreate binds the views and then calls
 * loadPageData, which checks the network. When online, loadIntentData reads the extras, sets up
 * the tabs and cursor, and posts a shop-detail request whose callback receives this activity. The
 * shared fields shop and activities feed showShopContent, bindShopActivities and the promotion
 * popup. Those methods read shop, and showShopContent also reads activities, so both must be
 * filled before they run. Tab clicks and page swipes keep the tab colours, the cursor position and
 * currentTab in step.
 */
package com.hf.yuguo.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.LruCache;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.ActivityPopupAdapter;
import com.hf.yuguo.home.adapter.TakeawayActivityAdapter;
import com.hf.yuguo.home.fragment.ReservedMilkFragment;
import com.hf.yuguo.home.fragment.TakeawayDetailsFragemnt;
import com.hf.yuguo.home.fragment.TakeawayEvaluateFragment;
import com.hf.yuguo.home.fragment.TakeawayMerchantofGoodsFragment;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.sort.SearchActivity;
import com.hf.yuguo.utils.XCRoundRectImageView;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.NetworkUtils;
import com.hf.yuguo.utils.NoNetworkViewHelper;
import com.hf.yuguo.utils.ScreenUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.LoadingDialog;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;
import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the click handler for the search box and the popup's cancel button, and as the
 * location listener.
 */
public class TakeawayDetailsActivity extends FragmentActivity implements OnClickListener, AMapLocationListener {

	// 布局控件
	private XCRoundRectImageView headImage;
	private TextView discountText, saleCountView, shopNameView;
	private ImageView couponImage; // 头部左侧活动图标
	private RelativeLayout activityLayout; // 头部活动布局(可点击弹出活动弹窗)
	private TextView firstTab, secondTab, thirdTab; // 页面tab

	// 本地数据
	private FinalBitmap imageFetcher;
	/**
	 * shopStatus and isMoreThanRange come from the intent and are passed unchanged into the first
	 * two fragments' arguments.
	 */
	private String shopName, shopId,shopStatus,isMoreThanRange;
	/**
	 * Filled by bindShopActivities from the shop's activity JSON. It is empty (not null) after
	 * that method runs, even when the shop has no promotions.
	 */
	private List<LsesActivity> activities;

	// 商铺信息
	private String score, saleCount, limitFee, deliveryFee, lsesId;

	// 公共控件
	PopupWindow popupWindow;
	private Dialog loadingDialog;
	private ToastHelper networkToast;

	// 网络请求
	RequestQueue requestQueue;
	RelativeLayout noNetworkLayout;
	Button retryButton;

	// ViewPager切换控制
	private ViewPager pager;
	private static final int TAB_COUNT = 3;
	private List<Fragment> fragments;
	private int selectedColor, normalColor;
	/**
	 * Index of the page the cursor currently sits under. onPageSelected uses it as the start of
	 * the cursor animation.
	 */
	private int currentTab = 0; // 当前tab标识

	// 游标滚动控制
	private ImageView cursorImage;
	/**
	 * Both values are in pixels and are set by setupCursor. PageChangeListener copies them when it
	 * is constructed, so setupCursor must run first.
	 */
	private int cursorWidth, cursorOffset;

	// 主体容器隐藏
	private FrameLayout contentLayout;

	/**
	 * The shop being shown. Most rendering methods dereference it directly, so it must be assigned
	 * before they are called.
	 */
	LsesShops shop;

	// 由上个界面传递过来的数据
	private String itemId;
	private String parentId;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	/**
	 * Set from the intent with a default of 0 when absent. Sent with the detail request and
	 * forwarded to the search screen.
	 */
	private Double geoLat,geoLng;
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_takeaway_details);

		bindViews();
		loadPageData();
	}

	/**
	 * Creates the request queue and loading dialog before checking connectivity, because
	 * loadIntentData shows that dialog and requestShopDetail needs the queue. When offline, only
	 * the toast and the no-network view appear: no request is sent and the loading dialog is never
	 * shown.
	 */
	private void loadPageData() {
		// 网络请求
		requestQueue = Volley.newRequestQueue(this);
		loadingDialog = new LoadingDialog().createLoadingDialog(this, "数据加载中...");
		noNetworkLayout = new RelativeLayout(this);
		retryButton = new Button(this);
		NoNetworkViewHelper.showNoNetworkView(this, noNetworkLayout, retryButton);
		noNetworkLayout.setVisibility(View.GONE);

		networkToast = new ToastHelper(this);
		if (NetworkUtils.isNetworkAvailable(this, false)) {
			contentLayout.setVisibility(View.VISIBLE);
			noNetworkLayout.setVisibility(View.GONE);
			loadIntentData();
		} else {
			networkToast.show("无法连接到网络,请检查WIFI或移动网络是否开启");
			noNetworkLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run before loadPageData, which toggles contentLayout's visibility. The search box
	 * accepts no text input; a tap on it is routed to onClick instead.
	 */
	private void bindViews() {
		headImage = (XCRoundRectImageView) findViewById(R.id.head);
		shopNameView = (TextView) findViewById(R.id.takename);

		activityLayout = (RelativeLayout) findViewById(R.id.activity_lay);
		firstTab = (TextView) findViewById(R.id.take1);
		secondTab = (TextView) findViewById(R.id.take2);
		thirdTab = (TextView) findViewById(R.id.take3);

		cursorImage = (ImageView) findViewById(R.id.cursor);
		pager = (ViewPager) findViewById(R.id.vPager);
		noNetworkLayout = new RelativeLayout(this);
		retryButton = new Button(this);
		NoNetworkViewHelper.showNoNetworkView(this, noNetworkLayout, retryButton);
		noNetworkLayout.setVisibility(View.GONE);

		discountText = (TextView) findViewById(R.id.content_discount);
		saleCountView = (TextView) findViewById(R.id.sale_count);
		couponImage = (ImageView) findViewById(R.id.couponImage);
		contentLayout = (FrameLayout) findViewById(R.id.allLayout);
		EditText search = (EditText) findViewById(R.id.search_edit);
		search.setInputType(InputType.TYPE_NULL);
		search.setOnClickListener(this);
	}

	/**
	 * 加载由上个界面传来的参数
	 */
	private void loadIntentData() {
		// The loading dialog stays up until showShopContent dismisses it after the shop data has
		// been rendered.
		loadingDialog.show();
		imageFetcher = FinalBitmap.create(this);
		Intent intent = getIntent();
		shopId = intent.getStringExtra("shopId");
		itemId = intent.getStringExtra("id"); // 根据传来的id判断是否为送奶商铺
		parentId = intent.getStringExtra("parentId");
		lsesId = intent.getStringExtra("lsesId");
		shopStatus = intent.getStringExtra("shopStatus");
		isMoreThanRange = intent.getStringExtra("isMoreThanRange");
		// getDoubleExtra returns a primitive that is boxed into the Double fields, so they are
		// never null here.
		geoLat = intent.getDoubleExtra("geoLat", 0);
		geoLng = intent.getDoubleExtra("geoLng", 0);
		address = intent.getStringExtra("address");
		
		selectedColor = getResources().getColor(R.color.orange);
		normalColor = getResources().getColor(R.color.tab_title_normal_color);
		
		if("11".equals(itemId)){
			
		}else if("170".equals(itemId)){
			
		}
		
		// Colours are resolved above because setupTabs uses them. setupCursor must run before the
		// request is posted, because the page listener built later reads the cursor sizes.
		setupTabs();
		setupCursor();
		requestShopDetail();
	}

	private void setupTabs() {
		firstTab.setTextColor(selectedColor);
		secondTab.setTextColor(normalColor);
		thirdTab.setTextColor(normalColor);

		// An itemId of "11" gives the first tab the milk-ordering label, matching the
		// ReservedMilkFragment chosen in showShopContent.
		if ("11".equals(itemId)) {
			firstTab.setText("订奶");
		} else {
			firstTab.setText("商品");
		}

		secondTab.setText("评价");
		thirdTab.setText("详情");

		// 设置tab点击监听器
		firstTab.setOnClickListener(new TabClickListener(0));
		secondTab.setOnClickListener(new TabClickListener(1));
		thirdTab.setOnClickListener(new TabClickListener(2));

		// 设置头部活动监听器
		activityLayout.setOnClickListener(new TabClickListener(3));
	}

	private void setupCursor() {
		// Decodes the drawable only to measure its width. The bitmap itself is not kept.
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.shopcart_triangle).getWidth();
		// Centres the cursor under the first of three equal tabs, using integer division. Example:
		// screen 1080, cursor 30 gives (360 − 30) / 2 = 165 px of offset.
		cursorOffset = (ScreenUtils.getScreenSize(this)[0] / TAB_COUNT - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);
	}

	/**
	 * tab点击事件处理器
	 */
	public class TabClickListener implements OnClickListener {

		/**
		 * 0 to 2 select a page, 3 opens the popup, and any other value does nothing.
		 */
		private int tabIndex = 0;

		public TabClickListener(int index) {
			tabIndex = index;
		}

		@Override
		public void onClick(View v) {
			// Setting the page here also triggers onPageSelected when the page actually changes.
			// That callback animates the cursor and sets the same colours again.
			switch (tabIndex) {
			case 0:
				firstTab.setTextColor(selectedColor);
				thirdTab.setTextColor(normalColor);
				secondTab.setTextColor(normalColor);
				pager.setCurrentItem(0);
				break;
			case 1:
				firstTab.setTextColor(normalColor);
				secondTab.setTextColor(selectedColor);
				thirdTab.setTextColor(normalColor);
				pager.setCurrentItem(1);
				break;
			case 2:
				firstTab.setTextColor(normalColor);
				secondTab.setTextColor(normalColor);
				thirdTab.setTextColor(selectedColor);
				pager.setCurrentItem(2);
				break;
			case 3:
				showActivityPopup();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 请求商铺基本信息
	 */
	final void requestShopDetail() {
		// The signed base parameters come from the helper; shop id and coordinates are added on
		// top. Missing coordinates are sent as "0.0" because the boxed doubles are concatenated
		// with "".
		Map<String, String> requestParams = HttpRequestUtils.buildSignedParams();
		requestParams.put("shopId", shopId);
		requestParams.put("lat",geoLat+"");
		requestParams.put("lng",geoLng+"");
		HttpRequestUtils.postRequest(requestQueue, "https://api.shop.example/app/lifeServices/getShopById.do", (HashMap<String, String>) requestParams, new ShopDetailsCallback(this));
	}

	// 判断menuType
	int menuType = 0;

	/**
	 * Shops whose lsesId is "19" or "97" first query their parent class and leave menuType at 0.
	 * All others get menuType 1 and render at once. A null lsesId throws here.
	 */
	final void showShopByType() {
		if (lsesId.equals("19") || lsesId.equals("97")) {
			requestParentClass();
		} else {
			menuType = 1;
			showShopContent();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
		}
	}

	/** 活动弹窗 */
	private void showActivityPopup() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.popwindow_milk, null);
		ImageView popupBg = (ImageView) contentView.findViewById(R.id.bg_image); // 弹窗背景
		ImageView popupCancel = (ImageView) contentView.findViewById(R.id.cancel); // 弹窗取消按钮
		ListView listView = (ListView) contentView.findViewById(R.id.listView_activity); // 活动列表
		TextView shopNamePopup = (TextView) contentView.findViewById(R.id.name_pop); // 商铺名称
		TextView shopScorePopup = (TextView) contentView.findViewById(R.id.score_pop); // 商铺评分
		TextView saleCountPopup = (TextView) contentView.findViewById(R.id.salenum_pop); // 商铺销量
		TextView deliveryTextPopup = (TextView) contentView.findViewById(R.id.delivery_text);// 配送信息

		shopNamePopup.setText(shopName);
		// Milk shops show only the sales count. Other shops show the score and the delivery line
		// instead.
		if ("11".equals(itemId)) {
			saleCountPopup.setText("已售" + saleCount);
			deliveryTextPopup.setVisibility(View.VISIBLE);
		} else {
			// Both a missing score and the literal text "null" fall back to showing "10分".
			if (!"null".equals(score) && score != null) {
				shopScorePopup.setText(score + "分");
			} else {
				shopScorePopup.setText("10分");
			}
			// When the delivery time is an empty string, the "送达" part is left out of the delivery
			// line.
			if(!"".equals(shop.getDeliveryTime())){
				deliveryTextPopup.setText("起送 \uffe5" + shop.getLimitFee() + " | 配送 \uffe5" + shop.getDeliveryFee() + " | 送达 " + shop.getDeliveryTime() + "分钟");
			}else{
				deliveryTextPopup.setText("起送 \uffe5" + shop.getLimitFee() + " | 配送 \uffe5" + shop.getDeliveryFee());
			}
		}

		// The cancel image reuses the activity's onClick, which dismisses popupWindow through its
		// R.id.cancel case.
		popupCancel.setOnClickListener(this);
		// Full-screen and focusable, anchored to the bottom of the decor view. popupWindow is
		// replaced on every call, so onClick always dismisses the latest one.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		contentView.setOnKeyListener(new DismissKeyListener(this));

		// The list shows the activities built by bindShopActivities. Opening the popup before that
		// has run would hand the adapter a null list.
		listView.setAdapter(new ActivityPopupAdapter(this, activities));
	}

	public void Back(View view) {
		this.finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Opens the search screen with the current coordinates and address. The type value 5 is
		// passed as is.
		case R.id.search_edit:
			Intent intent = new Intent(TakeawayDetailsActivity.this, SearchActivity.class);
			intent.putExtra("geoLat", geoLat);
			intent.putExtra("geoLng", geoLng);
			intent.putExtra("address", address);
			intent.putExtra("type", 5);
			startActivity(intent);
			break;
		case R.id.cancel:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	/** 活动对话框 */
	private void showActivityDialog() {
		// 创建自定义dialog
		Dialog dialog = new Dialog(this, R.style.MyDialog);
		View view = View.inflate(this, R.layout.takeaway_activity_dialog, null);
		ListView listView = (ListView) view.findViewById(R.id.act);
		LinearLayout popupCancel = (LinearLayout) view.findViewById(R.id.popup_cancel);

		// 为listView设置adapter
		listView.setAdapter(new TakeawayActivityAdapter(this, activities));
		// The dialog can be closed through the cancel layout or by touching outside it.
		popupCancel.setOnClickListener(new TakeawayDialogDismissListener(this, dialog));
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 加载商铺封面，设置店铺活动
	 */
	void bindShopActivities(RequestQueue requestQueue) {

		// 加载商铺封面
		// 图片缓存器配置
		ImageLoader imageLoader = new ImageLoader(requestQueue, new VolleyImageCache());
		// 图片加载监听器
		ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(headImage,
				R.drawable.sort_goods_default, R.drawable.sort_goods_default);
		// 控件图片的获取
		imageLoader.get("https://images.shop.example/" + shop.getShopImages().split(";")[0], imageListener);

		// 商铺活动信息
		activities = new ArrayList<LsesActivity>();
		// An empty string, the text "null" or a null value all mean no promotions. In those cases
		// activities stays empty and the header is left untouched.
		if(!"".equals(shop.getActivity()) && !"null".equals(shop.getActivity()) && shop.getActivity() != null){
			JSONArray jsonActivities = new JSONArray();
			jsonActivities = JSONArray.fromObject(shop.getActivity());
			for(int i = 0;i<jsonActivities.size();i++){
				JSONObject jsonActivity = new JSONObject();
				LsesActivity activity = new LsesActivity();
				// opt returns null for an index that is out of range. Inside this loop every index
				// is valid.
				jsonActivity = (JSONObject) jsonActivities.opt(i);
				try {
					activity.setSubtitle(jsonActivity.getString("activityContent"));
					// activityImages is preferred for the status image. The icon field is the
					// fallback when activityImages is null or the text "null".
					if(jsonActivity.getString("activityImages") != null && !"null".equals(jsonActivity.getString("activityImages"))){
						activity.setStatus(jsonActivity.getString("activityImages"));
					}else {
						activity.setStatus(jsonActivity.getString("icon"));
					}
					activity.setDetailUrl(jsonActivity.getString("activityPrice"));
					activity.setTag(jsonActivity.getString("price"));
					activity.setDescription(jsonActivity.getString("activityType"));
					activity.setSponsor(jsonActivity.getString("activityDesc"));
					// Adding is the last step in the try block, so an entry missing any required
					// key throws JSONException and is skipped without being half-added.
					activities.add(activity);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Only the first parsed promotion is shown in the header: its status image as the
			// coupon icon and its subtitle as the discount text.
			if(activities.size()>0){
				imageFetcher.display(couponImage, "https://images.shop.example/"+ activities.get(0).getStatus());
				discountText.setText(activities.get(0).getSubtitle());
			}
		}
	}

	// 定义图片缓存器
	public class VolleyImageCache implements ImageCache {

		private LruCache<String, Bitmap> cache;

		public VolleyImageCache() {

			// 获取应用分配的最大内存
			final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
			// 用最大内存的1/8来存储图片
			final int cacheSize = maxMemory / 8;
			// cacheSize is in kilobytes, an eighth of the heap limit. Example: a 256 MB limit is
			// 262144 KB, which gives 32768.
			cache = new BitmapCache(this, cacheSize, TakeawayDetailsActivity.this);
		}

		@Override
		public Bitmap getBitmap(String url) {
			// Returning null tells Volley's ImageLoader that the image is not cached, so it
			// fetches it over the network.
			return cache.get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			cache.put(url, bitmap);
		}

	}

	/**
	 * Reads header fields from shop, builds the three tab fragments with their arguments, and
	 * wires up the pager. It must run after activities has been set, because it calls size() on
	 * that list.
	 */
	final void showShopContent() {

		score = shop.getCommentScore();
		saleCount = shop.getSaleCount();
		shopName = shop.getName();
		shopNameView.setText(shopName);

		if ("".equals(score) || "null".equals(score) || score == null) {

		} else {

		}

		if ("11".equals(itemId)) {
			if ("".equals(saleCount) || "null".equals(saleCount) || saleCount == null) {

			} else {
				saleCountView.setText("已售" + saleCount);
			}
		} else {
			// limitFee and deliveryFee default to "0" for empty or null values. The bundles below
			// still pass the raw shop values.
			if ("".equals(shop.getLimitFee()) || shop.getLimitFee() == null) {
				limitFee = "0";
			} else {
				limitFee = shop.getLimitFee();
			}

			if ("".equals(shop.getDeliveryFee()) || shop.getDeliveryFee() == null) {
				deliveryFee = "0";
			} else {
				deliveryFee = shop.getDeliveryFee();
			}

			if(!"".equals(shop.getDeliveryTime())){
		
			}
		}

		// The first tab's fragment depends on itemId: milk ordering for "11", the goods list
		// otherwise. The other two tabs are always evaluations and details.
		fragments = new ArrayList<Fragment>();
		Fragment tabFragemnt = null;
		if ("11".equals(itemId)) { // 送奶
			tabFragemnt = new ReservedMilkFragment();
		} else { // 外卖
			tabFragemnt = new TakeawayMerchantofGoodsFragment();
		}
		
		Fragment tabFragemnt2 = new TakeawayEvaluateFragment();
		Fragment tabFragemnt3 = new TakeawayDetailsFragemnt();

		// This bundle is shared by the first two fragments. menuType is 1 unless showShopByType
		// took the parent-class path.
		Bundle bundle = new Bundle();
		bundle.putString("shopId", shopId);
		bundle.putString("lsesId", lsesId);
		bundle.putString("limitFee", shop.getLimitFee());
		bundle.putString("deliveryFee", shop.getDeliveryFee());
		bundle.putString("servicePhone", shop.getServicePhone());
		bundle.putInt("menuType", menuType);
		bundle.putString("shopStatus", shopStatus);
		bundle.putString("isMoreThanRange", isMoreThanRange);
		if(!"".equals(activities) || !"null".equals(activities)){
			if(activities.size()>0){
				if(!"".equals(activities.get(0).getSubtitle())){
					bundle.putString("activityContent", activities.get(0).getSubtitle());
					bundle.putString("activityDesc", activities.get(0).getSponsor());
				}	
			}else{
				// With no parsed promotions the coupon icon is hidden. When promotions exist, the
				// first one's text is forwarded to the fragments instead.
				couponImage.setVisibility(View.GONE);
			}
		}
		tabFragemnt.setArguments(bundle);
		tabFragemnt2.setArguments(bundle);

		Bundle bundle3 = new Bundle();
		// The details fragment receives itemId, not lsesId, under the key "lsesId", along with the
		// shop's address, fees, times and images.
		bundle3.putString("lsesId", itemId);
		bundle3.putString("name", shopName);
		bundle3.putString("locationLat", shop.getLocationLat());
		bundle3.putString("locationLng", shop.getLocationLng());
		bundle3.putString("address", shop.getAddress());
		bundle3.putString("deliveryFee", shop.getDeliveryFee());
		bundle3.putString("limitFee", shop.getLimitFee());
		bundle3.putString("deliveryStartTime", shop.getDeliveryStartTime());
		bundle3.putString("activity", shop.getActivity());
		bundle3.putString("deliveryEndTime", shop.getDeliveryEndTime());
		bundle3.putString("deliveryTime", shop.getDeliveryTime());
		bundle3.putString("servicePhone", shop.getServicePhone());
		bundle3.putString("shopImages", shop.getShopImages());
		bundle3.putString("operatingLicensesUrl", shop.getOperatingLicensesUrl());
		tabFragemnt3.setArguments(bundle3);

		fragments.add(tabFragemnt);
		fragments.add(tabFragemnt2);
		fragments.add(tabFragemnt3);

		pager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments));
		pager.setCurrentItem(0);
		// With three pages, a limit of 2 keeps every fragment alive, so switching tabs never
		// recreates them.
		pager.setOffscreenPageLimit(2);
		pager.setOnPageChangeListener(new PageChangeListener());
		// Dismisses the dialog that loadIntentData showed, which ends the loading state.
		loadingDialog.dismiss();
	}

	class TabFragmentAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {

			// An empty or null list gives null. Otherwise position must be within the list's
			// bounds.
			return (fragments == null || fragments.size() == 0) ? null : fragments.get(position);
		}

		@Override
		public int getCount() {

			// A null list counts as zero pages.
			return fragments == null ? 0 : fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {

			return null;
		}
	}

	public class PageChangeListener implements OnPageChangeListener {

		/**
		 * One tab's full width, rebuilt from the cursor values. Example: offset 165 and cursor 30
		 * give 360, and 720 for doubleTabWidth.
		 */
		int tabWidth = cursorOffset * 2 + cursorWidth;
		int doubleTabWidth = tabWidth * 2;

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			// Slides the cursor from the old tab's x to the new one. Example: with tabWidth 360,
			// moving from tab 0 to tab 2 animates from 0 to 720.
			Animation animation = new TranslateAnimation(tabWidth * currentTab, tabWidth * position, 0, 0);
			// currentTab is updated only after the animation's start x has been computed from its
			// old value.
			currentTab = position;
			// Keeps the cursor at the end position once the animation finishes, instead of
			// snapping back to the start.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);

			switch (position) {
			case 0:
				firstTab.setTextColor(selectedColor);
				secondTab.setTextColor(normalColor);
				thirdTab.setTextColor(normalColor);
				break;
			case 1:
				firstTab.setTextColor(normalColor);
				secondTab.setTextColor(selectedColor);
				thirdTab.setTextColor(normalColor);
				break;
			case 2:
				firstTab.setTextColor(normalColor);
				secondTab.setTextColor(normalColor);
				thirdTab.setTextColor(selectedColor);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 请求当前分类的一级父分类
	 */
	private void requestParentClass() {
		Map<String, String> requestParams = HttpRequestUtils.buildSignedParams();
		// Looks up the first-level parent class of parentId. The callback receives this activity.
		requestParams.put("parentId", parentId);
		HttpRequestUtils.postRequest(requestQueue, "https://api.shop.example//app/lsesClass/getFristParentClass.do", (HashMap<String, String>) requestParams, new ClassCheckCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tagged with this activity and then stops the queue's
		// dispatchers.
		requestQueue.cancelAll(this);
		requestQueue.stop();
		// Clears the header image so the view releases its reference to the bitmap.
		headImage.setImageBitmap(null);
	}

}
