/*
 * Shows a list of takeaway shops for one service category, loaded from a web API, with a pager of
 * category grids, a banner source, and sort tabs that pin to the top while scrolling. onCreate
 * finds the views and, only when the network is available, reads the caller's "lifeBundle"
 * (category id, type, coordinates) and then either queries at once (types 1 and 5 bring their own
 * location) or waits for a single AMap fix. Type 5 runs a keyword search; the other types post a
 * filtered shop query whose page and attrValue come from the shared fields page and attrFilter,
 * which the tabs reset. Each request hands this activity to a callback object, so the
 * package-visible fields and final methods such as showShops, updatePager and buildBanners are
 * within its reach. Pull-to-refresh and the address picker trigger reloads through runnables that
 * also receive the activity.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.hf.yuguo.home.adapter.GridViewPagerAdapter;
import com.hf.yuguo.home.adapter.PagedGridAdapter;
import com.hf.yuguo.home.adapter.HomeMenuAdapter;
import com.hf.yuguo.home.adapter.TakeawayShopListAdapter;
import com.hf.yuguo.model.AreaList;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.model.MerchantAttribute;
import com.hf.yuguo.model.ProductInfo;
import com.hf.yuguo.sort.SearchActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.MyScrollView;
import com.hf.yuguo.utils.NetworkUtils;
import com.hf.yuguo.utils.NoNetworkViewHelper;
import com.hf.yuguo.utils.ScreenUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.CycleViewpager.ADInfo;
import com.hf.yuguo.view.CycleViewpager.AdImageViewFactory;
import com.hf.yuguo.view.CycleViewpager.CycleViewConfig;
import com.hf.yuguo.view.CycleViewpager.CycleViewPager;
import com.hf.yuguo.view.LoadingDialog;
import com.hf.yuguo.view.NoScrollListview;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click, location, scroll and pull-to-refresh listener, so all these
 * events land in the methods below.
 */
