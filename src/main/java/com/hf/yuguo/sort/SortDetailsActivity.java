/*
 * Shows a paged list of goods for one category or for a keyword or barcode search, chosen by the
 * integer "type" extra (1 means search, anything else means category). Both modes send a signed
 * POST through one Volley queue, with the page number, a two-character rankingType and the stored
 * brand and price filters; the response callbacks receive this activity. The sort tabs, the
 * ranking popup and onFilterSelected all follow one pattern: clear goodsList, set page to 1,
 * update rankingType or the filters, then re-issue the request for the current mode.
 * refreshGoodsList rebuilds the adapter for page 1 and only notifies it for later pages. Scanner
 * results come back through onActivityResult and are routed by their content.
 */
package com.hf.yuguo.sort;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.CaptureActivity;
import com.hf.yuguo.model.GoodsList;
import com.hf.yuguo.model.GoodsSort;
import com.hf.yuguo.shopcart.GoodsDetailsActivity;
import com.hf.yuguo.shopcart.MallActivity;
import com.hf.yuguo.sort.adapter.GoodsDetailsAdapter;
import com.hf.yuguo.sort.adapter.RankingAdapter;
import com.hf.yuguo.utils.Base64;
import com.hf.yuguo.utils.DoubleClickGuard;
import com.hf.yuguo.utils.EmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.NoNetworkViewHelper;
import com.hf.yuguo.utils.ScreenUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.ObservableScrollView;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The activity is its own filter, scroll and pull-to-refresh listener; setListeners registers it
 * with the scroll view and the refresh view.
 */
