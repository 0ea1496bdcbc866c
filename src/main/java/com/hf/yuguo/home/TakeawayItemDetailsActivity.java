/*
 * Shows a paged list of shops for one category, with a row of sub-category tabs built from a
 * server reply and fixed sort tabs above it. onCreate reads the caller's extras, then requests the
 * tab data and the first page of shops. requestShops sends page, attrValue and the area and street
 * codes, and shows the loading dialog that bindShopAdapter dismisses. Sub-category tabs, the two
 * sort tabs and header refresh reset page to 1 before requesting again. A footer pull reuses page,
 * attrValue and lastStreetCode to ask for more. The listeners for both replies are separate
 * classes that receive this activity.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.HomeMenuAdapter;
import com.hf.yuguo.home.adapter.MerchantListAdapter;
import com.hf.yuguo.home.adapter.TakeawayShopListAdapter;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.sort.SearchActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.NoNetworkViewHelper;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.LoadingDialog;
import com.hf.yuguo.view.ObservableScrollView;
import com.hf.yuguo.view.xlistview.PullToRefreshView;
import com.hf.yuguo.view.xlistview.PullToRefreshView.OnFooterRefreshListener;
import com.hf.yuguo.view.xlistview.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TakeawayItemDetailsActivity extends Activity implements OnClickListener,
		 OnHeaderRefreshListener, OnFooterRefreshListener {

	private RequestQueue requestQueue;
    private Double geoLat;//纬度
    private Double geoLng;//经度
    /**
     * Sent as areaCode by every shop request made in this class.
     */
    String adCode;//区
    /**
     * Starts at 1. A new tab, sort or header refresh sets it back to 1. Each page shown adds 1,
     * so a footer load asks for the next page.
     */
    int page=1;//当前请求的页码
	/**
	 * lsesId "0" selects the takeaway adapter and skips the stay-related extras; classId, not
	 * lsesId, is what gets sent under the parameter name lsesId.
	 */
	private String lsesId, className;
	private TextView titleText;//头部名称
	ListView shopListView;
	RelativeLayout elseLayout;
	private RelativeLayout searchLayout;
	private LinearLayout secondLinear;
    private RelativeLayout refreshAddrLayout;//顶部的栏目
	private LinearLayout themeTitleLayout;//栏目容器
	private LayoutInflater inflater;//设置xml布局
	TextView homeNameText;//tab的四个内容
	TextView homePlaceText, homeSortText, homeScreeningText;
	private LinearLayout homeNameLayout, homePlaceLayout, homeSortLayout, homeScreeningLayout;//tab布局
	/**
	 * Resolved in initSortTabs; the selected sort tab gets orangeColor and the others get
	 * normalColor.
	 */
	int normalColor, orangeColor;
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	HorizontalScrollView horizontalScroll;
	/**
	 * Shared row list: the sort tabs and header refresh clear it, and each adapter built by
	 * bindShopAdapter is given this same instance.
	 */
	ArrayList<LsesShops> shops;// 数据集
	ToastHelper toaster;
	ImageView tabIndicatorImage;// 滑块
	float tabOffset;// 移动距离
	/**
	 * Shown at the start of every requestShops call and dismissed at the end of bindShopAdapter.
	 */
	Dialog progressDialog;
	ObservableScrollView scrollView;
	private String address;// 定位地址
	/** 下拉刷新View */
	PullToRefreshView pullToRefreshView;
	private String userId;
	private int takeaway;
	private String checkInDay, checkOutDay;
	private int numBetweenDays;
	private String parentId;
	private LinearLayout horizontalScrollLayout;
	/**
	 * Five labels shown, in this order, by the sort popup through HomeMenuAdapter.
	 */
	private List<String> sortItems;// 排序条件
	/**无网络时显示视图*/
    private RelativeLayout emptyLayout;
    private Button emptyButton;
    private View lineView;
    /**
     * Sent with every shop request; only sort tabs 1 and 2 set it here, and nothing in this class
     * resets it, so it carries over to later pages, refreshes and sub-category changes.
     */
    String attrValue = "";
    /** streetCode of the last shop request, reused by paging and refresh. */
    String lastStreetCode = "";
	String classId;
	/**
	 * tab布局
	 */
	private LinearLayout scrollContentLayout;
	/**
	 * Each RadioButton id is idBase plus the tab's index, so the change listener gets the index
	 * back by subtraction, e.g. id 1002 gives index 2.
	 */
	int idBase = 1000;
	/**
	 * Each map needs a "title" for the button text and an "id" that is sent as streetCode when
	 * that tab is chosen; the list must be filled before buildTabRadioButtons runs.
	 */
	List<Map<String, String>> tabMaps = new ArrayList<Map<String, String>>();// tab内容集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_takeaway_item_detailsctivity);
		// initViews must run first, because initData sets listeners and text on the views it
		// finds.
		initViews();
		initData();
	}
	private void initViews() {
		secondLinear = (LinearLayout) findViewById(R.id.secondlinear);
		lineView = findViewById(R.id.lineview);
		themeTitleLayout = (LinearLayout) findViewById(R.id.theme_title);
		// 点击选项TextView
		homeNameText = (TextView) findViewById(R.id.home_name);
		homeNameLayout = (LinearLayout) findViewById(R.id.home_name_lay);
		homePlaceText = (TextView) findViewById(R.id.home_place);
		homePlaceLayout = (LinearLayout) findViewById(R.id.home_place_lay);
		homeScreeningText = (TextView) findViewById(R.id.home_screening);
		homeScreeningLayout = (LinearLayout) findViewById(R.id.home_screening_lay);
		homeSortText = (TextView) findViewById(R.id.home_sort);
		homeSortLayout = (LinearLayout) findViewById(R.id.home_sort_lay);
        //刷新地址栏
        refreshAddrLayout = (RelativeLayout) findViewById(R.id.ll_refresh_addr);
		titleText = (TextView) findViewById(R.id.textView1);//顶部栏目的详情
	    shopListView = (ListView) findViewById(R.id.lv_shangjia);//全部商家列表
	    elseLayout = (RelativeLayout) findViewById(R.id.else_lay);
	    searchLayout = (RelativeLayout) findViewById(R.id.switchs_searchLay);//搜索
		scrollView = (ObservableScrollView) findViewById(R.id.scrollview);
		searchLayout.setOnClickListener(this);
		horizontalScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollLayout = (LinearLayout) findViewById(R.id.horizontalScroll_lay);
		 /**获取布局*/
		scrollContentLayout = (LinearLayout) findViewById(R.id.scroll_lay);
		/**滑块*/
		tabIndicatorImage = (ImageView) findViewById(R.id.img1);
		/**下拉刷新*/
		pullToRefreshView = (PullToRefreshView)findViewById(R.id.pullToRefreshView);
	}
	private void initData() {
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		inflater = LayoutInflater.from(this);
        requestQueue = Volley.newRequestQueue(this);
        SharedPreferences pref = getSharedPreferences("userInfo", 0);
		userId = pref.getString("userId", "");

        toaster = new ToastHelper(this);
        LoadingDialog loadingDialog = new LoadingDialog();
        progressDialog = loadingDialog.createLoadingDialog(TakeawayItemDetailsActivity.this, "数据加载中...");
        shops = new ArrayList<LsesShops>();// 实例化数据集
        // The no-network view is built in code and hidden at the start.
        emptyLayout = new RelativeLayout(this);
        emptyButton=new Button(this);
        NoNetworkViewHelper.showNoNetworkView( this , emptyLayout , emptyButton);
        emptyLayout.setVisibility(View.GONE);
        //------获取传递的数据-----
        Intent intent = getIntent();
		lsesId = intent.getStringExtra("lsesId");
		classId = intent.getStringExtra("classId");
        className = intent.getStringExtra("className");//顶部的栏目内容
        // getDoubleExtra falls back to 0, so a missing extra is sent as lat "0.0" by requestShops.
        geoLat = intent.getDoubleExtra("geoLat", 0);//纬度
        geoLng = intent.getDoubleExtra("geoLng", 0);//经度
		address = intent.getStringExtra("address");//当前地址
        adCode = intent.getStringExtra("adCode");//区
		// A null lsesId also passes this check, so the stay-related extras are read in that case
		// too.
		if (!"0".equals(lsesId)) {
			takeaway = intent.getIntExtra("takeaway", 0);
			checkInDay = intent.getStringExtra("checkInDay");
			checkOutDay = intent.getStringExtra("checkOutDay");
			numBetweenDays = intent.getIntExtra("numBetweenDays", 0);
			parentId = intent.getStringExtra("parentId");
		}
        //顶部栏目的内容
        titleText.setText(className);
        //获取分类与排序的数据
        requestScreeningAndRanking();
		// 初始化排序
		initSortTabs();
		//请求商家列表
		if (geoLat != null && !geoLat.equals("")) {
            // The first page goes out with page 1, an empty attrValue and an empty streetCode; it
            // does not wait for the tab reply requested above.
            requestShops(adCode, "");
		}
	}
    /**
     * 请求分类与排序的数据
     */
    private void requestScreeningAndRanking() {
        // The signed base map from HttpRequestUtils gets the category as parentId, and the reply
        // goes to ShopClassLoadListener along with this activity.
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        // String concatenation turns a null classId into the text "null".
        params.put("parentId", "" + classId);
        HttpRequestUtils.postRequest(requestQueue,
                "https://www.service.example/app/lsesClass/getScreeningAndRanking.do",
                (HashMap<String, String>)params,
                new ShopClassLoadListener(this));
    }
    /**
     * 组装成功之后的分类与排序数据
     */
    final void buildTabRadioButtons(){
        // Each call adds a new RadioGroup to scrollContentLayout, so calling it twice shows two
        // rows of tabs.
        final RadioGroup radioGroup= new RadioGroup(this);
        radioGroup.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        scrollContentLayout.addView(radioGroup);
        for(int i = 0 ; i < tabMaps.size(); i++){
            Map<String,String> map = tabMaps.get(i);
            RadioButton radioButton = new RadioButton(this);
            radioButton.setButtonDrawable(android.R.color.transparent);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT , 17);
            radioButton.setLayoutParams(params);
            radioButton.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, and the indicator width below includes the 40 on the left
            // and the 40 on the right.
            radioButton.setPadding(40, 15, 40, 15);
            radioButton.setId(idBase + i);
            radioButton.setText(map.get("title"));
            radioButton.setTextColor(getResources()
                    .getColorStateList(R.drawable.radiobtn_selector));
            // The tab's map is stored on the button as its tag, so the change listener can read
            // its "id".
            radioButton.setTag(map);
            // The first button is checked before the change listener is attached, so this does not
            // send a shop request.
            if (i == 0) {
                // 默认选中第一项
                radioButton.setChecked(true);
                /**初始化滑块*/
                int defWidth = (int) radioButton.getPaint().measureText(map.get("title"));
                // The indicator starts as wide as the first title's measured text plus both
                // paddings, e.g. 56 px of text gives 56 + 40 + 40 = 136 px, and it is 4 px tall.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(defWidth + radioButton.getPaddingLeft() + radioButton.getPaddingRight(), 4);
                tabIndicatorImage.setLayoutParams(lp);
            }
            radioGroup.addView(radioButton);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int curTabIndex = checkedId - idBase;
                RadioButton radioButton = (RadioButton) radioGroup
                        .getChildAt(curTabIndex);
                Map<String, String> map = (Map<String, String>) radioButton
                        .getTag();
                // page goes back to 1 before the request, so the new tab starts at its first page;
                // attrValue is kept.
                page = 1;
                // The tab's "id" value is sent as the streetCode.
                requestShops(adCode,map.get("id"));
                // The indicator takes the button's laid-out width and its left edge.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(radioButton.getMeasuredWidth(), 4);
                int distance_x = radioButton.getLeft();

                // A top margin of measured height minus 4 places the 4 px bar on the button's
                // bottom edge, e.g. a 90 px tall button gives a top margin of 86.
                lp.setMargins(distance_x, radioButton.getMeasuredHeight() - 4, 0,
                        0);
                tabIndicatorImage.setLayoutParams(lp);
            }
        });
    }
    /**
     * 根据区域与分类装配商家列表
     * @param areaCode 区
     * @param streetCode areaCode地区下的街道code
     */
    final void requestShops(String areaCode,String streetCode){
        progressDialog.show();
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("lsesId", "" + classId);
        params.put("lat", "" + geoLat);
        params.put("lng", "" + geoLng);
        // page is sent as it stands, because this method never changes it; callers set it to 1
        // first when they want the first page.
        params.put("page", ""+page);
        params.put("attrValue", attrValue);
        params.put("areaCode", areaCode);
        params.put("streetCode", streetCode);
        lastStreetCode = streetCode;
        params.put("status", "1");
        HttpRequestUtils.postRequest(requestQueue,
                "https://www.service.example/app/lifeServices/getShopsList.do",
                (HashMap<String, String>)params ,
                new ShopListResponseListener(this));
    }
    /**
     * 装配商家列表
     */
    final void bindShopAdapter(){

        // lsesId "0" selects the takeaway adapter with the location and address; any other value,
        // null included, gets the merchant adapter with the stay extras read in initData.
        if ("0".equals(lsesId)) {
            // A new adapter is built on each call over the shared shops list, so the ListView is
            // rebound to that same list every time.
            TakeawayShopListAdapter adapter = new TakeawayShopListAdapter(this, shops, "0", geoLat, geoLng, address);
            shopListView.setAdapter(adapter);
        } else {
            MerchantListAdapter adapter = new MerchantListAdapter(this, shops, "", className, takeaway, checkInDay, checkOutDay, numBetweenDays, lsesId, parentId);
            shopListView.setAdapter(adapter);
            shopListView.setFocusable(false);
        }
        shopListView.setFocusable(false);
        progressDialog.dismiss();
    }
	/**
	 * 初始化排序Tab
	 */
	@SuppressWarnings("deprecation")
	private void initSortTabs() {
		// 初始化TextView颜色
		orangeColor = getResources().getColor(R.color.orange);
		normalColor = getResources().getColor(R.color.tab_title_normal_color);
		homeNameText.setTextColor(normalColor);
		homePlaceText.setTextColor(normalColor);
		homeSortText.setTextColor(normalColor);
		homeScreeningText.setTextColor(normalColor);

		// 点击监听
		homeNameLayout.setOnClickListener(new TabClickListener(0));
		homePlaceLayout.setOnClickListener(new TabClickListener(1));
		homeSortLayout.setOnClickListener(new TabClickListener(2));
		homeScreeningLayout.setOnClickListener(new TabClickListener(3));

		// 初始化排序条件
		sortItems = new ArrayList<String>();
		sortItems.add(0, "评分最高");
		sortItems.add(1, "速度最快");
		sortItems.add(2, "距离最近");
		sortItems.add(3, "销量最高");
		sortItems.add(4, "人均最低");

		// 排序
		homeNameText.setText("综合排序");
		// Only modes 1 and 2 send their own sort value, through attrValue; sortItems is used only
		// by the popup.
		homePlaceText.setText("销量最高");
		homeSortText.setText("距离最近");
		// 筛选
		homeScreeningText.setText("筛选");

	}
    /**系统点击事件*/
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Only searchLayout is wired to this listener in this class; it opens SearchActivity
            // with type 5 and the current location and address.
            case R.id.switchs_searchLay://搜索店铺

                intent = new Intent(this, SearchActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("geoLat", geoLat);
                intent.putExtra("geoLng", geoLng);
                intent.putExtra("address", address);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
	/**
	 * tab 点击事件
	 */
	 public  class TabClickListener implements OnClickListener {

		/**
		 * Fixed per instance; initSortTabs creates one listener per tab, with modes 0 to 3.
		 */
		private int mode = 0;

		public TabClickListener(int mode) {
			this.mode = mode;
		}

		@Override
		public void onClick(View v) {
			Drawable upDrawable, downDrawable;
			// The orange up arrow is loaded on every click but is placed only in mode 0.
			upDrawable = getResources().getDrawable(
					R.drawable.screen_up_btn_orange);
			upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(),
					upDrawable.getMinimumHeight());

			switch (mode) {
			case 0://综合排序
				homeNameText.setCompoundDrawables(null, null, upDrawable, null);
				homeNameText.setTextColor(orangeColor);
				homePlaceText.setTextColor(normalColor);
				homeSortText.setTextColor(normalColor);
				homeScreeningText.setTextColor(normalColor);

				// Mode 0 sends no request itself; it only highlights the tab and opens the sort
				// popup.
				showSortPopup();
				break;
			case 1://销量最高
				// Modes 1 and 2 scroll to the top, restore the first tab's label and down arrow,
				// clear the rows and reset page before requesting.
				scrollView.smoothScrollTo(0, 0);
				homeNameText.setTextColor(normalColor);
				homePlaceText.setTextColor(orangeColor);
				homeSortText.setTextColor(normalColor);
				homeScreeningText.setTextColor(normalColor);
				homeNameText.setText("综合排序");
				downDrawable = getResources().getDrawable(
						R.drawable.screen_down_btn);
				downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(),
						downDrawable.getMinimumHeight());
				homeNameText.setCompoundDrawables(null, null, downDrawable, null);
				page=1;
				shops.clear();
                attrValue = "18";
                // An empty streetCode drops any sub-category tab chosen earlier, and requestShops
                // stores it as lastStreetCode for later pages.
                requestShops(adCode,"");
				break;
			case 2://距离最近
				scrollView.smoothScrollTo(0, 0);
				homeNameText.setTextColor(normalColor);
				homePlaceText.setTextColor(normalColor);
				homeSortText.setTextColor(orangeColor);
				homeScreeningText.setTextColor(normalColor);
				homeNameText.setText("综合排序");
				downDrawable = getResources().getDrawable(
						R.drawable.screen_down_btn);
				downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(),
						downDrawable.getMinimumHeight());
				homeNameText.setCompoundDrawables(null, null, downDrawable, null);
				page=1;
				shops.clear();
				attrValue = "13";
                requestShops(adCode,"");
				break;
			case 3://筛选
				// The filter tab only shows a toast; attrValue and the rows stay as they were.
				toaster.show("敬请期待...");
				break;
			default:
				break;
			}
		}

	}
	/**
	 * 显示排序下拉列表
	 */
	private void showSortPopup() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popup_homesort, null);
		ListView listView = (ListView) view.findViewById(R.id.popup_homeSort);
		HomeMenuAdapter adapter = new HomeMenuAdapter(sortItems, this);
		listView.setAdapter(adapter);
		// The width follows secondLinear, so the popup spans that bar; the last argument makes it
		// focusable, so it takes touches and the back key.
		final PopupWindow popupWindow = new PopupWindow(view,
				secondLinear.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that touches outside the popup can close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(homeNameLayout, 5, 1);
		popupWindow.update();

		// Dismissal and item picks are handled by separate listener classes that receive this
		// activity; the item listener also receives the popup.
		popupWindow.setOnDismissListener(new TakeawayItemSortDismissListener(this));
		/**
		 * listView的点击事件
		 */
		listView.setOnItemClickListener(new TakeawayItemSortItemClickListener(this, popupWindow));

	}
    /**上拉加载*/
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After a 2000 ms delay, the next request reuses the current page, attrValue and
        // lastStreetCode.
        pullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestShops(adCode,lastStreetCode);
                // The footer is closed as soon as the request is queued, not when its reply
                // arrives.
                pullToRefreshView.onFooterRefreshComplete();
            }
        }, 2000);
    }
	/**
	 * 刷新数据
	 *
	 * @param view
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;// 刷新后页数从1开始
				shops.clear();// 清空数据
				// Reusing lastStreetCode keeps the chosen sub-category tab; attrValue is kept as
				// well.
				requestShops(adCode,lastStreetCode);
				pullToRefreshView.onHeaderRefreshComplete();
			}
		}, 2000);
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still waiting in it are not
        // dispatched after the activity is gone.
        requestQueue.stop();
    }
    /**头部点击事件*/
    public void back (View view) {
        this.finish();
    }
}