public class TakeawayActivity extends Activity implements View.OnClickListener,
		AMapLocationListener, MyScrollView.OnScrollListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private RequestQueue requestQueue;
	private ViewPager mainPager;
	private List<ImageView> bannerViews;
	/**
	 * Built during field initialisation, before onCreate, with a reference to this activity.
	 */
	private CycleViewPager.ImageClickListener cycleListener = new AdClickListener(this);
	private LinearLayout totalLayout, addressBarLayout,
			addressSearchLayout, foodSortLayout;
	RelativeLayout elseLayout;
	private RelativeLayout switchSearchLayout;
	private ListView listView, attrListView, listView2;
	private GridView gridView;
	TextView sortText, screeningText, placeText, addressText;
	TextView homeNameText;

	private PopupWindow popupWindow;
	private LinearLayout sortLayout, screeningLayout, placeLayout,
			insideScreenLayout, topScreenLayout, screenLayout,
			homeNameLayout;
	private LinearLayout indicatorLayout;
	private ViewPager foodSortPager;
	private List<GridView> gridViews;
	private View lineView;
	MyScrollView scrollView;
	// 综合排序 销量最高 距离最近 筛选
	int themeColor, normalTextColor;
	PullToRefreshView refreshView;

	/**
	 * Number of 8-item grid pages, set by buildGridPages; for example 17 items give ceil(17 / 8f)
	 * = 3.
	 */
	int pageCount;
	/**
	 * Last offset reported to onScroll; tab 0 compares it with insideScreenTop to decide whether
	 * to scroll first or open the popup.
	 */
	private int scrollY;
	private LinearLayout screeningTopLayout;
	private FrameLayout shopsLayout;

	/**
	 * One-based page number sent as "page" by every shop request; tabs 1 and 2 reset it to 1
	 * before reloading.
	 */
	int page = 1;

	/**
	 * Sent as "attrValue" by loadShopsByFilter; empty at first, set to "18" by tab 1 and "13" by
	 * tab 2.
	 */
	String attrFilter = "";
	List<LsesShops> lsesShops;
	List<ADInfo> adInfos;
	/** 定位client */
	private AMapLocationClient locationClient = null;
	/** 定位自定义 */
	private AMapLocationClientOption locationOption = null;
	/**
	 * Boxed values taken from the bundle, the location fix or the address picker, and concatenated
	 * into request parameters as text.
	 */
	private Double longitude;
	private Double latitude;
	/** 当前城市 */
	private String city;
	private String foodType;
	private String areaCode;
	int selectedPage;
	/**
	 * Source of the category grid pages; buildGridPages reads its size, so it must be set before
	 * updatePager runs.
	 */
	List<ProductInfo> shopItems;
	private TakeawayShopListAdapter shopAdapter;
	NoScrollListview shopList;
	private LayoutInflater inflater;

	private List<ProductInfo> shopItemList;
	private List<AreaList> areaList;
	private List<AreaList> streetList;
	private ArrayList<MerchantAttribute> merchantAttributes;
	private List<String> sortItems;
	private String lsesId;
	private int type;
	private String address;

	private String sortOrder = "";
	private String searchWord = "";
	ToastHelper messageHelper;
	Dialog loadingDialog;
	ImageView[] indicators;
	private String keyWords;
	private String userId;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, otherwise the platform
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_takeaway);

		// Views are looked up first because initViews immediately toggles shopsLayout and the load
		// path writes into addressText.
		findViews();
		initViews();

	}
	private void initViews() {
		
		// Created before any request, because loadShopsByFilter and searchShops show it and
		// showShops dismisses it.
		loadingDialog = new LoadingDialog().createLoadingDialog(this,"数据加载中...");

		requestQueue = Volley.newRequestQueue(this);
		inflater = LayoutInflater.from(this);
		messageHelper = new ToastHelper(this);
		
		/**加载失败提示*/
		RelativeLayout layout = new RelativeLayout(this);
		Button button = new Button(this);
		NoNetworkViewHelper.showNoNetworkView(this, layout, button);
		layout.setVisibility(View.GONE);
		
		// Without network nothing is loaded and no listeners are attached, so lsesShops,
		// bannerViews and the other lists stay null.
		if (NetworkUtils.isNetworkAvailable(this, false)) {
			shopsLayout.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);			
			loadArguments();
			// Listeners are attached after loadArguments, so scroll and refresh callbacks only
			// arrive once the lists exist.
			setListeners();
		}else {
			messageHelper.show("无法连接到网络,请检查WIFI或移动网络是否开启");
			layout.setVisibility(View.VISIBLE);
			shopsLayout.setVisibility(View.GONE);
		}
	}
	private void findViews() {
		totalLayout = (LinearLayout) findViewById(R.id.totalLay_Takeaway);
		// 综合排序 销量最高 距离最近 筛选
		homeNameText = (TextView) findViewById(R.id.home_name);
		homeNameLayout = (LinearLayout) findViewById(R.id.home_name_lay);
		sortText = (TextView) findViewById(R.id.home_sort);
		sortLayout = (LinearLayout) findViewById(R.id.home_sort_lay);
		screeningText = (TextView) findViewById(R.id.home_screening);
		screeningLayout = (LinearLayout) findViewById(R.id.home_screening_lay);
		placeText = (TextView) findViewById(R.id.home_place);
		placeLayout = (LinearLayout) findViewById(R.id.home_place_lay);
		insideScreenLayout = (LinearLayout) findViewById(R.id.inside_screen_lay);

		refreshView = (PullToRefreshView) findViewById(R.id.pulltorefresgview);
		scrollView = (MyScrollView) findViewById(R.id.takeaway_scroll);
		addressText = (TextView) findViewById(R.id.textView1);
		shopList = (NoScrollListview) findViewById(R.id.lv_shangjia);
		addressSearchLayout = (LinearLayout) findViewById(R.id.address_search);
		lineView = findViewById(R.id.lineview);
		foodSortPager = (ViewPager) findViewById(R.id.viewpager_food_sort);
		indicatorLayout = (LinearLayout) findViewById(R.id.point_group);
		screenLayout = (LinearLayout) findViewById(R.id.screen_lay);
		topScreenLayout = (LinearLayout) findViewById(R.id.top_screen_lay);
		elseLayout = (RelativeLayout) findViewById(R.id.else_lay);
		switchSearchLayout = (RelativeLayout) findViewById(R.id.switchs_searchLay);
		foodSortLayout = (LinearLayout) findViewById(R.id.food_sort_Lay);
		shopsLayout = (FrameLayout) findViewById(R.id.shops_lay);

		refreshView.setFocusableInTouchMode(true);
		addressBarLayout = (LinearLayout) findViewById(R.id.address_search_lay);
	}

	/**
	 * Requires the starting intent to carry the "lifeBundle" extra; getBundleExtra returns null
	 * without it and the next read would throw.
	 */
	private void loadArguments() {
		lsesShops = new ArrayList<LsesShops>();
		bannerViews = new ArrayList<ImageView>();

		CycleViewConfig.init(getApplicationContext(), false, false);

		// An empty string stands for no stored user id and is passed as-is to the keyword search.
		userId = getSharedPreferences("userInfo", MODE_PRIVATE).getString(
				"userId", "");
		Bundle lifeBundle = this.getIntent().getBundleExtra("lifeBundle");		
			
		lsesId = lifeBundle.getString("lsesId");
		type = lifeBundle.getInt("type");
		// Bundle.getDouble gives 0.0 for a missing key; for types other than 1 and 5 these values
		// are overwritten by the location fix.
		latitude = lifeBundle.getDouble("geoLat");
		longitude = lifeBundle.getDouble("geoLng");		
		// Only types 1 and 5 bring a readable address from the caller; the other types get theirs
		// from the fix's street.
		if(1==type||5==type) {
			address = lifeBundle.getString("address");
			addressText.setText(address);
		}
		
		// For any type except 5 this already sends loadShops with the bundle coordinates, before a
		// location fix can arrive.
		updateSortBar();
		initTabs();
		// Other types have no location from the caller: the list loads on the fix.
		if (1 == type || 5 == type) {
			loadData();
		} else {
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			// A one-shot request, so onLocationChanged fires for a single fix and loads the list
			// once.
			locationOption.setOnceLocation(true);
			locationClient.setLocationListener(this);
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
		}
	}
	private void setListeners() {
		addressText.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		scrollView.setOnScrollListener(this);
		switchSearchLayout.setOnClickListener(this);
	}

	/** 加载数据 */
	private void loadData() {
		if(5==type) {
			Bundle lifeBundle = this.getIntent().getBundleExtra("lifeBundle");
			keyWords = lifeBundle.getString("keyWords");
			searchShops(keyWords, userId);
		}else {
			loadShopsByFilter();
		}
	}
	/**
	 * Hides the category strip for type 5; any other type shows it and sends loadShops. showShops
	 * calls this too, so each displayed list sends the category request again.
	 */
	private void updateSortBar() {
		if(5==type) {
			foodSortLayout.setVisibility(View.GONE);				
		}else {
			foodSortLayout.setVisibility(View.VISIBLE);		
			loadShops();
		}
	}
	/**
	 * Resets adInfos to an empty list before the request, so a callback appending results starts
	 * clean.
	 */
	private void loadAds() {
		adInfos = new ArrayList<ADInfo>();
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("adType", "138");
		HttpRequestUtils.postRequest(requestQueue,
				"https://api.shop.example/advertise/getMobileAdByList.do",
				(HashMap<String, String>) params, new AdListCallback(this));
	}
	/**
	 * Wraps the ads for endless cycling: for ads A, B, C the views are C, A, B, C, A, that is size
	 * + 2. An empty adInfos would throw on get(size - 1).
	 */
	final void buildBanners() {
		bannerViews.clear();
		// Sized to the first value from ScreenUtils.getScreenSize and a third of it with integer
		// division: 1080 gives 1080 by 360.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ScreenUtils.getScreenSize(this)[0], ScreenUtils.getScreenSize(this)[0]*1/3);		
		// 将最后一个ImageView添加进来
		ImageView lastImageView = AdImageViewFactory.createImageView(this,
				adInfos.get(adInfos.size() - 1).getImageUrl());
		bannerViews.add(lastImageView);

		for (int i = 0; i < adInfos.size(); i++) {
			ImageView imageView = AdImageViewFactory.createImageView(
					TakeawayActivity.this, adInfos.get(i).getImageUrl());
			bannerViews.add(imageView);
		}
		// 将第一个ImageView添加进来
		ImageView firstImageView = AdImageViewFactory.createImageView(this,
				adInfos.get(0).getImageUrl());
		firstImageView.setLayoutParams(lp);
		bannerViews.add(firstImageView);

	}
	/**
	 * Same endpoint as loadShopsByFilter but without attribute or area fields and with a different
	 * callback, TakeawayClassListCallback.
	 */
	private void loadShops() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("lsesId", "" + lsesId);
		params.put("lat", "" + latitude);
		params.put("lng", "" + longitude);
		params.put("page", "" + page);
		params.put("status", "1");
		HttpRequestUtils
				.postRequest(
						requestQueue,
						"https://api.shop.example/lifeServices/getShopsList.do",
						(HashMap<String, String>) params, new TakeawayClassListCallback(
								this));
	}
	/** 响应事件 */
	@Override
	public void onClick(View v) {
		// The address text opens the picker with request code 5; onActivityResult acts on result
		// code 5 from it.
		switch (v.getId()) {
		case R.id.textView1:
			startActivityForResult(new Intent(TakeawayActivity.this,
					TakeawayAddressSearchActivity.class), 5);
			break;
		case R.id.switchs_searchLay:
			// The search screen gets the current coordinates and address, with type 5 to mark a
			// keyword search.
			Intent intent=new Intent(this,SearchActivity.class);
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
	 * Top of the inline filter container, captured in onWindowFocusChanged; it stays 0 until the
	 * window first gains focus.
	 */
	int insideScreenTop;

	/** 控制筛选栏吸顶 */
	@Override
	public void onScroll(int scrollY) {
		this.scrollY = scrollY;
		if (scrollY >= insideScreenTop) {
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
	/** 获取insideScreenLayout的top */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			insideScreenTop = insideScreenLayout.getTop();
		}
	}

	/**
	 * The labels don't follow the layout ids: homeNameLayout shows "综合排序" and is tab 0,
	 * placeLayout shows "销量最高" and is tab 1, sortLayout shows "距离最近" and is tab 2.
	 */
	private void initTabs() {
		themeColor = getResources().getColor(R.color.theme_color);

		normalTextColor = getResources().getColor(
				R.color.tab_title_normal_color);
		homeNameText.setTextColor(normalTextColor);
		sortText.setTextColor(normalTextColor);
		screeningText.setTextColor(normalTextColor);
		placeText.setTextColor(normalTextColor);

		homeNameText.setText("综合排序");
		placeText.setText("销量最高");
		sortText.setText("距离最近");
		screeningText.setText("筛选");

		// The five entries listed by the tab-0 popup; TakeawaySortItemClickListener receives the
		// popup to handle a pick.
		sortItems = new ArrayList<String>();
		sortItems.add(0, "评分最高");
		sortItems.add(1, "速度最快");
		sortItems.add(2, "距离最近");
		sortItems.add(3, "销量最高");
		sortItems.add(4, "人均最低");

		homeNameLayout.setOnClickListener(new SortTabClickListener(0));
		placeLayout.setOnClickListener(new SortTabClickListener(1));
		sortLayout.setOnClickListener(new SortTabClickListener(2));
		screeningLayout.setOnClickListener(new SortTabClickListener(3));
	}

	/**
	 * The popup is as wide as the root layout and focusable; a non-null background lets it close
	 * on outside touches on older platform versions.
	 */
	final void showSortPopup() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popup_homesort, null);
		ListView listView = (ListView) view.findViewById(R.id.popup_homeSort);
		listView.setAdapter(new HomeMenuAdapter(sortItems, this));
		PopupWindow popup = new PopupWindow(view, totalLayout.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		// Drops below the first tab, offset 5 px right and 1 px down.
		popup.showAsDropDown(homeNameLayout, 5, 1);
		popup.update();
		popup.setOnDismissListener(new TakeawayPopupDismissListener(this));
		listView.setOnItemClickListener(new TakeawaySortItemClickListener(this, popup));
	}

	/**
	 * Shows the loading dialog that showShops later dismisses; area and street codes are always
	 * sent empty, and the filter comes from attrFilter.
	 */
	final void loadShopsByFilter() {
		loadingDialog.show();
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("lsesId", "" + lsesId);
		params.put("lat", "" + latitude);
		params.put("lng", "" + longitude);
		params.put("page", "" + page);
		params.put("attrValue", attrFilter);
		params.put("areaCode", "");
		params.put("streetCode", "");
		params.put("status", "1");
		HttpRequestUtils
				.postRequest(
						requestQueue,
						"https://api.shop.example/lifeServices/getShopsList.do",
						(HashMap<String, String>) params, new TakeawayShopListCallback(
								this));
	}
	/** 关键字搜索商家 */
	private void searchShops(String keyWords, String userId) {
		loadingDialog.show();

		lsesShops.clear();
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("keyWords", keyWords);
		params.put("userId", userId);
		params.put("lsesId", lsesId);
		params.put("lat", "" + latitude);
		params.put("lng", "" + longitude);
		params.put("page", "" + page);
		HttpRequestUtils
				.postRequest(
						requestQueue,
						"https://api.shop.example/lifeServices/searchShopsByKeyWords.do",
						(HashMap<String, String>) params,
						new ShopListRefreshCallback(this));
	}
	/** 显示商家列表 */
	final void showShops() {
		updateSortBar();
		shopAdapter = new TakeawayShopListAdapter(TakeawayActivity.this,
				lsesShops,lsesId,latitude,longitude,"");
		shopList.setAdapter(shopAdapter);
		shopList.setFocusable(false);
		loadingDialog.dismiss();
	}
	/**
	 * buildGridPages has to run first because it sets pageCount and gridViews, which the rest of
	 * the method reads.
	 */
	final void updatePager() {
		buildGridPages();

		// Dots appear only when there is more than one page; a single page hides them.
		if (pageCount > 1) {
			indicatorLayout.setVisibility(View.VISIBLE);
			createIndicators();
		} else {
			indicatorLayout.setVisibility(View.GONE);
		}

		// 设置适配器，设置ViewPager
		GridViewPagerAdapter adapter = new GridViewPagerAdapter(this, gridViews);
		foodSortPager.setAdapter(adapter);
		foodSortPager.setOnPageChangeListener(new PageChangeListener(this));

	}
	/**
	 * removeAllViews keeps repeated calls from stacking dots; dot 0 starts as the focused one.
	 */
	private void createIndicators() {
		indicators = new ImageView[pageCount];
		indicatorLayout.removeAllViews();
		/* 添加indicator */
		for (int i = 0; i < pageCount; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			indicators[i] = iv;
			if (i == 0) {
				iv.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				iv.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			indicatorLayout.addView(indicators[i]);
		}
	}
	/**
	 * Eight items per page in 4 columns makes 2 rows. 8f forces float division, so 10 items give 2
	 * pages rather than 1; an empty list gives 0 pages.
	 */
	private void buildGridPages() {
		pageCount = (int) Math.ceil(shopItems.size() / 8f);
		gridViews = new ArrayList<GridView>();
		for (int i = 0; i < pageCount; i++) {
			GridView gridView = new GridView(this);
			gridView.setNumColumns(4);
			gridView.setGravity(Gravity.CENTER);
			gridView.setVerticalSpacing(10);
			gridView.setHorizontalSpacing(10);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// Each adapter gets the full list plus its page index i to pick out its own slice.
			gridView.setAdapter(new PagedGridAdapter(this, shopItems, i));
			gridViews.add(gridView);
			gridView.setOnItemClickListener(new ClassItemClickListener(this));
		}
	}
	/** GridView OnItemClickListener */
	public class ShopItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (position == 7) {
				Toast.makeText(TakeawayActivity.this, "更多商家加盟中，敬请期待", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(TakeawayActivity.this,
						HomeDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("lsesId", shopItems.get(position).getName());
				bundle.putString("parentId", shopItems.get(position).getLink());
				bundle.putString("className", shopItems.get(position)
						.getDescription());
				// The extra "takeaway" is fixed at 8 for this screen.
				bundle.putInt("takeaway", 8);
				intent.putExtra("lifeBundle", bundle);
				startActivity(intent);

			}
		}

	}
	
	/** Top Tab Click Listener */
	public class SortTabClickListener implements View.OnClickListener {
		final TakeawayActivity activity = TakeawayActivity.this;
		private int tabIndex = 0;

		public SortTabClickListener(int index) {
			tabIndex = index;
		}

		@Override
		public void onClick(View v) {
			// setCompoundDrawables draws nothing without bounds, so they are set from the
			// drawable's minimum size.
			Drawable upDrawable = getResources().getDrawable(R.drawable.screen_up_btn_orange);
			upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(),
					upDrawable.getMinimumHeight());
			switch (tabIndex) {
			case 0:
				scrollView.smoothScrollTo(0, insideScreenTop);
				homeNameText.setCompoundDrawables(null, null, upDrawable, null);
				// 点击第一个tab，把它的标题颜色设为主题色，其他tab颜色都为普通色
				homeNameText.setTextColor(themeColor);
				placeText.setTextColor(normalTextColor);
				sortText.setTextColor(normalTextColor);
				screeningText.setTextColor(normalTextColor);
				// If the bar isn't pinned yet, it scrolls first and runs ReloadRunnable after 300
				// ms; once pinned, the popup opens straight away.
				if (scrollY < insideScreenTop) {
					scrollView.smoothScrollTo(0, insideScreenTop);
					new Handler().postDelayed(new ReloadRunnable(this), 300);
				} else {
					showSortPopup();
				}
				break;
			case 1:
				scrollView.smoothScrollTo(0, insideScreenTop);
				// 点击第二个tab，把它的标题颜色设为主题色，其他tab颜色都为普通色
				homeNameText.setTextColor(normalTextColor);
				placeText.setTextColor(themeColor);
				sortText.setTextColor(normalTextColor);
				screeningText.setTextColor(normalTextColor);
				homeNameText.setText("综合排序");
				Drawable downDrawable = getResources().getDrawable(R.drawable.screen_down_btn);
				downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(),
						downDrawable.getMinimumHeight());
				homeNameText.setCompoundDrawables(null, null, downDrawable, null);
				
				// Resets paging and empties the list so the filtered results replace the old ones;
				// tab 2 does the same with "13".
				page=1;
				lsesShops.clear();	
				attrFilter = "18";
				loadShopsByFilter();
				break;
			case 2:
				scrollView.smoothScrollTo(0, insideScreenTop);
				// 点击第三个tab，把它的标题颜色设为主题色，其他tab颜色都为普通色
				homeNameText.setTextColor(normalTextColor);
				placeText.setTextColor(normalTextColor);
				sortText.setTextColor(themeColor);
				screeningText.setTextColor(normalTextColor);
				homeNameText.setText("综合排序");
				Drawable downDrawable2 = getResources().getDrawable(R.drawable.screen_down_btn);
				downDrawable2.setBounds(0, 0, downDrawable2.getMinimumWidth(),
						downDrawable2.getMinimumHeight());
				homeNameText.setCompoundDrawables(null, null, downDrawable2, null);
				page=1;
				lsesShops.clear();	
				attrFilter = "13";
				loadShopsByFilter();
				break;
			case 3:
				// Tab 3 only shows a notice; it changes no colours and sends no request.
				messageHelper.show("敬请期待...");
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Takes a View parameter and finishes the activity; onDestroy then cancels requests and stops
	 * the location client.
	 */
	public void back(View v) {
		TakeawayActivity.this.finish();
	}

	@Override
	public void onLocationChanged(AMapLocation arg0) {
		// Only a fix with error code 0 is used; a failed or null fix leaves coordinates unchanged
		// and loads nothing.
		if (arg0 != null && arg0.getErrorCode() == 0) {
			
			if(1==type||5==type) {
				
			} else {
			}			
			city = arg0.getCity();
			// Types other than 5 take the fix's street and coordinates, then load; type 5 keeps
			// the caller's values from the bundle.
			if(type != 5){
				address = arg0.getStreet().toString();
				addressText.setText("" + arg0.getStreet().toString());
				latitude = arg0.getLatitude();
				longitude = arg0.getLongitude();
				loadData();
			}else{
				latitude = getIntent().getBundleExtra("lifeBundle").getDouble("geoLat");
				longitude = getIntent().getBundleExtra("lifeBundle").getDouble("geoLng");
				address = getIntent().getBundleExtra("lifeBundle").getString("address");
			}
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/** The location picked in TakeawayAddressSearchActivity (result 5) replaces the fix. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 5) {
			latitude = data.getDoubleExtra("geoLat", 0);
			longitude = data.getDoubleExtra("geoLng", 0);
			address = data.getStringExtra("address");
			addressText.setText(address);
			new TakeawayRefreshRunnable(this).run();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity, then stops the queue's dispatch threads.
		requestQueue.cancelAll(this);
		requestQueue.stop();
		// The client exists only for types other than 1 and 5, hence the null check; clearing it
		// prevents a second teardown.
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
			locationClient = null;
		}

	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Waits 2 seconds before the reload runs.
		refreshView.postDelayed(new TakeawayRefreshRunnable(this), 2000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After 2 seconds the footer pull hands the activity to NetworkCheckRunnable.
		refreshView.postDelayed(new NetworkCheckRunnable(this), 2000);
	}
	
	
}