public class SortDetailsActivity extends Activity implements FilterPopupWindow.FilterListener,
        ObservableScrollView.ScrollViewListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private LayoutInflater inflater;
    /**
     * Anchor view that the filter popup is toggled against.
     */
    private View filterView;
    // 布局
    private EditText searchEdit;
    PullToRefreshView refreshView;
    /**
     * Built in code in onCreate with the empty-category message, and starts hidden.
     */
    RelativeLayout emptyLayout;
    /**
     * 无网络时提示的布局
     */
    RelativeLayout networkErrorLayout;
    /**
     * 重新加载按钮
     */
    Button retryButton;

    ToastHelper activityHelper;
    // 数据
    private List<GoodsSort> sortList;
    /**
     * Both lists are filled in initData with ids that are the index as a string: "0", "1", "2".
     */
    private List<GoodsSort> filterList;
    JSONArray sortJson;
    /**
     * Passed to every new FilterPopupWindow created by the filter tab.
     */
    JSONArray filterJson;
    /**
     * One list shared with the adapter. Every new sort or filter clears it before requesting page
     * 1 again.
     */
    List<GoodsList> goodsList;
    private RequestQueue requestQueue;
    private String userId; // 从sp中获取
    String sortId; // 分类id
    private String searchId; // 带有搜索品牌的category id
    /**
     * Defaults to 0 when the extra is absent, which selects category mode.
     */
    int sourceType; // 搜索类型
    String keyWords; // 搜索关键词
    String barcodeResult; // 二维码扫描结果
    /**
     * One-based page sent with each request. It is reset to 1 whenever the sort or filter changes,
     * and page 1 makes refreshGoodsList rebuild the adapter.
     */
    int page = 1;
    /**
     * Codes in use: "0"+row from the ranking popup ("00", "01", "02"), "10" for sales, "20" and
     * "21" for price ascending and descending. Search sends it as "rankingType"; category loading
     * sends it as "type".
     */
    private String rankingType = "00"; // 搜索的排序方式
    /**
     * Row index in the ranking popup becomes the second character of rankingType, so the order of
     * these names fixes the codes.
     */
    private String[] rankingNames = {"综合", "评价", "新品"};
    private String[] screenNames = {"有货", "品牌", "活动"};
    /**
     * Direction the next price-tab tap requests. The other tabs reset it to true, so coming back
     * to price always starts ascending.
     */
    private boolean priceAscending = true; // 价格升序
    /**
     * Empty strings mean no price or brand filter. onFilterSelected replaces all three.
     */
    String leftMoney = "";
    String rightMoney = "";
    private String brandFilter = "";

    // 控件
    ListView goodsListView;
    GoodsDetailsAdapter goodsAdapter;
    private ImageView searchButton;
    private ObservableScrollView scrollView;
    private ImageView reverseTopView;
    private View rankingLineLayout;
    private LinearLayout commonLayout;
    private LinearLayout saleVolumeLayout;
    private LinearLayout priceLayout;
    private LinearLayout screenLayout;
    TextView commonTv;
    private TextView saleVolumeTv;
    private TextView priceTv;
    private TextView screenTv;
    PopupWindow sortPopupWindow;
    private ListView popupListView;
    private FilterPopupWindow filterPopup;
    private int themeColor;
    private int normalColor;
    private RelativeLayout searchLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.activity_sort_details);

        activityHelper = new ToastHelper(this);

        // Views are bound first because initData writes to searchEdit and the later steps register
        // listeners on these views.
        bindViews();

        inflater = LayoutInflater.from(this);
        // The queue must exist before initData, which sends the first request.
        requestQueue = Volley.newRequestQueue(this);
        // 创建无搜索结果时，显示的布局
        emptyLayout = new RelativeLayout(this);
        EmptyViewHelper.showEmptyView(this, emptyLayout, "当前分类暂无商品哦！", R.drawable.ic_no_result);
        emptyLayout.setVisibility(View.GONE);
        // 创建无网络时，显示的布局
        networkErrorLayout = new RelativeLayout(this);
        retryButton = new Button(this);
        NoNetworkViewHelper.showNoNetworkView(this, networkErrorLayout, retryButton);
        networkErrorLayout.setVisibility(View.GONE);

        // With no input type the field raises no keyboard; a tap opens SearchActivity through
        // SearchClickListener instead.
        searchEdit.setInputType(InputType.TYPE_NULL);

        // initData also creates goodsList, so the adapter below can only be built after it; the
        // request it sends finishes asynchronously.
        initData();
        setListeners();

        themeColor = getResources().getColor(R.color.theme_color);
        normalColor = getResources().getColor(R.color.tab_title_normal_color);
        // The "common" tab starts highlighted to match the initial rankingType "00".
        commonTv.setTextColor(themeColor);

        goodsAdapter = new GoodsDetailsAdapter(SortDetailsActivity.this, goodsList);
        goodsListView.setAdapter(goodsAdapter);
    }

    private void bindViews() {
        filterView = this.findViewById(R.id.filter_show_as_drop_down);
        searchEdit = (EditText) this.findViewById(R.id.search_edit);
        refreshView = (PullToRefreshView) this.findViewById(R.id.pulltorefresgview);

        searchLayout = (RelativeLayout) this.findViewById(R.id.search_layout);
        searchButton = (ImageView) this.findViewById(R.id.search_btn);
        goodsListView = (ListView) this.findViewById(R.id.listview);
        scrollView = (ObservableScrollView) this.findViewById(R.id.sort_details_scroll);
        reverseTopView = (ImageView) this.findViewById(R.id.reverse_top);
        rankingLineLayout = this.findViewById(R.id.ranking_line_layout);
        commonLayout = (LinearLayout) this.findViewById(R.id.ranking_common);
        saleVolumeLayout = (LinearLayout) this.findViewById(R.id.ranking_sale_volume);
        priceLayout = (LinearLayout) this.findViewById(R.id.ranking_price);
        screenLayout = (LinearLayout) this.findViewById(R.id.ranking_screen);
        commonTv = (TextView) this.findViewById(R.id.ranking_common_tv);
        saleVolumeTv = (TextView) this.findViewById(R.id.ranking_sale_volume_tv);
        priceTv = (TextView) this.findViewById(R.id.ranking_price_tv);
        screenTv = (TextView) this.findViewById(R.id.ranking_screen_tv);
    }

    private void initData() {
        goodsList = new ArrayList<>();

        sourceType = getIntent().getIntExtra("type", 0);
        userId = getSharedPreferences("userInfo", 0).getString("userId", "");
        // Every new screen starts with the combined ranking, whatever was used before.
        rankingType = "00";
        // 二维码搜索和关键字搜索
        if (1 == sourceType) {
            // An absent keyword extra becomes an empty string. Concatenating with "" turns an
            // absent result extra into the text "null", never a null reference.
            String extraKeyWords = getIntent().getStringExtra("keyWords");
            // An absent keyword extra becomes an empty string. Concatenating with "" turns an
            // absent result extra into the text "null", never a null reference.
            keyWords = extraKeyWords == null ? "" : extraKeyWords;
            searchEdit.setText(keyWords);
            barcodeResult = "" + getIntent().getStringExtra("result");
            searchByKeyWords(keyWords, barcodeResult);
        } else {
            // Category mode expects a "bundle" extra holding sortId and, optionally, searchId.
            sortId = getIntent().getBundleExtra("bundle").getString("sortId");
            searchId = getIntent().getBundleExtra("bundle").getString("searchId");

            // A non-empty searchId is sent as the brand filter with no price bounds. Otherwise the
            // stored filters are used, and they are empty at this point.
            if (!"".equals(searchId) && searchId != null) {
                loadSortGoodsBySearch(sortId, searchId);
            } else {
                loadSortGoods(sortId);
            }
        }

        sortList = new ArrayList<>();
        filterList = new ArrayList<>();

        for (int i = 0; i < rankingNames.length; i++) {
            GoodsSort sort = new GoodsSort();
            sort.setId("" + i);
            sort.setName(rankingNames[i]);
            sortList.add(sort);
        }

        for (int i = 0; i < screenNames.length; i++) {
            GoodsSort sort = new GoodsSort();
            sort.setId("" + i);
            sort.setName(screenNames[i]);
            filterList.add(sort);
        }
    }

    /**
     * 监听事件
     */
    public void setListeners() {
        // Tab indexes 0 to 3 select the combined, sales, price and filter branches of
        // SortTabClickListener.
        searchEdit.setOnClickListener(new SearchClickListener());
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        reverseTopView.setOnClickListener(new ReverseTopClickListener());
        scrollView.setScrollViewListener(this);

        commonLayout.setOnClickListener(new SortTabClickListener(0));
        saleVolumeLayout.setOnClickListener(new SortTabClickListener(1));
        priceLayout.setOnClickListener(new SortTabClickListener(2));
        screenLayout.setOnClickListener(new SortTabClickListener(3));
    }

    /**
     * 通过关键字和二维码搜索
     */
    final void searchByKeyWords(String keyWords, String result) {
        // Uses the stored brand and price filters, so a tab change keeps any filter chosen
        // earlier.
        searchWithFilters(keyWords, result, brandFilter, leftMoney, rightMoney);
    }

    private void searchWithFilters(String keyWords, String result, String selectedBrands, String minPrice, String maxPrice) {
        requestSearch(keyWords, result, selectedBrands, minPrice, maxPrice);
    }

    private void requestSearch(String keyWords, String result, String brands, String minPrice, String maxPrice) {
        // The cast to HashMap at the call below holds only if buildSignedParams returns a HashMap;
        // any other Map type throws ClassCastException.
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("keyWords", keyWords);
        params.put("goodsBarcode", result);
        params.put("type", "goods");
        params.put("userId", userId);
        params.put("page", "" + page);
        // Search pages hold 10 records, while category pages hold 20.
        params.put("record", "10");
        params.put("rankingType", rankingType);
        // Selected brands go under the key "searchId" in both request types.
        params.put("searchId", brands);
        params.put("leftMoney", minPrice);
        params.put("rightMoney", maxPrice);

        HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/user/search/searchByContent.do",
                (HashMap<String, String>) params, new GoodsListCallback(this));
    }

    void loadSortGoods(String sortId) {
        requestSortGoods(sortId, brandFilter, leftMoney, rightMoney);
    }

    /**
     * Uses only the brands argument; the stored price bounds are ignored and sent as empty
     * strings.
     */
    private void loadSortGoodsBySearch(String sortId, String brands) {
        requestSortGoods(sortId, brands, "", "");
    }

    private void loadSortGoodsWithFilters(String sortId, String brands, String minPrice, String maxPrice) {
        requestSortGoods(sortId, brands, minPrice, maxPrice);
    }

    private void requestSortGoods(String sortId, String brands, String minPrice, String maxPrice) {
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        // Concatenation sends a null sortId as the text "null".
        params.put("id", "" + sortId);
        params.put("record", "20");
        params.put("page", "" + page);
        params.put("type", "" + rankingType);
        params.put("searchId", brands);
        params.put("leftMoney", minPrice);
        params.put("rightMoney", maxPrice);

        HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/yg/goods/getGoodsByClass.do",
                (HashMap<String, String>) params, new GoodsReloadCallback(this));
    }

    /**
     * 修改listview数据成功，通知adapter改变UI
     */
    final void refreshGoodsList() {
        // 第一页，新建adapter并设置数据
        if (page == 1) {
            goodsAdapter = new GoodsDetailsAdapter(this, goodsList);
            goodsListView.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }
    }

    public class SearchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(SortDetailsActivity.this, SearchActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 扫描二维码按钮点击
     */
    public void onSearchClick(View v) {
        // Request code 1 is the only case onActivityResult handles.
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * 二维码扫描完成后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The checks run in order, so the first match wins: a URL containing the mall path opens
        // MallActivity rather than the browser, and only text that matches nothing starts a new
        // search.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    String result = data.getStringExtra("result");
                    if (result != null) {
                        if (result.contains("type=goods_barcode")) {
                            // Needs at least one '&'. The segment after the first '&' is
                            // Base64-decoded as UTF-8 into the goods id, for example "a&b" decodes
                            // "b". The catches cover the charset lookup, a missing part and a
                            // bad encoding.
                            String[] resultArray = result.split("&");
                            try {
                                byte[] bytes = Base64.decodeToBytes(resultArray[1]);
                                String id = new String(bytes, "utf-8");
                                Intent intent = new Intent(this, GoodsDetailsActivity.class);
                                intent.putExtra("goodsId", id);
                                startActivity(intent);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        } else if (result.contains("yg/mallStore/appMallStoreIndex.do")) {
                            Intent intent = new Intent(this, MallActivity.class);
                            // Swaps the request type marker in the scanned URL before handing it
                            // to MallActivity.
                            String mallUrl = result.replace("requestType=H5", "requestType=APP");
                            intent.putExtra("url", mallUrl);
                            startActivity(intent);
                        } else if (result.startsWith("http")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(result));
                            startActivity(intent);
                        } else {
                            // Plain text opens a fresh instance of this activity in search mode.
                            // Its keyword is empty there and the scanned text goes as
                            // goodsBarcode.
                            Intent intent = new Intent(this, SortDetailsActivity.class);
                            intent.putExtra("result", result);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    }
                }

                break;
        }
    }

    /**
     * 返回按钮点击
     */
    public void Back(View v) {
        finish();
    }

    /**
     * 向下滑动加载
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The reload runs after 2000 ms. The runnable receives this activity, as does the footer
        // one below.
        refreshView.postDelayed(new SortDataRunnable(this), 2 * 1000);
    }

    /**
     * 向上滑动加载
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new SortLoadRunnable(this), 2 * 1000);
    }

    /**
     * 滚动时回调该方法
     */
    @Override
    public void onScrollChanged2(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Index 1 of the returned pair is the height. With a height of 1920, y = 2000 shows the
        // back-to-top button and y = 1500 hides it.
        int screenHeight = ScreenUtils.getScreenSize(this)[1];

        if (y < screenHeight) {
            reverseTopView.setVisibility(View.GONE);
        } else {
            reverseTopView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回页面顶部
     */
    public class ReverseTopClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            scrollView.scrollTo(0, 0);
            reverseTopView.setVisibility(View.GONE);
        }
    }

    public class SortTabClickListener implements View.OnClickListener {
        /**
         * Outer instance kept for the popup listeners created in showSortPopup.
         */
        final SortDetailsActivity activity = SortDetailsActivity.this;
        private int tabIndex = 0;

        public SortTabClickListener(int index) {
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            // Rapid repeat taps are ignored, so one tap sends only one request.
            if (!DoubleClickGuard.isDoubleClick()) {
                // Every tab tap clears the price arrow; only the price branch sets it again.
                priceTv.setCompoundDrawables(null, null, null, null);

                switch (tabIndex) {
                    case 0:
                        priceAscending = true;

                        Drawable drawable0 = getResources().getDrawable(R.drawable.sort_common_up);
                        drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
                        commonTv.setCompoundDrawables(null, null, drawable0, null);
                        commonTv.setTextColor(themeColor);

                        saleVolumeTv.setTextColor(normalColor);
                        priceTv.setTextColor(normalColor);
                        screenTv.setTextColor(normalColor);
                        // This tab only opens the ranking popup. The reload happens when a row is
                        // picked in SortItemClickListener.
                        showSortPopup(0, sortList);
                        break;
                    case 1:
                        priceAscending = true;

                        commonTv.setTextColor(normalColor);
                        saleVolumeTv.setTextColor(themeColor);
                        priceTv.setTextColor(normalColor);
                        screenTv.setTextColor(normalColor);

                        goodsList.clear();
                        page = 1;
                        rankingType = "10";

                        if (1 == sourceType) {
                            searchByKeyWords(keyWords, barcodeResult);
                        } else {
                            loadSortGoods(sortId);
                        }

                        break;
                    case 2:
                        commonTv.setTextColor(normalColor);
                        saleVolumeTv.setTextColor(normalColor);
                        priceTv.setTextColor(themeColor);
                        screenTv.setTextColor(normalColor);

                        goodsList.clear();
                        page = 1;
                        Drawable drawable;

                        // First tap: "20" with the up arrow, and priceAscending flips to false.
                        // Second tap: "21" with the down arrow, and it flips back to true.
                        if (priceAscending) {
                            rankingType = "20";
                            if (1 == sourceType) {
                                searchByKeyWords(keyWords, barcodeResult);
                            } else {
                                loadSortGoods(sortId);
                            }

                            drawable = getResources().getDrawable(R.drawable.screen_up_btn_orange);
                        } else {
                            rankingType = "21";
                            if (1 == sourceType) {
                                searchByKeyWords(keyWords, barcodeResult);
                            } else {
                                loadSortGoods(sortId);
                            }

                            drawable = getResources().getDrawable(R.drawable.screen_down_btn_orange);
                        }

                        priceAscending = !priceAscending;
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        priceTv.setCompoundDrawables(null, null, drawable, null);
                        break;
                    case 3:
                        priceAscending = true;

                        commonTv.setTextColor(normalColor);
                        saleVolumeTv.setTextColor(normalColor);
                        priceTv.setTextColor(normalColor);
                        screenTv.setTextColor(themeColor);

                        // A new popup is built on each tap with the current price bounds, so it
                        // shows the last chosen range.
                        filterPopup = new FilterPopupWindow(SortDetailsActivity.this, filterJson, leftMoney, rightMoney);
                        filterPopup.toggle(filterView);
                        break;
                }
            }
        }

        private void showSortPopup(int type, List<GoodsSort> list) {
            // Inflated with no parent, so the popup window supplies the layout parameters.
            LinearLayout goodsSortLayout = (LinearLayout) inflater.inflate(R.layout.popup_goods_sort, null);
            popupListView = (ListView) goodsSortLayout.findViewById(R.id.popup_goods_sort_list);
            View blankView = goodsSortLayout.findViewById(R.id.popup_goods_sort_blank);

            RankingAdapter rankingAdapter = new RankingAdapter(SortDetailsActivity.this, list);

            // Only types 0 and 3 get a row listener; any other type shows rows that do nothing
            // when tapped.
            if (type == 0) {
                popupListView.setOnItemClickListener(new SortItemClickListener(0));
            } else if (3 == type) {
                popupListView.setOnItemClickListener(new SortItemClickListener(3));
            }

            popupListView.setAdapter(rankingAdapter);

            // Focusable and full-size. The background drawable lets outside touches and the back
            // key dismiss it.
            sortPopupWindow = new PopupWindow(goodsSortLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            sortPopupWindow.showAsDropDown(rankingLineLayout);
            // 综合、新品、评价对话框点击事件
            blankView.setOnClickListener(new PopupDismissClickListener(this));
            // 综合、新品、评价对话框消失事件
            sortPopupWindow.setOnDismissListener(new ArrowDismissListener(this, type));
            sortPopupWindow.update();
        }
    }

    public class SortItemClickListener implements AdapterView.OnItemClickListener {
        private int position;

        public SortItemClickListener(int pos) {
            this.position = pos;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // The field is the popup type and pos is the tapped row.
            switch (position) {
                case 0:
                    sortPopupWindow.dismiss();

                    goodsList.clear();
                    page = 1;
                    // For example, row 2 gives "02", the last ranking name, and the tab label is
                    // set to that name.
                    rankingType = "0" + pos;

                    if (1 == sourceType) {
                        searchByKeyWords(keyWords, barcodeResult);
                    } else {
                        loadSortGoods(sortId);
                    }

                    commonTv.setText(sortList.get(pos).getName());
                    break;
                case 1:
                    sortPopupWindow.dismiss();

                    break;
                case 2:
                    sortPopupWindow.dismiss();

                    break;
                case 3:
                    // This branch reloads with the current rankingType and leaves the popup open.
                    goodsList.clear();
                    page = 1;

                    if (1 == sourceType) {
                        searchByKeyWords(keyWords, barcodeResult);
                    } else {
                        loadSortGoods(sortId);
                    }
                    break;
            }
        }
    }

    @Override
    public void onFilterSelected(String selectedBrands, String minPrice, String maxPrice) {
        // The brand and price filters are kept, so later tab reloads and the filter popup use them.
        brandFilter = selectedBrands;
        leftMoney = minPrice;
        rightMoney = maxPrice;
        // A filter change always restarts from page 1 with an empty list.
        goodsList.clear();
        page = 1;

        if (1 == sourceType) {
            searchWithFilters(keyWords, barcodeResult, selectedBrands, minPrice, maxPrice);
        } else {
            loadSortGoodsWithFilters(sortId, selectedBrands, minPrice, maxPrice);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // cancelAll(this) cancels only requests whose tag is this activity; stop then halts the
        // queue's dispatch threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }
}
