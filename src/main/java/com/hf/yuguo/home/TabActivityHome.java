/*
 * Runs the home tab: on creation it wires up the views, starts a one-shot location fix, and loads
 * the shop list, banner ads and layout settings from the network, or, when offline, the category
 * grid and ads from cached JSON. A location fix or an address picked by the user resets pageIndex
 * to 1 and calls loadShops; the ShopsCallback reply is rendered by showShops, which also closes
 * the loading dialog. Each scroll event updates the title transparency and swaps the two search
 * bars. Once scrollY passes scrollThreshold, computed when the window gains focus, the sort bar
 * (screenLayout) moves from its inline container to the top container. Sort tabs, the sort popup,
 * grid taps and scan results send the user to other activities. Network replies go to separate
 * callback classes that receive this activity and call back into its package-visible methods.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.adapter.ActivityGridAdapter;
import com.hf.yuguo.config.AppConfig;
import com.hf.yuguo.home.adapter.GoodsGridAdapter;
import com.hf.yuguo.home.adapter.GridViewPagerAdapter;
import com.hf.yuguo.home.adapter.HomeAdAdapter;
import com.hf.yuguo.home.adapter.HomeMenuAdapter;
import com.hf.yuguo.home.adapter.TakeawayShopListAdapter;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.model.HomeCategory;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.model.MallGoodsClass;
import com.hf.yuguo.model.ShopCartVo;
import com.hf.yuguo.shopcart.GoodsDetailsActivity;
import com.hf.yuguo.shopcart.MallActivity;
import com.hf.yuguo.sort.ChargeActivity;
import com.hf.yuguo.sort.PromotionActivity;
import com.hf.yuguo.sort.SearchActivity;
import com.hf.yuguo.sort.SortDetailsActivity;
import com.hf.yuguo.utils.Base64;
import com.hf.yuguo.utils.CacheUtil;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.NetworkUtils;
import com.hf.yuguo.utils.ScreenUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.LoadingDialog;
import com.hf.yuguo.view.CycleViewpager.ADInfo;
import com.hf.yuguo.view.CycleViewpager.AdImageViewFactory;
import com.hf.yuguo.view.CycleViewpager.CycleViewConfig;
import com.hf.yuguo.view.CycleViewpager.CycleViewPager;
import com.hf.yuguo.view.NoScrollListview;
import com.hf.yuguo.view.ObservableScrollView;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, location, scroll and pull-to-refresh listener, so every one of
 * those events comes back to methods of this class.
 */
