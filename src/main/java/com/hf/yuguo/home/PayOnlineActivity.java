/*
 * Shows a pageable list of shops near the device, with four filter tabs. onCreate binds views and
 * starts a one-shot AMap location request. onLocationChanged stores the coordinates and city
 * adCode, or fixed fallback values on failure, then calls loadShopData. loadShopData picks one of
 * three signed POST shop queries from the "activityTag" intent extra and wires up the tabs.
 * Listener classes that receive this activity handle each reply, and showShopList binds the
 * resulting shopList. Tabs open popups whose lists are filled by further requests; these need the
 * inflater, colours and listeners that only loadShopData and setupTabs set, so nothing works
 * before the location callback.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.hf.yuguo.home.adapter.PayOnlineShopListAdapter;
import com.hf.yuguo.model.AreaList;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.model.MerchantAttribute;
import com.hf.yuguo.utils.EmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.NetworkUtils;
import com.hf.yuguo.utils.NoNetworkViewHelper;
import com.hf.yuguo.view.LoadingDialog;
import com.hf.yuguo.view.NoScrollListview;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own location listener and pull-to-refresh listener; both refresh callbacks defer
 * their work to tasks posted on the refresh view.
 */
public class PayOnlineActivity extends Activity implements AMapLocationListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Starting coordinates; onLocationChanged either overwrites them with the fix or writes these
     * same values back on failure.
     */
    Double longitude = 104.058366;
    Double latitude = 30.676724;
    private EditText searchEdit;//搜索栏
    /**
     * Filled by onLocationChanged and sent as the adCode parameter of loadAreaList.
     */
    private String cityAdCode;//城市adCode
    private LinearLayout qrCodeLayout;//二维码scan
    private TextView tabNameText, tabPlaceText, tabSortText, tabScreeningText;//绑定控件
    private LinearLayout tabNameLayout, tabPlaceLayout, tabSortLayout, tabScreeningLayout;
    private int orangeColor;
    int normalColor;
    private LayoutInflater inflater;
    PopupWindow popupWindow;
    private LinearLayout secondLinear;
    LinearLayout categoryPopupLayout;
    ListView childCategoryList, rootCategoryList, sortList;
    private PayOnlineShopListAdapter shopAdapter;
    private TextView currentLocationText;
    private RequestQueue requestQueue;
    NoScrollListview shopListView;
    PullToRefreshView refreshView;
    List<LsesShops> shopList;
    List<AreaList> areaList, parentAreaList;
    List<MerchantAttribute> merchantAttributes;
    /**
     * Page number sent by all three shop loaders; FilterItemClickListener resets it to 1 before
     * reloading.
     */
    int page = 1;
    private String unusedTextD, unusedTextE, unusedTextN;
    String currentParentId;
    private int filterMode = 0;
    /**
     * lsesId is passed to the shop loaders, which send null as an empty string, and to the list
     * adapter.
     */
    String userId, lsesId, sortType, sortId, hotWord;
    /**
     * True until a loading dialog exists; showLoadingDialog only builds one while this is true,
     * and loadShopData clears it when it builds the dialog itself.
     */
    private boolean needLoading = true;
    /**
     * Read from the intent in loadShopData with default 0; only 1, 2 and 3 trigger a shop request.
     */
    int activityTag;
    Dialog loadingDialog;
    RelativeLayout emptyLayout, noDataLayout;
    Button noDataButton;
    boolean unusedFlagT = false, unusedFlagV = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay_online);
        // The queue must exist before any request; onDestroy cancels and stops it.
        requestQueue = Volley.newRequestQueue(this);
        bindViews();
        bindClickListeners();
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        // One-shot mode delivers a single result, so onLocationChanged, and with it loadShopData,
        // normally runs once per launch.
        locationOption.setOnceLocation(true);
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(locationOption);
        // Shop loading is started from the location callback, not from here.
        locationClient.startLocation();
    }

    private void bindClickListeners() {
        searchEdit.setOnClickListener(new SearchNavigateListener(this));//搜索监听
        qrCodeLayout.setOnClickListener(new ScanClickListener(this));//二维码scan监听
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // AMap reports success with error code 0; a null result or any other code takes the
        // fallback branch.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            currentLocationText.setText(aMapLocation.getAddress().toString());
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            cityAdCode = aMapLocation.getAdCode();
            // Called only after the coordinates and adCode are stored, because every shop request
            // reads them.
            loadShopData();
        } else {
            Toast.makeText(this, "请允许乐享获取您的定位服务", Toast.LENGTH_SHORT).show();
            longitude = 104.058366;
            latitude = 30.676724;
            //adCode成都：510105
            cityAdCode = "510105";
            loadShopData(); //无法获取地位时显示成都
        }
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        tabNameText = (TextView) findViewById(R.id.home_name);
        tabNameLayout = (LinearLayout) findViewById(R.id.home_name_lay);
        tabPlaceText = (TextView) findViewById(R.id.home_place);
        tabPlaceLayout = (LinearLayout) findViewById(R.id.home_place_lay);
        tabScreeningText = (TextView) findViewById(R.id.home_screening);
        tabScreeningLayout = (LinearLayout) findViewById(R.id.home_screening_lay);
        tabSortText = (TextView) findViewById(R.id.home_sort);
        tabSortLayout = (LinearLayout) findViewById(R.id.home_sort_lay);
        secondLinear = (LinearLayout) findViewById(R.id.secondlinear);
        shopListView = (NoScrollListview) findViewById(R.id.lv_shangjia);
        refreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
        currentLocationText = (TextView) findViewById(R.id.current);
        qrCodeLayout = (LinearLayout) findViewById(R.id.layout_qr_code);
        searchEdit = (EditText) findViewById(R.id.search_edit_pay);
    }

    /**
     * Reads userId, which is empty when unset, and registers the refresh listeners. It then builds
     * the hidden no-network and empty views, makes sure loadingDialog exists, sends the query for
     * activityTag and finally sets up the tabs. The inflater used by both popups is assigned here,
     * so popups depend on this having run.
     */
    final void loadShopData() {
        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = preferences.getString("userId", "");
        inflater = LayoutInflater.from(this);

        refreshView.setOnHeaderRefreshListener(this);//设置刷新监听
        refreshView.setOnFooterRefreshListener(this);//设置加载监听

        activityTag = getIntent().getIntExtra("activityTag", 0);
        // A fresh list replaces any earlier one; showShopList later hands it to a new adapter.
        shopList = new ArrayList<>();
        noDataLayout = new RelativeLayout(this);
        noDataButton = new Button(this);
        NoNetworkViewHelper.showNoNetworkView(this, noDataLayout, noDataButton);
        noDataLayout.setVisibility(View.GONE);

        emptyLayout = new RelativeLayout(this);
        EmptyViewHelper.showEmptyView(this, emptyLayout, "更多商家接入中...", R.drawable.ic_no_result);
        emptyLayout.setVisibility(View.GONE);

        // Creates loadingDialog here if onResume did not, so every reply can dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog().createLoadingDialog(PayOnlineActivity.this, "数据加载中...");
            // Cleared so a later onResume does not build a second dialog.
            needLoading = false;
        }
        // Example: tag 3 reads the "hotWord" extra and runs searchShops; tag 0 or any other value
        // sends no request.
        if (activityTag == 1) {
            loadCouponShops(lsesId);
        } else if (activityTag == 2) {
            loadNewShops(lsesId);
        } else if (activityTag == 3) {
            hotWord = getIntent().getStringExtra("hotWord");
            searchShops(hotWord, userId);
        }

        // Tabs are set up last, so tab clicks have no listener until the first data load has been
        // started.
        setupTabs();
    }


    /**
     * 请求数据
     */
    void loadCouponShops(String lsesId) {
        // Starts from the signed base parameters; the cast below assumes buildSignedParams returns
        // a HashMap.
        Map<String, String> hashMap = HttpRequestUtils.buildSignedParams();
        if (lsesId == null){
            hashMap.put("lsesId", "");
        } else {
            hashMap.put("lsesId", lsesId);
        }
        // Numbers become strings by concatenation, e.g. page 1 gives "1" and latitude 30.676724
        // gives "30.676724".
        hashMap.put("page", "" + page);
        hashMap.put("lat", "" + latitude);
        hashMap.put("lng", "" + longitude);
        // Replies go to ShopFilterListener, while loadNewShops uses ShopListListener and
        // searchShops uses ShopSyncListener.
        HttpRequestUtils.postRequest(requestQueue, "https://www.lifeshop.example/yg/lifeServices/getCouponShops.do", (HashMap<String, String>) hashMap, new ShopFilterListener(this));
    }


    /**
     * 加载最新商家数据列表
     */
    void loadNewShops(String lsesId) {
        Map<String, String> hashMap = HttpRequestUtils.buildSignedParams();
        if (lsesId == null){
            hashMap.put("lsesId", "");
        } else {
            hashMap.put("lsesId", lsesId);
        }
        hashMap.put("page", "" + page);
        hashMap.put("lat", "" + latitude);
        hashMap.put("lng", "" + longitude);
        // Same parameters as loadCouponShops; only the endpoint and reply listener differ.
        HttpRequestUtils.postRequest(requestQueue, "https://www.lifeshop.example/yg/lifeServices/getNewShops.do", (HashMap<String, String>) hashMap, new ShopListListener(this));
    }


    /**
     * 按关键词搜索商家
     */
    void searchShops(String hotWord, String userId) {
        // Clears the list before the request, so an empty response leaves an empty list. Relies on
        // loadingDialog having been created in onResume or loadShopData.
        loadingDialog.show();
        shopList.clear();
        Map<String, String> hashMap = HttpRequestUtils.buildSignedParams();
        hashMap.put("keyWords", hotWord);
        hashMap.put("userId", userId);
        hashMap.put("lsesId", "9");
        hashMap.put("lat", "" + latitude);
        hashMap.put("lng", "" + longitude);
        // Page is sent as well, so search results follow the same paging as the other queries.
        hashMap.put("page", "" + page);
        HttpRequestUtils.postRequest(requestQueue, "https://www.lifeshop.example/yg/lifeServices/searchShopsByKeyWords.do", (HashMap<String, String>) hashMap, new ShopSyncListener(this));
    }

    /**
     * 绑定列表
     */
    final void showShopList() {
        // Rebuilds the adapter on every call from the current shopList, lsesId and activityTag.
        // The dismiss below needs loadingDialog, which loadShopData guarantees.
        shopAdapter = new PayOnlineShopListAdapter(this, shopList, lsesId, activityTag);
        shopListView.setAdapter(shopAdapter);
        loadingDialog.dismiss();
    }

    /**
     * 设置tab列表的自定义事件
     */
    private void setupTabs() {
        // TabClickListener reads these two colours, which is another reason tabs only work after
        // setupTabs.
        orangeColor = getResources().getColor(R.color.orange);
        normalColor = getResources().getColor(R.color.tab_title_normal_color);
        tabNameText.setTextColor(normalColor);
        tabPlaceText.setTextColor(normalColor);
        tabSortText.setTextColor(normalColor);
        tabScreeningText.setTextColor(normalColor);

        // The tab index given here selects the matching case in TabClickListener.onClick.
        tabNameLayout.setOnClickListener(new TabClickListener(0));
        tabPlaceLayout.setOnClickListener(new TabClickListener(1));
        tabSortLayout.setOnClickListener(new TabClickListener(2));
        tabScreeningLayout.setOnClickListener(new TabClickListener(3));

        tabNameText.setText("全部");
        tabPlaceText.setText("附近");
        tabSortText.setText("智能排序");
        tabScreeningText.setText("筛选");
    }

    /**
     * 打开分类的popup
     */
    private void showCategoryPopup(int width, int height, TextView tab, int type) {
        categoryPopupLayout = (LinearLayout) inflater.inflate(R.layout.popup_category, null);
        rootCategoryList = (ListView) categoryPopupLayout.findViewById(R.id.rootcategory); //大
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height / 2);
        rootCategoryList.setLayoutParams(params); //设定宽、高

        if (type == 0) { //全部
            loadScreeningCategories();
        } else if (type == 1) { //附近
            loadAreaList(); //大分类
        }

        childCategoryList = (ListView) categoryPopupLayout.findViewById(R.id.childcategory); //小
        childCategoryList.setLayoutParams(params); //设定宽、高

        popupWindow = new PopupWindow(categoryPopupLayout, width, height, true);
        // A background drawable lets the focusable popup close on outside touches and on back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(tabNameLayout, 5, 1);
        popupWindow.update();
        //设置页面关闭时icon变暗
        popupWindow.setOnDismissListener(new DismissArrowListener(this, tab));
        // Root-list clicks go to the area listener and child-list clicks to SortItemClickListener;
        // both get the type and the tab to update.
        rootCategoryList.setOnItemClickListener(new PayOnlineAreaItemClickListener(this, type, tab));
        childCategoryList.setOnItemClickListener(new SortItemClickListener(this, type, tab));
    }

    /**
     * 打开排序的popup
     */
    private void showSortPopup(int type, TextView tab) {
        LinearLayout sortListLayout = (LinearLayout) inflater.inflate(R.layout.popup_homesort, null);
        sortList = (ListView) sortListLayout.findViewById(R.id.popup_homeSort);
        sortType = "2";
        sortId = "0";
        loadSortOptions(type);

        //设置popupWindow的高度
        popupWindow = new PopupWindow(sortListLayout, secondLinear.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(tabNameLayout, 5, 1);
        popupWindow.update();
        //设置页面关闭时icon变暗
        popupWindow.setOnDismissListener(new DismissResetArrowListener(this, tab));
    }

    /**
     * 加载排序数据
     *
     * @param attrType 筛选种类
     */
    private void loadSortOptions(int attrType) {
        // Chooses the lsesId to send. A null sortId or the literal "null" gives 0, a non-zero
        // sortId is sent as is, and "0" falls back to sortType. For example, sortId "5" gives 5,
        // and sortId "0" with sortType "2" gives 2. A non-numeric value makes parseInt throw
        // NumberFormatException.
        int showId = 0;
        //sortId 为0时使用 sortType
        if ("null".equals(sortId) || sortId == null) {
            showId = 0;
        } else if (Integer.parseInt(sortId) == 0 || Integer.parseInt(sortId) != 0) {
            showId = Integer.parseInt(sortId) == 0 ? Integer.parseInt(sortType) : Integer.parseInt(sortId);
        }
        Map<String, String> hashMap = HttpRequestUtils.buildSignedParams();
        // attrType is 0 when opened from the sort tab and 1 from the screening tab.
        hashMap.put("attrType", "" + attrType);
        hashMap.put("lsesId", "" + showId);
        HttpRequestUtils.postRequest(requestQueue, "https://www.lifeshop.example/yg/lifeServices/getIntelligentSorting.do", (HashMap<String, String>) hashMap, new PayOnlineMerchantAttributeCallback(this));
    }

    /**
     * 加载筛选分类数据
     */
    private void loadScreeningCategories() {
        Map<String, String> hashMap = HttpRequestUtils.buildSignedParams();
        // parentId "0" asks for top-level categories; loadChildCategories calls the same endpoint
        // with a chosen parentId.
        hashMap.put("parentId", "0");
        HttpRequestUtils.postRequest(requestQueue, "https://www.lifeshop.example/yg/lsesClass/getScreeningAndRanking.do", (HashMap<String, String>) hashMap, new LsesClassCallback(this));
    }

    /**
     * 加载附近区域数据
     */
    private void loadAreaList() {
        Map<String, String> hashMap = HttpRequestUtils.buildSignedParams();
        // String concatenation sends a null cityAdCode as "null".
        hashMap.put("adCode", "" + cityAdCode);
        HttpRequestUtils.postRequest(requestQueue, "https://www.lifeshop.example/yg/lifeServices/getAreaList.do", (HashMap<String, String>) hashMap, new PayOnlineAreaCallback(this));
    }

    /**
     * 根据区域获取子列表
     *
     * @param adCode 区域的ad
     */
    final void loadParentAreas(String adCode) {
        // Requests the sub-areas of the given adCode; SubAreaCallback handles the reply.
        Map<String, String> hashMap = HttpRequestUtils.buildSignedParams();
        hashMap.put("adCode", "" + adCode);
        HttpRequestUtils.postRequest(requestQueue, "https://www.lifeshop.example/yg/lifeServices/getParentAreaList.do", (HashMap<String, String>) hashMap, new SubAreaCallback(this));
    }

    /**
     * 加载分类数据，跟parentId相关
     *
     * @param parentId 种类id
     * @param type     选中位置
     */
    void loadChildCategories(String parentId, int type) {
        Map<String, String> hashMap = HttpRequestUtils.buildSignedParams();
        hashMap.put("parentId", "" + parentId);
        // The selected position is handed to the callback together with this activity.
        HttpRequestUtils.postRequest(requestQueue, "https://www.lifeshop.example/yg/lsesClass/getScreeningAndRanking.do", (HashMap<String, String>) hashMap, new PayOnlineClassListCallback(this, type));
    }

    /**
     * 筛选item的自定义监听
     */
    public class FilterItemClickListener implements AdapterView.OnItemClickListener {
        private int type;

        public FilterItemClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (type) {
                case 1:
                    filterMode = 1;
                    page = 1;
                    shopList.clear();
                    if (activityTag == 1) {
                        loadCouponShops("");
                    } else if (activityTag == 2) {
                        loadNewShops("");
                    } else if (activityTag == 3) {
                        searchShops(hotWord, userId);
                    }
                    popupWindow.dismiss();
                    break;
                default:
                    popupWindow.dismiss();
                    break;
            }
        }
    }

    /**
     * 顶部tab的自定义事件
     */
    public class TabClickListener implements View.OnClickListener {
        private int tab = 0;

        public TabClickListener(int tabID) {
            tab = tabID;
        }

        @Override
        public void onClick(View v) {
            Drawable expandIcon = getResources().getDrawable(R.drawable.screen_up_btn_orange);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set
            // first or the icon has zero size.
            expandIcon.setBounds(0, 0, expandIcon.getMinimumWidth(), expandIcon.getMinimumHeight());
            switch (tab) {
                case 0:
                    tabNameText.setCompoundDrawables(null, null, expandIcon, null);
                    tabNameText.setTextColor(orangeColor);
                    tabPlaceText.setTextColor(normalColor);
                    tabSortText.setTextColor(normalColor);
                    tabScreeningText.setTextColor(normalColor);
                    showCategoryPopup(secondLinear.getWidth(), secondLinear.getHeight(), tabNameText, tab);
                    break;
                case 1:
                    tabPlaceText.setCompoundDrawables(null, null, expandIcon, null);
                    tabNameText.setTextColor(normalColor);
                    tabPlaceText.setTextColor(orangeColor);
                    tabSortText.setTextColor(normalColor);
                    tabScreeningText.setTextColor(normalColor);
                    showCategoryPopup(secondLinear.getWidth(), secondLinear.getHeight(), tabPlaceText, tab);
                    break;
                case 2:
                    tabSortText.setCompoundDrawables(null, null, expandIcon, null);
                    tabNameText.setTextColor(normalColor);
                    tabPlaceText.setTextColor(normalColor);
                    tabSortText.setTextColor(orangeColor);
                    tabScreeningText.setTextColor(normalColor);
                    showSortPopup(0, tabSortText);
                    break;
                case 3:
                    tabScreeningText.setCompoundDrawables(null, null, expandIcon, null);
                    tabNameText.setTextColor(normalColor);
                    tabPlaceText.setTextColor(normalColor);
                    tabSortText.setTextColor(normalColor);
                    tabScreeningText.setTextColor(orangeColor);
                    showSortPopup(1, tabScreeningText);
                    break;
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Waits 2000 ms before ShopReloadTask runs on the UI thread, so the refresh header stays
        // visible meanwhile.
        refreshView.postDelayed(new ShopReloadTask(this), 2000);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Same 2000 ms delay, here for PayOnlineRefreshTask when pulling up for more.
        refreshView.postDelayed(new PayOnlineRefreshTask(this), 2000);
    }

    /**
     * Has the View-argument signature that layout onClick attributes need, and simply closes the
     * screen.
     */
    public void Back(View view) {
        finish();
    }

    /**
     * Builds and shows a dialog only while needLoading is true and the network check passes.
     * Without a network, needLoading stays true so the next onResume tries again.
     */
    private void showLoadingDialog() {
        if (needLoading) {
            if (NetworkUtils.isNetworkAvailable(PayOnlineActivity.this, true)) {
                LoadingDialog loadingDialog1 = new LoadingDialog();
                loadingDialog = loadingDialog1.createLoadingDialog(PayOnlineActivity.this, "数据加载中...");
                loadingDialog.show();
                needLoading = false;
            } else {
                needLoading = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client before the reference is dropped.
        locationClient.onDestroy(); //销毁定位
        locationClient = null; //gps地位使用;
        // cancelAll(this) drops pending requests tagged with this activity, and stop halts the
        // queue's dispatch threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }
}
