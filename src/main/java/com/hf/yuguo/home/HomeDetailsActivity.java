/*
 * Shows a paged list of shops for one life-service category, and for categories "5" and "9" also a
 * category grid and an ad banner. onCreate calls loadData, which binds views and reads the
 * "lifeBundle" extras only when the network is up. initData then starts a one-shot AMap location,
 * and onLocationChanged calls loadShops, which picks the request by adType and type; on failure it
 * first substitutes a fixed position. Every server call goes through HttpRequestUtils.postRequest
 * on the shared requestQueue with signed params, and each reply goes to a callback object handed
 * this activity. The package-visible methods, such as bindShopList, bindFoodSortPages, showBanner
 * and loadShopList, are the ones those callbacks can reach. The filter tabs open popups whose
 * choices reset page to 1, clear the shared shops list and reload it, so shops, page, lsesId and
 * the filter fields are state shared by tabs, callbacks and adapters.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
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
import com.hf.yuguo.basicMap.MapActivity;
import com.hf.yuguo.home.adapter.AreaAdapter;
import com.hf.yuguo.home.adapter.GridViewPagerAdapter;
import com.hf.yuguo.home.adapter.PagedGridAdapter;
import com.hf.yuguo.home.adapter.MerchantListAdapter;
import com.hf.yuguo.home.adapter.ShopListAdapter;
import com.hf.yuguo.home.adapter.TakeawayShopListAdapter;
import com.hf.yuguo.model.AreaList;
import com.hf.yuguo.model.ChildLsesClass;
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
import com.hf.yuguo.view.CycleViewpager.CycleViewPager;
import com.hf.yuguo.view.LoadingDialog;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, location and pull-to-refresh listener; the inner classes handle tabs,
 * grid pages, grid items, filter options and scrolling, and read this activity's fields directly.
 */