public class TabActivityHome extends Activity implements View.OnClickListener, AMapLocationListener,
		ObservableScrollView.ScrollViewListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private TextView cityTextView;
	private ViewPager viewPager;
	private GridView gridView;
	private ListView recommendListView;
	private RelativeLayout searchLayout2, activityLayout;
	private LinearLayout titleLayout;
	private LinearLayout searchLayout;
	private EditText searchEdit, searchEdit2;
	private ImageView promotionImage;
	private ImageView reverseTopButton;
	private Dialog loadingDialog;
	/**
	 * Number of category grid pages, set by buildGridPages and used as the modulus in
	 * PageChangeListener.
	 */
	private int pageCount = 0;
	/**
	 * Page number sent as "page" with each shop request; every fresh load sets it back to 1 first.
	 */
	int pageIndex = 1;
	private String successFlag = null;
	PullToRefreshView refreshView;// 下拉刷新布局
	/**
	 * Holds only the categories whose "remark" is "Y"; the grid pages and the grid click handling
	 * index into this list.
	 */
	List<MallGoodsClass> goodsClasses;
	/**
	 * Shared list handed to the shop list adapter; it is cleared before a new sort or address load
	 * so that results start over.
	 */
	List<LsesShops> shops = new ArrayList<LsesShops>();
	/* 声明AMapLocationClient类对象 */
	private AMapLocationClient locationClient = null;
	/* 声明定位参数对象 */
	private AMapLocationClientOption locationOption = null;
	private List<LsesShops> shopBuffer;
	private TakeawayShopListAdapter shopAdapter;
	/**
	 * Labels for the sort popup, placed at positions 0 to 4 in initTitleViews.
	 */
	private List<String> sortOptions;
	private NoScrollListview activityListView;
	private List<GridView> gridPages;
	private ArrayList<String> classNames;
	LinearLayout pointGroup;
	/**
	 * Created only when there is more than one grid page; element 0 starts out focused.
	 */
	private ImageView[] pageIndicators;
	/**
	 * Last page index reported by PageChangeListener, used to turn a position within a page into a
	 * list index.
	 */
	int currentPage;
	private ArrayList<LsesActivity> cachedActivities;
	/**
	 * Default coordinates used in requests until a location fix or an address pick replaces them.
	 */
	Double latitude = 30.676724, longitude = 104.058366;
	private SharedPreferences preferences;
	int currentSort = 0;
	ObservableScrollView scrollView;
	private ActivityGridAdapter gridAdapter;
	private LinearLayout screenLayout, topScreenLayout, insideScreenLayout;
	private LinearLayout homeNameLayout;
	private FrameLayout totalLayout;
	private TextView homePlaceView, homeSortView, homeScreeningView;
	// 筛选栏吸顶的临界位置
	int scrollThreshold;
	/**
	 * Passed to Color.parseColor in refreshRecommendList, so it must be a colour string Android
	 * can parse, or that call throws IllegalArgumentException.
	 */
	String backgroundHex = "#eeeeee";
	List<LsesActivity> gridActivities;
	public static boolean isFirstRun = true;
	CycleViewPager cycleViewPager;
	private List<ImageView> adImageViews;
	private ADInfo currentAd;
	List<ADInfo> adInfos;
	private CycleViewPager.ImageClickListener pageClickListener = new HomeTabBannerClickListener(
			this);
	private net.tsz.afinal.FinalBitmap finalDb;
	ToastHelper toaster;
	RequestQueue requestQueue;
	CacheUtil dataCache;
	List<HomeCategory> categories;
	List<ShopCartVo.ShopCartItemVo> subCategories;
	private String layoutName;

	/**
	 * Latest vertical scroll offset, written by onScrollChanged2 and read by sort tab 0 to decide
	 * whether to scroll before it shows the popup.
	 */
	private int scrollY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabactivity_home);
		toaster = new ToastHelper(this);
		requestQueue = Volley.newRequestQueue(this);
		finalDb = net.tsz.afinal.FinalBitmap.create(this);
		dataCache = CacheUtil.getInstance(this);
		// This instance is never used; the dialog shown and dismissed later is the one returned by
		// the static factory on the next line.
		new LoadingDialog();
		loadingDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
		initViews();
		initData();
		loadHomeData();
		initDatabase();
	}

	private void initDatabase() {
		// 启动更新数据库
		new ShopCartDbHelper(this).getWritableDatabase().close();
	}
	
	/**
	 * Looks up the views and binds their listeners. Both search fields use TYPE_NULL, so a tap
	 * brings up no keyboard and reaches onClick, which opens SearchActivity.
	 */
	private void initViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.swipe_container);
		viewPager = (ViewPager) findViewById(R.id.viewpager_tab11_activity);
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_tabhome);
		pointGroup = (LinearLayout) findViewById(R.id.pointGroup2);
		cityTextView = (TextView) findViewById(R.id.city_icon);
		gridView = (GridView) findViewById(R.id.tabhome_grid);
		recommendListView = (ListView) findViewById(R.id.recommend_list);
		titleLayout = (LinearLayout) findViewById(R.id.tab_home_title);
		promotionImage = (ImageView) findViewById(R.id.main_promotion_iv);
		activityListView = (NoScrollListview) findViewById(R.id.activityList);
		activityLayout = (RelativeLayout) findViewById(R.id.activity_Lay);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setInputType(InputType.TYPE_NULL);
		searchEdit.setOnClickListener(this);

		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		shopBuffer = new ArrayList<LsesShops>();
		scrollView = (ObservableScrollView) findViewById(R.id.tab_home_scroll);
		reverseTopButton = (ImageView) findViewById(R.id.reverse_top);
		
		searchLayout2 = (RelativeLayout) findViewById(R.id.search_layout2);
		searchEdit2 = (EditText) findViewById(R.id.search_edit2);
		searchLayout = (LinearLayout) findViewById(R.id.search_lay);
		searchEdit2.setInputType(InputType.TYPE_NULL);
		searchEdit2.setOnClickListener(this);
		screenLayout = (LinearLayout) findViewById(R.id.screen_lay);
		topScreenLayout = (LinearLayout) findViewById(R.id.top_screen_lay);
		insideScreenLayout = (LinearLayout) findViewById(R.id.inside_screen_lay);
		totalLayout = (FrameLayout) findViewById(R.id.total_layout);
		initTitleViews();
		reverseTopButton.setOnClickListener(this);
		promotionImage.setOnClickListener(this);
		
		// The "isFirstIn" flag in "first_pref" makes the coupon dialog open only on the first
		// launch; commit writes the false value before this method returns.
		SharedPreferences settings = getSharedPreferences("first_pref", 0);
		boolean firstIn = settings.getBoolean("isFirstIn", true);
		if (firstIn) {
			// 弹出优惠券弹窗
			new CouponDialogHelper(this, requestQueue);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("isFirstIn", false);
			editor.commit();
		}
	}

	/**
	 * Sets the four tab labels and the selected and normal colours, and binds the four tab layouts
	 * to SortTabClickListener indexes 0 to 3, which match the cases in its switch.
	 */
	private void initTitleViews() {
		homeNameView = (TextView) findViewById(R.id.home_name);
		homeNameLayout = (LinearLayout) findViewById(R.id.home_name_lay);
		homePlaceView = (TextView) findViewById(R.id.home_place);
		LinearLayout homePlaceLayout = (LinearLayout) findViewById(R.id.home_place_lay);
		homeSortView = (TextView) findViewById(R.id.home_sort);
		LinearLayout homeSortLayout = (LinearLayout) findViewById(R.id.home_sort_lay);
		homeScreeningView = (TextView) findViewById(R.id.home_screening);
		LinearLayout homeScreeningLayout = (LinearLayout) findViewById(R.id.home_screening_lay);
		homeNameView.setText("综合排序");
		homePlaceView.setText("销量最高");
		homeSortView.setText("距离最近");
		homeScreeningView.setText("筛选");
		tabSelectedColor = this.getResources().getColor(R.color.theme_color);
		tabNormalColor = this.getResources().getColor(
				R.color.tab_title_normal_color);
		// 以下是下拉展开的分类
		sortOptions = new ArrayList<String>();
		sortOptions.add(0, "评分最高");
		sortOptions.add(1, "速度最快");
		sortOptions.add(2, "距离最近");
		sortOptions.add(3, "销量最高");
		sortOptions.add(4, "人均最低");
		homeNameLayout.setOnClickListener(new SortTabClickListener(0));
		homePlaceLayout.setOnClickListener(new SortTabClickListener(1));
		homeSortLayout.setOnClickListener(new SortTabClickListener(2));
		homeScreeningLayout.setOnClickListener(new SortTabClickListener(3));
	}

	/**
	 * Set in initTitleViews from theme resources; the sort tabs switch between these two colours
	 * to mark the active tab.
	 */
	int tabSelectedColor;
	int tabNormalColor;
	TextView homeNameView;

	/**
	 * The tab index fixed at construction picks the action: 0 opens the sort popup, 1 and 2 reload
	 * shops page 1 with attrValue "18" and "13", 3 only shows a toast.
	 */
	public class SortTabClickListener implements View.OnClickListener {
		final TabActivityHome home = TabActivityHome.this;
		int buttonIndex;

		public SortTabClickListener(int buttonIndex) {
			super();
			this.buttonIndex = buttonIndex;
		}

		@Override
		public void onClick(View v) {
			// The up arrow is created on every click, but only case 0 attaches it; setBounds is
			// needed because setCompoundDrawables draws nothing without bounds.
			Drawable upDrawable = getResources().getDrawable(
					R.drawable.screen_up_btn_orange);
			upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(),
					upDrawable.getMinimumHeight());
			switch (buttonIndex) {
			case 0:
				homeNameView.setCompoundDrawables(null, null, upDrawable, null);
				homeNameView.setTextColor(tabSelectedColor);
				homePlaceView.setTextColor(tabNormalColor);
				homeSortView.setTextColor(tabNormalColor);
				homeScreeningView.setTextColor(tabNormalColor);
				
				// When the bar is not yet pinned (scrollY below scrollThreshold), the view scrolls
				// to the threshold and OuterActionTask is posted after 300 ms, rather than opening
				// the popup at once.
				if (scrollY < scrollThreshold) {
					scrollView.smoothScrollTo(0, scrollThreshold);
					// 滚动到吸顶位置后再弹出排序框
					new Handler().postDelayed(new OuterActionTask(this), 300);
				} else {
					showSortPopup();
				}
				break;
			case 1:
				homeNameView.setTextColor(tabNormalColor);
				homePlaceView.setTextColor(tabSelectedColor);
				homeSortView.setTextColor(tabNormalColor);
				homeScreeningView.setTextColor(tabNormalColor);
				// Tabs 1 and 2 put the first tab's default label and down arrow back, so only the
				// tab just tapped appears active.
				homeNameView.setText("综合排序");
				Drawable downDrawable = getResources().getDrawable(
						R.drawable.screen_down_btn);
				downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(),
						downDrawable.getMinimumHeight());
				homeNameView.setCompoundDrawables(null, null, downDrawable,
						null);
				scrollView.smoothScrollTo(0, scrollThreshold);
				// Resetting the page and clearing the list means the newly sorted results replace
				// the old ones instead of being added after them.
				pageIndex = 1;
				shops.clear();
				loadShops(adCode, "", "18");
				break;
			case 2:
				homeNameView.setTextColor(tabNormalColor);
				homePlaceView.setTextColor(tabNormalColor);
				homeSortView.setTextColor(tabSelectedColor);
				homeScreeningView.setTextColor(tabNormalColor);
				homeNameView.setText("综合排序");
				Drawable midDrawable = getResources().getDrawable(
						R.drawable.screen_down_btn);
				midDrawable.setBounds(0, 0, midDrawable.getMinimumWidth(),
						midDrawable.getMinimumHeight());
				homeNameView.setCompoundDrawables(null, null, midDrawable, null);
				scrollView.smoothScrollTo(0, scrollThreshold);
				pageIndex = 1;
				shops.clear();
				loadShops(adCode, "", "13");
				break;
			case 3:
				// The filter tab has no action yet beyond this notice.
				toaster.show("敬请期待...");
				break;
			default:
				break;
			}

		}

	}

	// 点击综合排序，弹出下拉选择框
	final void showSortPopup() {
		// The popup is as wide as totalLayout and sits below homeNameLayout with a small offset.
		// Because it is focusable and has a background drawable, a touch outside dismisses it. The
		// item listener receives the popup so it can act on the window after a choice.
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout sortContainer = (LinearLayout) inflater.inflate(R.layout.popup_homesort, null);
		ListView sortListView = (ListView) sortContainer
				.findViewById(R.id.popup_homeSort);
		// 给下拉列表填充内容-分类
		HomeMenuAdapter sortAdapter = new HomeMenuAdapter(sortOptions, this);
		sortListView.setAdapter(sortAdapter);
		int width = totalLayout.getWidth();
		// 创建下拉的布局
		final PopupWindow popupWindow = new PopupWindow(sortContainer, width,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(homeNameLayout, 5, 1);
		popupWindow.update();
		popupWindow.setOnDismissListener(new SortDismissListener(this));
		sortListView.setOnItemClickListener(new SortPopupItemClickListener(this,
				popupWindow));

	}

	/**
	 * Fills the activity grid with four placeholder entries whose image fields are fixed strings,
	 * registers the scroll listener, and starts a single location request whose result arrives in
	 * onLocationChanged. The title background starts fully transparent.
	 */
	private void initData() {
		gridActivities = new ArrayList<LsesActivity>(); // 活动初始化一些数据
		adImageViews = new ArrayList<ImageView>();
		adInfos = new ArrayList<ADInfo>();
		List<LsesActivity> dotList = new ArrayList<LsesActivity>();
		LsesActivity imageActivity = new LsesActivity();
		imageActivity.setImageUrl("2130837698");

		dotList.add(imageActivity);
		LsesActivity imageActivity2 = new LsesActivity();
		imageActivity2.setImageUrl("2130837699");

		dotList.add(imageActivity2);
		LsesActivity imageActivity3 = new LsesActivity();
		imageActivity3.setImageUrl("2130837700");
		dotList.add(imageActivity3);

		LsesActivity imageActivity4 = new LsesActivity();
		imageActivity4.setImageUrl("2130837701");
		dotList.add(imageActivity4);

		gridAdapter = new ActivityGridAdapter(this, dotList);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new HomeGridClickListener(this));
		scrollView.setScrollViewListener(this);
		CycleViewConfig.init(getApplicationContext(), true, true);
		locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		locationOption.setOnceLocation(true);
		locationClient.setLocationListener(this);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
		titleLayout.getBackground().setAlpha(0);
	}

	/**
	 * Online, three requests go out and each fills its section when its callback runs. Offline,
	 * only the cached category and ad JSON are parsed, and a cache miss (null) leaves that section
	 * empty.
	 */
	final void loadHomeData() {
		if (NetworkUtils.isNetworkAvailable(this, false)) {
			loadShopList();
			loadAds();
			loadLayoutConfig();
		} else {
			toaster.show("无法连接到网络,请检查WIFI或移动网络是否开启");
			String activityJson = dataCache.getString("homeGridViewData");
			if (activityJson != null) {
				parseClasses(activityJson);
			}
			String advertisements = dataCache.getString("advertisementData");
			if (advertisements != null) {
				parseAds(advertisements);
			}
		}
	}

	/**
	 * Requests the layout dictionary of type "lsadblock"; AdBlockCallback handles the reply.
	 */
	private void loadLayoutConfig() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("dicType", "lsadblock");
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/yg/dictionary/getAppLayOut.do", params,
				new AdBlockCallback(this));
	}

	/**
	 * Builds a new HomeAdAdapter from subCategories, the background colour, the layout name and
	 * the current location context: city label text, adCode, address and coordinates.
	 */
	final void refreshRecommendList() {
		activityLayout.setBackgroundColor(Color.parseColor(backgroundHex));
		HomeAdAdapter adapter = new HomeAdAdapter(subCategories, backgroundHex,
				layoutName, areaName, this, cityTextView.getText().toString(), adCode, address, latitude, longitude);
		activityListView.setAdapter(adapter);
	}


	/**
	 * Below AppConfig.selectedTab / 2 the title alpha is y / 5, with integer division before the
	 * round, capped at 255. For example, y = 600 gives 120 and y = 1300 gives 260, which is
	 * clamped to 255. At or past that point the second search bar and the back-to-top button show
	 * and the title is opaque.
	 */
	@Override
	public void onScrollChanged2(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		scrollY = y;
		if (scrollY < AppConfig.selectedTab / 2) {
			int alpha = Math.round(y / 5);
			if (alpha > 255)
				titleLayout.getBackground().setAlpha(255);
			else
				titleLayout.getBackground().setAlpha(alpha);
			searchLayout.setVisibility(View.VISIBLE);
			searchLayout2.setVisibility(View.GONE);
			reverseTopButton.setVisibility(View.GONE);
		} else {
			searchLayout.setVisibility(View.GONE);
			searchLayout2.setVisibility(View.VISIBLE);
			titleLayout.getBackground().setAlpha(255);
			reverseTopButton.setVisibility(View.VISIBLE);
		}
		// 判断是否到达置顶滑动临界点（即吸顶）
		if (scrollY >= scrollThreshold) {
			if (screenLayout.getParent() != topScreenLayout) {
				insideScreenLayout.removeView(screenLayout);
				topScreenLayout.addView(screenLayout);
			}
		} else {
			if (screenLayout.getParent() != insideScreenLayout) {
				topScreenLayout.removeView(screenLayout);
				insideScreenLayout.addView(screenLayout);
			}
		}

	}
	
	/**
	 * Layout positions are final by the time the window gains focus, so the threshold is worked
	 * out here and again on each later focus gain. For example, container top 900 and search bar
	 * bottom 120 give 900 - 120 + 40 = 820.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			scrollThreshold = insideScreenLayout.getTop()
					- searchLayout.getBottom() + 40;
		}

	}

	/**
	 * Both search fields start SearchActivity with the same coordinates, address and type 5.
	 * Back-to-top jumps at once, without smooth scrolling, and resets the title state itself. The
	 * promotion image opens the coupon dialog again.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.search_edit:
			intent = new Intent(this, SearchActivity.class);
			intent.putExtra("geoLat", latitude);
			intent.putExtra("geoLng", longitude);
			intent.putExtra("address", address);
			intent.putExtra("type", 5);
			startActivity(intent);
			break;
		
		case R.id.reverse_top:
			scrollView.scrollTo(0, 0);
			titleLayout.getBackground().setAlpha(0);
			reverseTopButton.setVisibility(View.GONE);
			break;
		case R.id.main_promotion_iv:
			new CouponDialogHelper(this, requestQueue);
			break;
		case R.id.search_edit2:
			intent = new Intent(this, SearchActivity.class);
			intent.putExtra("geoLat", latitude);
			intent.putExtra("geoLng", longitude);
			intent.putExtra("address", address);
			intent.putExtra("type", 5);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for ad types 205 and 322 in one "205;322" parameter; parseAds reads only the
	 * "mobileAd205" array.
	 */
	private void loadAds() {
		gridActivities.clear();
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("adType", 205 + ";" + 322);
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/yg/advertise/getMobileAdByList.do",
				(HashMap<String, String>) params, new AdvertisementCallback(this));
	}

	/**
	 * Works only when "success" is the string "true". Each item gets fixed host prefixes on its
	 * image and link paths and is appended to adInfos without clearing it. A missing key throws
	 * JSONException, which ends the loop; items already added stay in adInfos, and showAds is not
	 * called.
	 */
	void parseAds(String jsonString) {
		try {
			JSONObject jo = new JSONObject(jsonString);
			if ("true".equals(jo.getString("success"))) {
				JSONArray jarr = jo.getJSONArray("mobileAd205");
				for (int i = 0; i < jarr.length(); i++) {
					ADInfo ai = new ADInfo();
					JSONObject itemObject = (JSONObject) jarr.opt(i);
					ai.setAdId(itemObject.getString("adId"));
					ai.setImageUrl("https://img.mall.example/"
							+ itemObject.getString("imageUrl"));
					ai.setLinkUrl("https://www.mall.example/" + itemObject.getString("adUrl"));
					ai.setGoType(itemObject.getString("goType"));
					ai.setDescription(itemObject.getString("adDetailDesc"));
					adInfos.add(ai);
				}
				showAds();

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps the ads for cycling: for ads A, B and C the views are C, A, B, C, A. The height is
	 * width * 15 / 32, so a 1080-pixel-wide screen gives 506. An empty ad list leaves adImageViews
	 * empty and the pager untouched.
	 */
	private void showAds() {
		adImageViews.clear();
		if (adInfos.isEmpty()) {
			return;
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenSize(this)[0],
				ScreenUtils.getScreenSize(this)[0] * 15 / 32);
		ImageView finalView = AdImageViewFactory.createImageView(this, adInfos.get(
				adInfos.size() - 1).getImageUrl());
		adImageViews.add(finalView);
		for (int i = 0; i < adInfos.size(); i++) {
			ImageView imageView = AdImageViewFactory.createImageView(this, adInfos.get(i)
					.getImageUrl());
			adImageViews.add(imageView);
		}
		ImageView imageView = AdImageViewFactory.createImageView(this, adInfos.get(0).getImageUrl());
		imageView.setLayoutParams(params);
		adImageViews.add(imageView);
		cycleViewPager.setCycle(true);
		cycleViewPager.setData(adImageViews, adInfos, pageClickListener, 0);
		cycleViewPager.setAutoScroll(true);
		cycleViewPager.setInterval(5000);
		cycleViewPager.setIndicatorCenter();
		cycleViewPager.setPagerLayoutParams(params);

	}

	/**
	 * Shows the loading dialog, which showShops dismisses. lsesId is fixed at "8", sortKey goes
	 * out as "attrValue", and an empty sortKey or areaName sends an empty parameter.
	 */
	final void loadShops(String adCode, String areaName, String sortKey) {
		loadingDialog.show();
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("lsesId", "8");
		params.put("lat", latitude + "");
		params.put("lng", longitude + "");
		params.put("page", pageIndex + "");
		params.put("attrValue", sortKey);
		params.put("areaCode", adCode);
		params.put("streetCode", areaName);
		params.put("status", "1");
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/yg/lifeServices/getShopsList.do",
				(HashMap<String, String>) params, new ShopsCallback(this));
	}

	/**
	 * Builds a new adapter on the shared shops list each time, so the list shows whatever shops
	 * holds at that moment.
	 */
	final void showShops() {
		shopAdapter = new TakeawayShopListAdapter(this, shops, "8", latitude,
				longitude, address);
		recommendListView.setAdapter(shopAdapter);
		loadingDialog.dismiss();
	}

	/**
	 * Sends only the signed base parameters; GridDataCallback handles the reply.
	 */
	private void loadServices() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/yg/lifeServices/getAllServices.do", params,
				new GridDataCallback(this));
	}

	/**
	 * Every item's name goes into classNames, but only items whose "remark" is "Y" go into
	 * goodsClasses. Then the grid is rebuilt, so any JSONException leaves the previous grid in
	 * place.
	 */
	private void parseClasses(String jsonString) {
		try {
			JSONObject jo = new JSONObject(jsonString);
			successFlag = jo.getString("success");
			if ("true".equals(successFlag)) {
				JSONArray jarr = jo.getJSONArray("lsesClass");
				goodsClasses = new ArrayList<MallGoodsClass>();
				classNames = new ArrayList<String>();
				for (int i = 0; i < jarr.length(); i++) {
					MallGoodsClass mgc = new MallGoodsClass();
					JSONObject itemObject = (JSONObject) jarr.opt(i);
					mgc.setId(itemObject.getString("lfesId"));
					mgc.setClassName(itemObject.getString("lfesName"));
					mgc.setImageUrl(itemObject.getString("imageUrl"));
					mgc.setRemark(itemObject.getString("remark"));
					mgc.setParentId(itemObject.getString("parentId"));
					if ("Y".equals(itemObject.getString("remark"))) {
						goodsClasses.add(mgc);
					}
					classNames.add(itemObject.getString("lfesName"));
				}
				showClassGrid();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same shop endpoint as loadShops, but with no sort, area or street parameters and no loading
	 * dialog; ChildClassCallback handles the reply.
	 */
	private void loadShopList() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("lsesId", "8");
		params.put("lat", latitude + "");
		params.put("lng", longitude + "");
		params.put("page", pageIndex + "");
		params.put("status", "1");
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/yg/lifeServices/getShopsList.do",
				(HashMap<String, String>) params, new ChildClassCallback(this));

	}

	/**
	 * Dots are built only for two or more pages; with a single page, pointGroup stays as it was.
	 */
	final void showClassGrid() {
		buildGridPages();
		if (pageCount > 1) {
			buildPageIndicators();
		}
		// 将所有的子view添加进pagerAdapter
		GridViewPagerAdapter pagerAdapter = new GridViewPagerAdapter(
				this, gridPages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	private void buildGridPages() {
		// Eight categories per page, rounded up: 17 categories give ceil(2.125) = 3 pages, and 0
		// give 0. Each page's adapter gets the whole list plus its page index p.
		pageCount = (int) Math.ceil(goodsClasses.size() / 8f);
		gridPages = new ArrayList<GridView>();
		for (int p = 0; p < pageCount; p++) {
			GridView gridView = new GridView(this);
			gridView.setNumColumns(4);// 设置每行列数
			gridView.setGravity(Gravity.CENTER);// 位置居中
			gridView.setVerticalSpacing(20);// 垂直间隔
			gridView.setHorizontalSpacing(20);// 水平间隔
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			GoodsGridAdapter gridAdapter = new GoodsGridAdapter(this,
					goodsClasses, p);
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(new CategoryItemClickListener(this));
			gridPages.add(gridView);
		}
	}

	/**
	 * Adds one dot per page to pointGroup, with the first marked focused to match the first page
	 * shown.
	 */
	private void buildPageIndicators() {
		pageIndicators = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			pageIndicators[i] = imageView;
			if (i == 0) {
				pageIndicators[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				pageIndicators[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			pointGroup.addView(pageIndicators[i]);
		}
	}

	/**
	 * For tabType 0, the list index is currentPage * 10 + position, so page 1, position 2 reads
	 * element 12. The category id must parse as an int, or Integer.parseInt throws
	 * NumberFormatException. Fixed ids pick the destination; listed ids only show a notice, and
	 * any other id opens HomeDetailsActivity.
	 */
	public class ClassGridItemClickListener implements AdapterView.OnItemClickListener {
		private int tabType;

		public ClassGridItemClickListener(int type) {
			this.tabType = type;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = null;
			switch (tabType) {
			case 0:
				String key = goodsClasses.get(currentPage * 10 + position)
						.getId();
				int intKey = Integer.parseInt(key);
				if (8 == intKey) {
					intent = new Intent(TabActivityHome.this,
							TakeawayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("lsesId", key);
					bundle.putString(
							"className",
							goodsClasses.get(
									currentPage * 10 + position)
									.getClassName());
					bundle.putInt("type", 0);
					bundle.putString("adCode", adCode);
					intent.putExtra("lifeBundle", bundle);
					startActivity(intent);
				} else if (169 == intKey) {
					intent = new Intent(TabActivityHome.this, PromotionActivity.class);
					intent.putExtra("url", "https://www.mall.example/yg/fresh/freshAppIndexPage.do");
					intent.putExtra("title", "生鲜超市");
					startActivity(intent);
				} else if(166 == intKey){
					// Switches the main activity's tab host to tab 1 instead of starting a new
					// activity.
					MainActivity.tabHost.setCurrentTab(1);
				} else if (3 == intKey) {
					intent = new Intent(TabActivityHome.this,
							HotelActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("lsesId", key);
					bundle.putString("city", cityTextView.getText()
							.toString());
					bundle.putString("adCode", adCode);
					bundle.putString("parentId", goodsClasses.get(position).getParentId());
					bundle.putString("className", goodsClasses.get(currentPage * 10 + position).getClassName());
					intent.putExtra("lifeBundle", bundle);
					startActivity(intent);
				} else if(157 == intKey) {
					startActivity(new Intent(TabActivityHome.this, ChargeActivity.class));
				} else if(11 == intKey) {
					intent = new Intent(TabActivityHome.this,
							TakeawayDetailsActivity.class);
					// Ids 11 and 170 open the details screen for a fixed shop id each.
					intent.putExtra("shopId", "6691162315559258417806");
					intent.putExtra("lsesId", key);
					intent.putExtra("id", key);
					startActivity(intent);
				} else if (170 == intKey) {
					intent = new Intent(TabActivityHome.this,
							TakeawayDetailsActivity.class);
					intent.putExtra("shopId", "6691175254609633297638");
					intent.putExtra("lsesId", key);
					intent.putExtra("id", key);
					startActivity(intent);
				} else if (21 == intKey || 22 == intKey || 7 == intKey || 14 == intKey || 
						       1 == intKey || 4 == intKey || 171 == intKey) {
					toaster.show("更多商户接入中，敬请期待...");
				} else {
					intent = new Intent(TabActivityHome.this,
							HomeDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("lsesId", key);
					bundle.putString(
							"className",
							goodsClasses.get(
									currentPage * 10 + position)
									.getClassName());
					bundle.putString("parentId", goodsClasses.get(position)
							.getParentId());
					bundle.putString("city", cityTextView.getText()
							.toString());
					bundle.putString("adCode", adCode);
					intent.putExtra("lifeBundle", bundle);
					startActivity(intent);
				}

				break;

			default:
				break;
			}
		}

	}

	/**
	 * Keeps the dots under the category pager in step with the page shown.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int index) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int selectedIndex) {
			// Stored so that grid click handlers can turn a position on the page into a list
			// index.
			currentPage = selectedIndex;
			// For example, selected page 5 with 3 pages highlights dot 2.
			int index = selectedIndex % pageCount;
			// 循环切换底部最小圆点
			for (int j = 0; j < pageIndicators.length; j++) {
				if (j == index) {
					pageIndicators[j]
							.setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					pageIndicators[j]
							.setBackgroundResource(R.drawable.page_indicator_unfocused);
				}
			}
		}
	}

	/**
	 * Started with request code 5; the chosen address comes back in onActivityResult case 5.
	 */
	public void onProductTypeClick(View v) {
		startActivityForResult(new Intent(this, TakeawayAddressSearchActivity.class),
				5);
	}

	/**
	 * Started with request code 1; the scanned text comes back in onActivityResult case 1.
	 */
	public void onSearchClick(View v) {
		startActivityForResult(
				new Intent(this, CaptureActivity.class), 1);
	}

	// 处理扫码、选择城市和选择地址的返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 1 is a scan result, 2 a chosen city, 5 a chosen address; other codes are
		// only passed on to the superclass.
		switch (requestCode) {
		case 1:
			if (data != null) {
				String name = data.getStringExtra("result");
				// An empty result, or the literal text "null", is ignored.
				if (name == null || "".equals(name) || "null".equals(name)) {
					break;
				}
				// Goods barcodes carry a Base64 value after the first "&", which is decoded as
				// UTF-8 into the goods id. A result with no "&" makes extraArr[1] throw, and that
				// RuntimeException is caught and logged.
				if (name.contains("type=goods_barcode")) {
					String[] extraArr = name.split("&");
					String goodsId = null;
					try {
						goodsId = new String(Base64.decodeToBytes(extraArr[1]),
								"utf-8");
						Intent intent = new Intent(this,
								GoodsDetailsActivity.class);
						intent.putExtra("goodsId", goodsId);
						startActivity(intent);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}

				} else if (name.contains("type=PreferentialPay")) {
					String[] extraArr = name.split("&");
					String shopId = null;
					try {
						shopId = new String(Base64.decodeToBytes(extraArr[1]),
								"utf-8");
						loadShopInfo(shopId);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}

				} else if (name.contains("yg/mallStore/appMallStoreIndex.do")) {
					Intent intent = new Intent(this, MallActivity.class);
					intent.putExtra("url",
							name.replace("requestType=H5", "requestType=APP"));
					startActivity(intent);
				} else {
					// Any other text starting with "http" opens through ACTION_VIEW; anything else
					// goes to SortDetailsActivity as a type 1 scan result.
					if (name.startsWith("http")) {
						startActivity(new Intent("android.intent.action.VIEW",
								Uri.parse(name)));
					} else {
						Intent intent;
						intent = new Intent(this, SortDetailsActivity.class);
						intent.putExtra("result", name);
						// 跳转扫描结果
						intent.putExtra("type", 1);
						startActivity(intent);
					}
				}

			}
			break;
		case 2:// 选择城市回来设置城市
			// Only a non-empty city replaces the stored city and the label.
			if (data.getExtras().getString("city") != null
					&& !data.getExtras().getString("city").equals("")) {
				city = data.getExtras().getString("city");
				cityTextView.setText(city);
			}
			break;
		case 5:
			if (data == null) {
				break;
			}
			// Setting cityChosen makes onLocationChanged ignore later fixes, so the picked address
			// stays in force. Missing coordinate extras default to 0.0.
			cityChosen = true;
			latitude = data.getDoubleExtra("geoLat", 0.00);
			longitude = data.getDoubleExtra("geoLng", 0.00);
			address = data.getStringExtra("address");
			cityTextView.setText(address);
			pageIndex = 1;
			shops.clear();
			loadShops(adCode, "", "");
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * PreferentialCheckCallback handles the shop details reply.
	 */
	private void loadShopInfo(String id) {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("shopId", id);
		HttpRequestUtils.postRequest(requestQueue,
				"http://admin.mall.example:8082/yg/barcode/getShopsInfo.do", (HashMap<String, String>) params,
				new PreferentialCheckCallback(this));
	}

	private String city;
	/**
	 * Set by a location fix or the address picker; passed on to search and to the list adapters.
	 */
	String address;
	String areaName;
	/**
	 * Assigned only in onLocationChanged and sent as "areaCode" in shop requests.
	 */
	String adCode;

	/**
	 * Acts only on error code 0 and only until the user has picked an address. It drops the last
	 * character of the reported city name, shows the street, stores the coordinates and adCode,
	 * and reloads shops page 1 with no sort key.
	 */
	@Override
	public void onLocationChanged(AMapLocation arg0) {
		if (arg0 != null && arg0.getErrorCode() == 0 && cityChosen == false) {
			city = arg0.getCity().toString()
					.substring(0, arg0.getCity().length() - 1);
			address = arg0.getStreet().toString();
			cityTextView.setText(address);
			latitude = arg0.getLatitude();
			longitude = arg0.getLongitude();
			adCode = arg0.getAdCode();
			if (latitude != null && !latitude.equals("")) {
				pageIndex = 1;
				loadShops(adCode, "", "");
			}
		}
	}

	/**
	 * Once set by an address pick, nothing shown here clears it.
	 */
	private boolean cityChosen = false;

	/**
	 * Waits 2000 ms, then posts ReloadTask.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new ReloadTask(this), 2000);
	}

	/**
	 * Waits 2000 ms, then posts NetworkRefreshTask.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new NetworkRefreshTask(this), 2000);
	}

	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * hint.
	 */
	private long lastBackPressTime;

	/**
	 * A second back press within 2000 ms finishes the activity and ends the process with
	 * System.exit(0). Returning true consumes the key, so the default back behaviour never runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// KEYCODE_BACK代表返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				toaster.show("再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
	
	/**
	 * Restarts the banner auto-scroll that onPause stops.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		cycleViewPager.setAutoScroll(true);
		refreshView.setFocusableInTouchMode(true);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Stops banner auto-scroll while the screen is not in the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		cycleViewPager.setAutoScroll(false);
	}

	/**
	 * Releases the location client and cancels queued requests tagged with this activity, then
	 * stops the queue's dispatchers. No callback should touch locationClient after this, since it
	 * is null.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationClient.onDestroy();
		locationClient = null;
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}

}