public class HomeDetailsActivity extends Activity implements View.OnClickListener,
AMapLocationListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	
	/**
	 * The width of this row sizes both kinds of popup; the category popup also takes its height
	 * from it.
	 */
	private LinearLayout secondLinear;
	
	private RelativeLayout headerLayout;
	
	LinearLayout homePlaceLayout,//附近
				foodSortLayout,//美食分类
				topScreenLayout,
				insideScreenLayout,
				screenLayout;
	
	/**
	 * popupView is inflated anew on every showPopup call.
	 */
	LinearLayout popupView,
				viewPagerLayout;//幻灯片
	
	private TextView homeNameText,//全部/美食种类
					homePlaceText,
					paddingText,
					homeSortText,
					searchText,
					homeScreeningText,//筛选
					currentAddressText;
	
	private View lineView;
	
	TextView titleText;
	
	String cityName;
	
	private LinearLayout themeTitleLayout,
						homeNameLayout,
						homeSortLayout,
						homeScreeningLayout;
	
	private RelativeLayout refreshAddrLayout;//我在哪里
	
	RelativeLayout switchMapLayout,//切换地图模式
					switchSearchLayout,//搜索
					elseLayout;
	
	/**
	 * Holds whichever popup was opened last, category/area or sort/screening;
	 * AttributeClickListener dismisses it after a choice.
	 */
	PopupWindow sortPopup;
	
	ListView rootCategoryList, childCategoryList, sortListView;
	
	MyScrollView scrollView;
	
	ListView shopListView;
	
	PullToRefreshView refreshView;
	
	private LayoutInflater inflater;
	
	/**
	 * pageCount comes from buildGridPages. currentPage comes from FoodSortPageListener and lets
	 * ClassItemClickListener map a grid click back to classList. insideScreenTop is the scroll
	 * offset at which the filter bar gets pinned.
	 */
	int pageCount, currentPage, insideScreenTop;
	/**
	 * Read from lifeBundle; the value 8 makes bindShopList use TakeawayShopListAdapter.
	 */
	int takeaway;
	private ViewPager foodSortPager;
	/**
	 * One dot per grid page, built only when there is more than one page.
	 */
	private ImageView[] pageIndicators;
	ToastHelper toaster;
	RequestQueue requestQueue;
	
	/**
	 * The 8 or 16 entries of classList shown in the grid, rebuilt by bindFoodSortPages.
	 */
	private List<ProductInfo> gridItems;
	private List<GridView> gridViews;
	private LinearLayout pointGroup;
	
	/**
	 * mainLsesId and screenParentId keep the launch values of lsesId and parentId. lsesId itself
	 * is overwritten with "9" on the search path, while the map, search and sort requests keep
	 * using the saved copies.
	 */
	String userId, 
			lsesId, 
			mainLsesId, 
			shopLsesId,
			parentId, 
			screenParentId, 
			listParentId,
			className;
	
	/**
	 * Null until the first location result; onLocationChanged fills them, from the fix or the
	 * fallback point, before it requests any shop list.
	 */
	Double latitude, longitude;
	
	/**
	 * attrValue starts empty, is set by the smart-sort choice and is sent by loadShopList. attrId
	 * and merchantLsesId are set by the screening choice for loadMerchantOrder.
	 */
	private String keyWords, keyword, attrId, merchantLsesId, attrValue = "";
	
	/**
	 * type picks the load path in loadShops: 2 keyword search, 4 without map and search buttons, 5
	 * a fixed category 9 list. page is sent with each list request and reset to 1 when a filter
	 * changes.
	 */
	int type, page = 1,adPosition = 0,normalColor;
	
	private int orangeColor;
	
	private String checkInDay, checkOutDay, webUrl;
	
	private int numBetweenDays;
	
	AreaAdapter areaAdapter;
	
	/**
	 * The empty area and street codes are passed as they are by loadShops to loadShopList. adCode
	 * comes from lifeBundle and is replaced by each location result.
	 */
	String areaCode = "", streetCode = "", adCode, city;
	
	RelativeLayout emptyLayout;
	Button emptyButton;
	Dialog dialog;
	private FrameLayout allLayout;
	private WebView webView;
	/**
	 * 广告轮播
	 */
	CycleViewPager cycleViewPager;
	private List<ADInfo> adList;
	/**
	 * Banner views in wrap-around order, filled by showBanner and cleared at the start of each
	 * build.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	
	private MerchantListAdapter shopListAdapter;
	private TakeawayShopListAdapter merchantAdapter;
	private ShopListAdapter serviceListAdapter;
	
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	private boolean scrollEnabled = true;
	
	private List tempItems = new ArrayList();
	List<MerchantAttribute> merchantAttributes;
	List<AreaList> areas, streetAreas;
	List<ADInfo> adInfos;
	private List<ChildLsesClass> childClasses;
	List<LsesShops> shops;
	/**
	 * Category entries for the food grid; cleared by updateSortLayout before each screening
	 * request and indexed by ClassItemClickListener.
	 */
	List<ProductInfo> classList = new ArrayList<ProductInfo>();
	
	private CycleViewPager.ImageClickListener bannerListener = new BannerClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, which Android enforces
		// by throwing otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_home_details);
		allLayout = (FrameLayout) findViewById(R.id.allLayout);
		// The no-network view is built in code and starts hidden; loadData swaps it with allLayout
		// when offline.
		emptyLayout = new RelativeLayout(this);
		//全局刷新按钮
		emptyButton = new Button(this);
		NoNetworkViewHelper.showNoNetworkView(this, emptyLayout,emptyButton);
		emptyLayout.setVisibility(View.GONE);
		new LoadingDialog();
		dialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
		toaster = new ToastHelper(this);
		loadData();
	}
	
	/**
	 * Views are bound and extras read only when online. Offline, bindViews and initData are
	 * skipped, so most view fields, locationClient and requestQueue stay null;
	 * onWindowFocusChanged and onDestroy check for that.
	 */
	private void loadData()
	{
		if (NetworkUtils.isNetworkAvailable(this, false))
		{
			allLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			bindViews();
			initData();
		}
		else
		{
			toaster.show("无法连接到网络,请检查WIFI或移动网络是否开启");
			dialog.show();
			allLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// A zero error code marks a usable fix; anything else takes the fallback branch.
		if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
			currentAddressText.setText(aMapLocation.getAddress().toString());
			latitude = aMapLocation.getLatitude();
			longitude = aMapLocation.getLongitude();
			adCode = aMapLocation.getAdCode();
			if (latitude != null && !latitude.equals("")) {
				loadShops();
			}
		}else{
			Toast.makeText(this, "请允许蓝鲸获取您的定位服务", Toast.LENGTH_SHORT).show();
			//定位失败时使用默认位置
			latitude = 30.676724;
			longitude = 104.058366;
			adCode = "510105";
			// Both branches end in loadShops, so the list is requested once per location result,
			// including each tap on the refresh-address row.
			loadShops();
		}
	}
	
	/**
	 * Only looks up views. It must run before initData, which attaches listeners to these fields;
	 * elseLayout and the banner container start hidden.
	 */
	private void bindViews(){
		secondLinear = (LinearLayout) findViewById(R.id.secondlinear);
		refreshView = (PullToRefreshView) findViewById(R.id.pulltorefresgview);
		//筛选条件布局
		lineView = findViewById(R.id.lineview);
		themeTitleLayout = (LinearLayout) findViewById(R.id.theme_title);
		homeNameText = (TextView) findViewById(R.id.home_name);
		homeNameLayout = (LinearLayout) findViewById(R.id.home_name_lay);
		
		homePlaceText = (TextView) findViewById(R.id.home_place);
		homePlaceLayout = (LinearLayout) findViewById(R.id.home_place_lay);
		
		homeScreeningText = (TextView) findViewById(R.id.home_screening);
		homeScreeningLayout = (LinearLayout) findViewById(R.id.home_screening_lay);
		
		homeSortText = (TextView) findViewById(R.id.home_sort);
		homeSortLayout = (LinearLayout) findViewById(R.id.home_sort_lay);
		//我在哪里
		refreshAddrLayout = (RelativeLayout) findViewById(R.id.ll_refresh_addr);
		titleText = (TextView) findViewById(R.id.textView1);
		currentAddressText = (TextView) findViewById(R.id.current);
		
		shopListView = (ListView) findViewById(R.id.lv_shangjia);
		//切换地图模式
		switchMapLayout = (RelativeLayout) findViewById(R.id.switch_map_moldeLay);
		//切换搜索模式
		switchSearchLayout = (RelativeLayout) findViewById(R.id.switchs_searchLay);
		searchText = (TextView) findViewById(R.id.tv_search_btn);
		
		scrollView = (MyScrollView) findViewById(R.id.scrollView_homeDetails);
		
		webView = (WebView) findViewById(R.id.webView);
		//综合类筛选分类
		foodSortPager = (ViewPager) findViewById(R.id.viewpager_food_sort);
		pointGroup = (LinearLayout) findViewById(R.id.point_group);
		
		foodSortLayout = (LinearLayout) findViewById(R.id.food_sort_Lay);
		paddingText = (TextView) findViewById(R.id.padding_text);
		topScreenLayout = (LinearLayout) findViewById(R.id.top_screen_lay);
		insideScreenLayout = (LinearLayout) findViewById(R.id.inside_screen_lay);
		screenLayout = (LinearLayout) findViewById(R.id.screen_lay);
		elseLayout = (RelativeLayout) findViewById(R.id.else_lay);
		elseLayout.setVisibility(View.GONE);
		//轮播图
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_secondHome);
		viewPagerLayout = (LinearLayout) findViewById(R.id.viewPager_lay);
		viewPagerLayout.setVisibility(View.GONE);
	}
	
	/**
	 * The location result comes back through onLocationChanged, which leads to loadShops; the
	 * request queue and the lifeBundle fields read below are what that path uses.
	 */
	private void initData() {
		/**
		 * 高德定位
		 */
		locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		locationOption.setOnceLocation(true);//定位一次
		locationClient.setLocationListener(this);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
		inflater = LayoutInflater.from(this);
		requestQueue = Volley.newRequestQueue(this);
		SharedPreferences sharedPreferences = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		userId = sharedPreferences.getString("userId", "");
		// Each read assumes the intent carries a lifeBundle; without it getBundleExtra returns
		// null and the first read throws.
		type = getIntent().getBundleExtra("lifeBundle").getInt("type");//判断进入此页面的类型，不同类型下不同处理
		lsesId = getIntent().getBundleExtra("lifeBundle").getString("lsesId");
		className = getIntent().getBundleExtra("lifeBundle").getString("className");
		takeaway = getIntent().getBundleExtra("lifeBundle").getInt("takeaway");//是否是外卖模式
		parentId = getIntent().getBundleExtra("lifeBundle").getString("parentId");
		city = getIntent().getBundleExtra("lifeBundle").getString("city");//地市id
		adCode = getIntent().getBundleExtra("lifeBundle").getString("adCode");//区县id
		mainLsesId = lsesId;
		shopLsesId = lsesId;
		screenParentId = parentId;
		listParentId = parentId;
		shops = new ArrayList<LsesShops>();
		// 初始化页面控件
		initTabText();
		//下拉刷新
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		//我在哪里刷新
		refreshAddrLayout.setOnClickListener(this);
		//查看地图模式
		switchMapLayout.setOnClickListener(this);
		//切换搜索模式
		switchSearchLayout.setOnClickListener(this);
		//根据分类调整筛选布局
		updateSortLayout();
		
	}
	
	/**
	 * 显示广告轮播
	 */
	final void showBanner() {
		// Clearing first keeps repeated banner loads from stacking views. adInfos must hold at
		// least one entry, since both its first and last items are read.
		imageViews.clear();
		
		//设置轮播图的布局参数
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenSize(this)[0],ScreenUtils.getScreenSize(this)[0]*15/32);
		
		// 将最后一个ImageView添加进来
		ImageView view = AdImageViewFactory.createImageView(this,
				adInfos.get(adInfos.size() - 1).getImageUrl());
		// A copy of the last ad in front and of the first ad behind lets the pager wrap: ads A, B,
		// C give the views C, A, B, C, A, five in all.
		imageViews.add(view);
		for (int i = 0; i < adInfos.size(); i++) {
			ImageView view1 = AdImageViewFactory.createImageView(this,
					adInfos.get(i).getImageUrl());
			imageViews.add(view1);
		}
		// 将第一个ImageView添加进来
		ImageView view2 = AdImageViewFactory.createImageView(this,
				adInfos.get(0).getImageUrl());
		// Only the trailing copy gets these params itself; the pager is sized by
		// setPagerLayoutParams below.
		view2.setLayoutParams(layoutParams);
		imageViews.add(view2);
		
		//设置是否轮播
		cycleViewPager.setCycle(true);
		//设置图片来源及点击回调事件
		cycleViewPager.setData(imageViews, adInfos, bannerListener, 0);
		//设置滚动间隔
		cycleViewPager.setInterval(5000);
		//启动轮播图
		cycleViewPager.setAutoScroll(true);
		//设置广告栏布局参数
		cycleViewPager.setPagerLayoutParams(layoutParams);
	}
	
	/**
	 * 获取幻灯图片类型：mshead(美食幻灯图);zbyhead（综百幻灯图）
	 */
	private void loadAds(String lsesId){
		// adInfos is replaced before the request so the reply fills a fresh list. Categories other
		// than 9 and 5 send only adType "234" with no adTitle.
		adInfos = new ArrayList<ADInfo>();
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("adType", "234");
		if ("9".equals(lsesId)) 
			map.put("adTitle","mshead");
		else if ("5".equals(lsesId))
			map.put("adTitle","zbyhead");
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/app/advertise/getMobileAdByTypeTitle.do",
				(HashMap<String, String>) map, new HomeAdCallback(this));
	}

	/**
	 * Posts only the signed base parameters to a given URL; the reply goes to SingleShopCallback.
	 */
	private void loadByUrl(String url){
		HashMap<String, String> map = HttpRequestUtils.buildSignedParams();
		HttpRequestUtils.postRequest(requestQueue,
				url, map,
				new SingleShopCallback(this));
	}
	/**
	 * 从第一页开始加载店铺列表
	 */
	final void loadShops()
	{
		// The URL-driven load for adType 1 ends the method, so the type checks below do not run
		// and no second list request follows.
		if (getIntent().getBundleExtra("lifeBundle")
				.getInt("adType") == 1) {
			// The URL and the title both come from lifeBundle. The filter bar, address row and map
			// and search buttons are hidden, because the URL alone fixes this list.
			Bundle homeShopsBundle = getIntent().getBundleExtra("lifeBundle");
			String url = homeShopsBundle.getString("url");
			String title = homeShopsBundle.getString("keywords");
			loadRequest(requestQueue, url);
			themeTitleLayout.setVisibility(View.GONE);
			refreshAddrLayout.setVisibility(View.GONE);
			switchMapLayout.setVisibility(View.GONE);
			switchSearchLayout.setVisibility(View.GONE);
			titleText.setText(title);
			return;
		}
		
		// Keyword search: lsesId becomes "9" for the adapters and filter layout, but the search
		// request itself is sent with category "11".
		if (2 == type) {
			//搜索进入店铺分类列表
			keyWords = getIntent().getBundleExtra("lifeBundle").getString("keyWords");
			String searchLsesId = getIntent().getBundleExtra("lifeBundle").getString("searchLsesId");
			themeTitleLayout.setVisibility(View.GONE);
			refreshAddrLayout.setVisibility(View.GONE);
			switchMapLayout.setVisibility(View.GONE);
			switchSearchLayout.setVisibility(View.GONE);
			titleText.setText(keyWords);
			lsesId = "9";
			searchShops(requestQueue, keyWords , userId, "11");
		}else if (type == 4) 
		{
			switchMapLayout.setVisibility(View.GONE);
			switchSearchLayout.setVisibility(View.GONE);
			loadShopList(requestQueue, lsesId, "","");
		}else if (5 == type) {
			loadShopList(requestQueue, "9", "", "");
		}else {
			loadShopList(requestQueue, lsesId, areaCode,streetCode);
		}
	}
	
	//根据分类切换筛选布局的位置
	private void updateSortLayout(){
		// Categories 5 and 9 carry the category grid and banner. For them screenLayout sits in
		// insideScreenLayout and scrolls with the content until ScrollListener pins it. The
		// child-count checks keep screenLayout from being added twice.
		if ("5".equals(lsesId) || "9".equals(lsesId))
		{
			if (type != 5)
			{
				foodSortLayout.setVisibility(View.VISIBLE);
				// Emptied so the next screening reply starts from an empty list.
				if (!"".equals(classList) && !"null".equals(classList))
					classList.clear();
				if (topScreenLayout.getChildCount() > 0)
					topScreenLayout.removeView(screenLayout);
				if (insideScreenLayout.getChildCount() <= 0)
					insideScreenLayout.addView(screenLayout);
				// Both requests go out on every call of this method.
				loadScreening(lsesId);
				loadAds(lsesId);
				//设置滑动监听	
				scrollView.setOnScrollListener(new ScrollListener());
			}else {
				foodSortLayout.setVisibility(View.GONE);
				if (insideScreenLayout.getChildCount() > 0)
					insideScreenLayout.removeView(screenLayout);
				if (topScreenLayout.getChildCount() == 0)
					topScreenLayout.addView(screenLayout);
			}
		}else
		{
			// Other categories show neither grid nor banner. screenLayout leaves
			// insideScreenLayout and is added to topScreenLayout only when that holder has no
			// children.
			foodSortLayout.setVisibility(View.GONE);
			viewPagerLayout.setVisibility(View.GONE);
			if (insideScreenLayout.getChildCount() > 0)
				insideScreenLayout.removeView(screenLayout);
			if (topScreenLayout.getChildCount() > 0)
				topScreenLayout.removeView(screenLayout);
			else
				topScreenLayout.addView(screenLayout);
		}
	}
	
	//加载总类下的筛选数据 
	private void loadScreening(String lsesId)
	{
		// Same endpoint as loadRootCategories and loadChildCategories, with this category as
		// parentId; ClassListCallback receives the reply.
		HashMap<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("parentId", lsesId);
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/app/lsesClass/getScreeningAndRanking.do",
				 map, new ClassListCallback(this));
	}
	
	//绑定美食分类
	final void bindFoodSortPages()
	{
		// Must run after classList is filled. Category 9 needs at least 9 entries and 5 at least
		// 16, or get(i) throws IndexOutOfBoundsException; any other lsesId leaves gridItems empty
		// and pageCount 0.
		gridItems = new ArrayList<ProductInfo>();
		if ("9".equals(lsesId)) 
		{
			//类型为9时去掉集合中的第一项
			paddingText.setVisibility(View.VISIBLE);
			// The first entry is removed from classList itself, not from a copy. Grid positions
			// and classList indexes therefore stay equal (grid item i is classList item i), which
			// ClassItemClickListener relies on.
			classList.remove(0);
			for (int i = 0; i < 8; i++) {
				gridItems.add(classList.get(i));
			}
		}else if ("5".equals(lsesId)) 
		{
			paddingText.setVisibility(View.GONE);
			for (int i = 0; i < 16; i++) {
				gridItems.add(classList.get(i));
			}
		}
		buildGridPages();
		// 8 items make one page and no dots; 16 make two pages and two dots.
		if (pageCount > 1) 
		{
			pointGroup.setVisibility(View.VISIBLE);
			buildPageIndicators();
		}else {
			pointGroup.setVisibility(View.GONE);
		}
		GridViewPagerAdapter pagerAdapter = new GridViewPagerAdapter(this,gridViews);
		foodSortPager.setAdapter(pagerAdapter);
		foodSortPager.setOnPageChangeListener(new FoodSortPageListener());
	}
	
	private void buildGridPages()
	{
		// Eight items per page in four columns, so two rows. The float division lets ceil round
		// up: 9 items give 2 pages, where integer division would give 1.
		pageCount = (int)Math.ceil(gridItems.size() / 8f);
		gridViews = new ArrayList<GridView>();
		for (int i = 0; i < pageCount; i++) {
			GridView gridView = new GridView(this);
			gridView.setNumColumns(4);
			gridView.setGravity(Gravity.CENTER);
			gridView.setVerticalSpacing(10);
			gridView.setHorizontalSpacing(10);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// Each adapter is handed the whole gridItems list together with its page index i.
			PagedGridAdapter adapter = new PagedGridAdapter(this, gridItems, i);
			gridView.setAdapter(adapter);
			// The 0 is ignored by ClassItemClickListener, which finds the clicked entry from
			// currentPage instead.
			gridView.setOnItemClickListener(new ClassItemClickListener(0));
			gridViews.add(gridView);
		}
	}
	
	private void buildPageIndicators(){
		pageIndicators = new ImageView[pageCount];
		// Old dots are removed first so a rebuild does not append a second set; dot 0 starts
		// focused to match the pager's first page.
		pointGroup.removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			pageIndicators[i] = imageView;
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.page_indicator_focused);
			}else {
				imageView.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			pointGroup.addView(pageIndicators[i]);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// getTop is 0 until layout has run, so the pin offset is read once the window has focus.
		// The null check covers the offline start, where bindViews never ran.
		if (hasFocus && insideScreenLayout != null) {
			insideScreenTop = insideScreenLayout.getTop();
		}
	}
	
	private void initTabText(){
		orangeColor = getResources().getColor(R.color.orange);
		normalColor = getResources().getColor(R.color.tab_title_normal_color);
		homeNameText.setTextColor(normalColor);//设置默认标题颜色
		homePlaceText.setTextColor(normalColor);
		homeSortText.setTextColor(normalColor);
		homeScreeningText.setTextColor(normalColor);
		// Tab modes 0 to 3 are category, area, smart sort and screening; TabClickListener maps
		// them to the two kinds of popup.
		homeNameLayout.setOnClickListener(new TabClickListener(0));
		homePlaceLayout.setOnClickListener(new TabClickListener(1));
		homeSortLayout.setOnClickListener(new TabClickListener(2));
		homeScreeningLayout.setOnClickListener(new TabClickListener(3));
		// These six classes hide the area tab and its divider; the other texts are the same in
		// every branch.
		if ("超市".equals(className) || "水果".equals(className) || "糕点".equals(className)
				|| "夜宵".equals(className)||"订水".equals(className)||"订奶".equals(className)) 
		{
			homeNameText.setText("全部");
			homePlaceLayout.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
			homeScreeningText.setText("筛选");
			homeSortText.setText("智能排序");
			searchText.setText("请输入搜索内容");
			
		}else if ("美食".equals(className)) 
		{
			homeNameText.setText("全部");
			homePlaceText.setText("附近");
			homeSortText.setText("智能排序");
			homeScreeningText.setText("筛选");
			searchText.setText("请输入搜索内容");
		}else{
			homeNameText.setText("全部");
			homePlaceText.setText("附近");
			homeSortText.setText("智能排序");
			homeScreeningText.setText("筛选");
			searchText.setText("请输入搜索内容");
		}
	}
	
	//分类及区域弹窗
	private void showPopup(int width,int height,final TextView menuTextView,final int ordination){
		// A fresh layout and fresh lists are inflated on every open, so nothing is carried over
		// from an earlier popup.
		popupView = (LinearLayout) inflater.inflate(R.layout.popup_category, null);
		rootCategoryList = (ListView) popupView.findViewById(R.id.rootcategory);
		// Each list gets the full width and half the given height, while the window itself gets
		// the full height.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height/2);
		rootCategoryList.setLayoutParams(params);
		if (ordination == 0) 
		{
			// Mode 0 loads the top-level categories with parentId "0". Mode 1 loads districts for
			// the current adCode.
			loadRootCategories();
			
		}else if (ordination == 1){
			loadAreaList();
		}
		childCategoryList = (ListView) popupView.findViewById(R.id.childcategory);
		childCategoryList.setLayoutParams(params);
		// The focusable flag lets the popup receive touch and key events itself.
		sortPopup = new PopupWindow(popupView, width,height, true);
		// An empty background is set so touches outside the window dismiss it.
		sortPopup.setBackgroundDrawable(new BitmapDrawable());
		// Anchored under homeNameLayout for both tabs, offset 5 px right and 1 px down.
		sortPopup.showAsDropDown(homeNameLayout,5,1);
		sortPopup.update();
		sortPopup.setOnDismissListener(new PopupDismissListener(this, menuTextView));
		// Root-list clicks go to AreaFilterItemClickListener and child-list clicks to
		// SortFilterItemClickListener; both get the mode and the tab text to update.
		rootCategoryList.setOnItemClickListener(new AreaFilterItemClickListener(this, ordination, menuTextView));
		childCategoryList.setOnItemClickListener(new SortFilterItemClickListener(this, ordination, menuTextView));
		
	}
	
	private void loadRootCategories(){
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		// parentId "0" asks the category endpoint used by loadScreening for its top level.
		map.put("parentId", "0");
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/app/lsesClass/getScreeningAndRanking.do", (HashMap<String, String>) map,
				new RootCategoryCallback(this));
	}
	
	private void loadAreaList(){
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		// Appending "" turns a null adCode into the text "null" instead of failing.
		map.put("adCode", adCode+"");
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/app/lifeServices/getAreaList.do",
				(HashMap<String, String>) map, new AreaCallback(
						this));
	}
	/**
	 * childLsesId is sent as parentId, and show is passed through to AreaClassCallback unchanged.
	 */
	void loadChildCategories(String childLsesId,int show){
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("parentId", childLsesId+"");
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/app/lsesClass/getScreeningAndRanking.do", (HashMap<String, String>) map,
				new AreaClassCallback(this, show));
	}
	//加载父级所有行政区域
	final void loadParentAreas(String adCode)
	{
		// Sends the adCode argument, which shadows the field, and AreaListCallback gets the reply.
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("adCode", adCode+"");
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/app/lifeServices/getParentAreaList.do"
		,(HashMap<String, String>) map, new AreaListCallback(this));
	}
	
	/**
	 * attrType 0 loads smart-sort options and 1 screening options. The request goes out before the
	 * window opens, so the list fills in once the reply arrives.
	 */
	private void showSortPopup(int attrType,TextView menuTextView){
		LinearLayout sortLayout = (LinearLayout) inflater.inflate(R.layout.popup_homesort, null);
		sortListView = (ListView) sortLayout.findViewById(R.id.popup_homeSort);
		//为sortListView加载数据
		loadSortOptions(attrType);
		// Width follows secondLinear; the height wraps the list.
		sortPopup = new PopupWindow(sortLayout, secondLinear.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);
		sortPopup.setBackgroundDrawable(new BitmapDrawable());
		sortPopup.showAsDropDown(homeNameLayout,5,1);
		sortPopup.update();
		sortPopup.setOnDismissListener(new FilterDismissListener(this, menuTextView));
	}
	
	private void loadSortOptions(int attrType){
		// The lsesId sent is a parent category. Null or "null" gives 0, a parent of 0 falls back
		// to mainLsesId, and any other value is used as it is. For example, screenParentId "0"
		// with mainLsesId "9" sends 9. A non-numeric id makes parseInt throw
		// NumberFormatException.
		int sortParenId ;
		if ("null".equals(screenParentId) || screenParentId == null)
			sortParenId = 0;
		else if (Integer.parseInt(screenParentId) == 0)
			sortParenId = Integer.parseInt(mainLsesId);
		else
			sortParenId = Integer.parseInt(screenParentId);
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("attrType", attrType+"");
		map.put("lsesId", sortParenId+"");
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/app/lifeServices/getIntelligentSorting.do",
				(HashMap<String, String>) map, new MerchantAttributeCallback(
						this, attrType));
	}
	
	private void loadMerchantOrder(){
		// Asks for pages of 6 shops ordered by the chosen screening attribute at the current
		// position; ShopListAppendCallback handles the reply. Callers reset page and shops before
		// a new choice.
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("attrId", attrId+"");
		map.put("lsesId", merchantLsesId+"");
		map.put("lat", latitude+"");
		map.put("lng", longitude+"");
		map.put("defaultRecord", 6+"");
		map.put("defaultPage", page+"");
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/app/lifeServices/getOrderByToMerchant.do",
				(HashMap<String, String>) map, new ShopListAppendCallback(this));
	}
	
	/**
	 * 点击返回键，销毁当前页面
	 */
	public void back(View v){
		finish();
	}
	
	/**
	 * 加载URL链接
	 * @param requestQueue
	 */
	private void loadRequest(RequestQueue requestQueue,String url){
		// The URL is called with only the signed base parameters, with no page or location;
		// ShopListFirstPageCallback handles the reply.
		HttpRequestUtils.postRequest(requestQueue, url,
				HttpRequestUtils.buildSignedParams(), new ShopListFirstPageCallback(
						this));
	}
	
	/**
	 * 搜索进入直接加载关键字搜索的店铺信息
	 * @param requestQueue
	 * @param keyWords
	 * @param userId
	 * @param lsesId
	 */
	private void searchShops(RequestQueue requestQueue,String keyWords,String userId,String lsesId){
		
		// Location and page go with the keywords, so the search path also runs only after
		// onLocationChanged has set latitude and longitude.
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("keyWords", keyWords);
		map.put("userId", userId);
		map.put("lsesId", lsesId);
		map.put("lat", latitude + "");
		map.put("lng", longitude + "");
		map.put("page", page + "");
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/app/lifeServices/searchShopsByKeyWords.do",
				(HashMap<String, String>) map, new ShopListPagedCallback(
						this));
	}
	
	/**
	 * 加载店铺分类列表
	 * @param requestQueue
	 * @param lsesId
	 */
	final void loadShopList(RequestQueue requestQueue,String lsesId,String areaCode, String streetCode)
	{
		// The lsesId argument, not the field, decides the category, which lets type 5 ask for 9
		// without changing the field. Area, street and the smart-sort attrValue narrow the list.
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		if(!"null".equals(latitude) && !"null".equals(longitude))
		{
			map.put("lat", latitude + "");
			map.put("lng", longitude + "");
		}
		map.put("lsesId", lsesId + "");
		map.put("page", page + "");
		map.put("areaCode", areaCode);
		map.put("streetCode", streetCode);
		map.put("attrValue", attrValue);
		if (5 == type) 
			map.put("recommendType", "2");
		map.put("status", "1");
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/app/lifeServices/getShopsList.do",
				(HashMap<String, String>) map, new ShopListCallback(this));
	}
	
	//绑定店铺列表List<LsesShops>
	final void bindShopList()
	{
		// Adapter choice: takeaway 8 goes first, then category 11 uses ShopListAdapter, and the
		// rest use MerchantListAdapter. Each gets the shared shops list, and the loading dialog is
		// dismissed on every path.
		shopListView.setVisibility(View.VISIBLE);
		if (takeaway == 8) {
			merchantAdapter = new TakeawayShopListAdapter(this, shops, lsesId,latitude,longitude,"");
			shopListView.setAdapter(merchantAdapter);
		}else if ("11".equals(lsesId)) 
		{
			serviceListAdapter = new ShopListAdapter(this, shops,lsesId);
			shopListView.setAdapter(serviceListAdapter);
			
		}else {
			if ("5".equals(lsesId) || "9".equals(lsesId)) 
				updateSortLayout();
			shopListAdapter = new MerchantListAdapter(this,shops, keyword, className, takeaway,checkInDay, checkOutDay, numBetweenDays,lsesId,parentId);
			shopListView.setAdapter(shopListAdapter);
			shopListView.setFocusable(false);
		}
		dialog.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switch_map_moldeLay://切换地图模式
			// The map screen gets the launch category, name and parent in its own lifeBundle, with
			// the stay dates as top-level extras.
			Intent intent = new Intent(this,MapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("lsesId", mainLsesId);
			bundle.putString("name", className);
			intent.putExtra("checkInDay", checkInDay);
			intent.putExtra("checkOutDay", checkOutDay);
			intent.putExtra("numBetweenDays", numBetweenDays);
			bundle.putString("parentId", screenParentId);
			intent.putExtra("lifeBundle", bundle);
			startActivity(intent);
			
			break;
		case R.id.switchs_searchLay:
			Intent intent1 = new Intent(HomeDetailsActivity.this, SearchActivity.class);
			intent1.putExtra("type", 2);
			intent1.putExtra("lsesId", mainLsesId);
			startActivity(intent1);
			break;
		case R.id.ll_refresh_addr:
			//点击刷新时重新定位
			locationClient.onDestroy();
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			locationOption.setOnceLocation(true);//定位一次
			locationClient.setLocationListener(this);
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * mode matches the attrType of the open popup, 0 for smart sort and 1 for screening. Both
	 * choices reset page to 1 and clear shops before reloading, so the list starts again from its
	 * first page.
	 */
	public class AttributeClickListener implements AdapterView.OnItemClickListener{
		private int mode;
		public AttributeClickListener(int mode) {
			this.mode = mode;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			switch (mode) {
			case 0://智能排序
				page = 1;
				shops.clear();
				dialog.show();
				homeSortText.setText(merchantAttributes.get(position).getAttrName());
				// attrValue stays set and is sent by every later loadShopList call, including area
				// and category reloads.
				attrValue = merchantAttributes.get(position).getAttrValue();
				loadShopList(requestQueue, lsesId, areaCode, streetCode);
				sortPopup.dismiss();
				break;
			case 1:
				dialog.dismiss();
				homeScreeningText.setText(merchantAttributes.get(position).getAttrName());
				// The chosen screen restarts paging and lists the shops that pass it.
				page = 1;
				shops.clear();
				attrId = merchantAttributes.get(position).getAttrId();
				merchantLsesId = merchantAttributes.get(position).getLsesId();
				loadMerchantOrder();
				sortPopup.dismiss();
				break;
			default:
				sortPopup.dismiss();
				break;
			}
		}
	}
	
	public class TabClickListener implements View.OnClickListener{
		private int mode = 0;
		public TabClickListener(int mode) {
			this.mode = mode;
		}
		@Override
		public void onClick(View v) {
			Drawable drawable;
			//图片颜色橙色
			drawable = getResources().getDrawable(R.drawable.screen_up_btn_orange);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			// Scrolls the filter bar up to its pinned offset before the popup opens below
			// homeNameLayout.
			scrollView.smoothScrollTo(0, insideScreenTop);
			scrollEnabled = false;
			switch (mode) {
			case 0:
				homeNameText.setCompoundDrawables(null, null, drawable, null);//画在右边
				homeNameText.setTextColor(orangeColor);
				homePlaceText.setTextColor(normalColor);
				homeSortText.setTextColor(normalColor);
				homeScreeningText.setTextColor(normalColor);
				//显示分类
				showPopup(secondLinear.getWidth(), secondLinear.getHeight(), homeNameText, mode);
				break;
			case 1:
				homePlaceText.setCompoundDrawables(null, null, drawable, null);
				homeNameText.setTextColor(normalColor);
				homePlaceText.setTextColor(orangeColor);
				homeSortText.setTextColor(normalColor);
				homeScreeningText.setTextColor(normalColor);
				//显示区县
				showPopup(secondLinear.getWidth(), secondLinear.getHeight(), homePlaceText, mode);
				break;
			case 2:
				homeSortText.setCompoundDrawables(null, null, drawable, null);
				homeNameText.setTextColor(normalColor);
				homePlaceText.setTextColor(normalColor);
				homeSortText.setTextColor(orangeColor);
				homeScreeningText.setTextColor(normalColor);
				showSortPopup(0,homeSortText);
				break;
			case 3:
				homeScreeningText.setCompoundDrawables(null, null, drawable, null);
				homeNameText.setTextColor(normalColor);
				homePlaceText.setTextColor(normalColor);
				homeSortText.setTextColor(normalColor);
				homeScreeningText.setTextColor(orangeColor);
				showSortPopup(1,homeScreeningText);
			default:
				break;
			}
		}
	}
	/**
	 * 滑动监听，当筛选布局滑至顶端时移动筛选布局到固定位置
	 */
	public class ScrollListener implements MyScrollView.OnScrollListener{

		@Override
		public void onScroll(int y) {
			// With insideScreenTop 600, y 650 moves the bar into topScreenLayout and y 550 moves
			// it back. The parent checks make the move happen only when the line is crossed, since
			// adding a view that still has a parent throws IllegalStateException.
			if (y >= insideScreenTop) 
			{
				if (screenLayout.getParent() != topScreenLayout)
				{
					insideScreenLayout.removeView(screenLayout);
					topScreenLayout.addView(screenLayout);
				}
			}else 
			{
				if (screenLayout.getParent() != insideScreenLayout)
				{
					topScreenLayout.removeView(screenLayout);
					insideScreenLayout.addView(screenLayout);
					
				}
			}
		}
	}
	
	public class FoodSortPageListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// currentPage is read by ClassItemClickListener. index is the dot to focus: with 2
			// pages, position 1 focuses dot 1.
			currentPage = position;
			int index = position % pageCount;
			for (int i = 0; i < pageIndicators.length; i++) 
			{
				if (i == index) {
					pageIndicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
				}else {
					pageIndicators[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int position) {
			
		}
	}
	
	public class ClassItemClickListener implements AdapterView.OnItemClickListener
	{

		public ClassItemClickListener(int index) {
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Pages hold 8 items, so page 1, position 3 maps to classList entry 11. The entry's
			// name is sent as classId and its description as className, along with the stay dates
			// and parent.
			Intent intent = new Intent(HomeDetailsActivity.this, TakeawayItemDetailsActivity.class);
			intent.putExtra("lsesId", lsesId);
			intent.putExtra("classId", classList.get((currentPage*8)+position).getName());
			intent.putExtra("className", classList.get((currentPage*8)+position).getDescription());
			intent.putExtra("takeaway", takeaway);
			intent.putExtra("checkInDay", checkInDay);
			intent.putExtra("checkOutDay", checkOutDay);
			intent.putExtra("numBetweenDays", numBetweenDays);
			intent.putExtra("parentId", parentId);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//无网络时未初始化定位及请求队列
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
		}
		if (requestQueue != null) {
			// cancelAll(this) drops requests tagged with this activity, and stop then halts the
			// queue's dispatcher threads.
			requestQueue.cancelAll(this);
			requestQueue.stop();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	//下拉刷新
    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
    	// The refresh work runs 2 s later on refreshView's message queue, and the view argument is
    	// not used.
    	refreshView.postDelayed(new RefreshTask(this), 2000);
    }

    //上拉加载
    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
    	// Footer loads are also delayed by 2 s and handed to NetworkCheckTask with this activity.
    	refreshView.postDelayed(new NetworkCheckTask(this), 2000);
    }
}
