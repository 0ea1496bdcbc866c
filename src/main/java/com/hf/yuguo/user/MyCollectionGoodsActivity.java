/*
 * Shows the signed-in user's collected goods as a paged list with pull-to-refresh, a back-to-top
 * button and detail navigation. onResume resets to page 1, clears both lists and posts the first
 * request for 20 items. Volley answers asynchronously through CollectionGoodsResponseHandler.
 * fillGoodsList turns the parallel goods arrays into row maps, appends them to the adapter's list
 * and switches between the list, the empty view and the no-network view. Pull-down and pull-up
 * gestures post delayed tasks that drive pageIndex and further requests.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.config.AppConfig;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.shopcart.GoodsDetailsActivity;
import com.hf.yuguo.user.adapter.MyCollectionAdapter;
import com.hf.yuguo.utils.CartEmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.NoNetworkViewHelper;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.ObservableScrollView;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionGoodsActivity extends Activity implements
        View.OnClickListener, ObservableScrollView.ScrollViewListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
    PullToRefreshView refreshView;
    private RequestQueue requestQueue;
    private String userId;
    ToastHelper loadingDialog;
    /**
     * Parallel arrays for the current page, read together by index in fillGoodsList, so
     * goodsNames, goodsPrices and goodsImageUrls must be at least as long as goodsIds.
     */
    String[] goodsIds = new String[]{};
    String[] goodsNames = new String[]{};
    String[] goodsPrices = new String[]{};
    String[] goodsImageUrls = new String[]{};
    String[] goodsExtras = new String[]{};
    /**
     * Backs the adapter; each row map is also added to collectedGoods, so the two lists keep the
     * same positions.
     */
    List<Map<String, Object>> goodsList = new ArrayList<Map<String, Object>>();
    MyCollectionAdapter adapter;
    ListView goodsListView;
    /**
     * Read by position in GoodsItemClickListener to find the tapped goodsId.
     */
    List<Map<String, Object>> collectedGoods = new ArrayList<Map<String, Object>>();
    String urlString;
    /**
     * Page number sent to the server and tested in fillGoodsList; 1 means first page.
     */
    int pageIndex = 1;
    RelativeLayout emptyGoodsLayout;
    RelativeLayout noNetLayout;
    Button retryButton;
    Button goShoppingButton;
    private ObservableScrollView scrollView;
    private ImageView backToTopButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_collection_goods);
        loadingDialog = new ToastHelper(this);
        // 初始化组件
        initViews();
        requestQueue = Volley.newRequestQueue(this);
        // 商品为空时替换展示的视图
        emptyGoodsLayout = new RelativeLayout(this);
        goShoppingButton = new Button(this);
        // The empty view is prepared up front and stays hidden until fillGoodsList finds no goods
        // on page 1.
        CartEmptyViewHelper.showEmptyView(this, emptyGoodsLayout,
                "您还没有收藏商品,快去逛逛吧~",
                R.drawable.bg_noaddgoods_nocontent, goShoppingButton, "去逛逛");
        emptyGoodsLayout.setVisibility(View.GONE);
        // 无网络时要替换展示的视图
        noNetLayout = new RelativeLayout(this);
        retryButton = new Button(this);
        NoNetworkViewHelper
                .showNoNetworkView(this, noNetLayout, retryButton);
        noNetLayout.setVisibility(View.GONE);
        adapter = new MyCollectionAdapter(this, goodsList);
        goodsListView.setAdapter(adapter);
        setListeners();
    }

    private void initViews() {
        goodsListView = (ListView) findViewById(R.id.my_collection_list);
        refreshView = (PullToRefreshView) findViewById(R.id.pulltorefresgview);
        scrollView = (ObservableScrollView) findViewById(R.id.collection_scroll);
        backToTopButton = (ImageView) findViewById(R.id.reverse_top);
    }

    private void setListeners() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        scrollView.setScrollViewListener(this);
        backToTopButton.setOnClickListener(this);
        goodsListView.setOnItemClickListener(new GoodsItemClickListener());
    }

    final void loadUserIdAndData() {
        SharedPreferences prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = prefs.getString("userId", "");
        // 请求用户收藏的商品
        requestCollectGoods();
    }

    @Override
    public void onScrollChanged2(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        // The button appears once the vertical offset t reaches AppConfig.selectedTab and hides
        // above it.
        if (t < AppConfig.selectedTab) {
            backToTopButton.setVisibility(View.GONE);
        } else {
            backToTopButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reverse_top:
                scrollView.scrollTo(0, 0);
                // Hidden at once rather than waiting for the next scroll callback.
                backToTopButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 查询收藏的商品列表
     */
    final void requestCollectGoods() {
        // The cast below needs buildSignedParams to return a HashMap, or a ClassCastException is
        // thrown.
        Map<String, String> map = HttpRequestUtils.buildSignedParams();
        map.put("userId", userId);
        // Page size 20; with pageIndex 3 the server is asked for the third block of 20.
        map.put("defaultRecord", "20");
        map.put("page", "" + pageIndex);
        HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/api/collect/getCollect.do", (HashMap<String, String>) map, new CollectionGoodsResponseHandler(this));
    }

    public void Back(View v) {
        finish();
    }

    /**
     * 将收藏的商品列表填充到adapter。
     */
    final List<Map<String, Object>> fillGoodsList() {
        // 商品为空时，设置默认显示内容
        noNetLayout.setVisibility(View.GONE);
        // Only an empty first page shows the empty view; an empty later page keeps the list
        // visible so items already loaded stay on screen.
        if (goodsIds.length == 0 && pageIndex == 1) {
            emptyGoodsLayout.setVisibility(View.VISIBLE);
            // The listener is set each time the empty case is hit, replacing the previous one.
            goShoppingButton.setOnClickListener(new BackToMainClickListener());
            goodsListView.setVisibility(View.GONE);
        } else {
            emptyGoodsLayout.setVisibility(View.GONE);
            goodsListView.setVisibility(View.VISIBLE);
        }
        // Rows are appended, not replaced, so pages build up until onResume clears the lists.
        for (int i = 0; i < goodsIds.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("goodsId", goodsIds[i]);
            map.put("name", goodsNames[i]);
            map.put("price", goodsPrices[i]);
            map.put("imageUrl", goodsImageUrls[i]);
            goodsList.add(map);
            collectedGoods.add(map);
        }
        // 第一页时重新创建adapter
        if (pageIndex == 1) {
            adapter = new MyCollectionAdapter(this, goodsList);
            goodsListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        return goodsList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen starts again from page 1 with empty lists, so rows already
        // shown are not repeated.
        pageIndex = 1;
        goodsList.clear();
        collectedGoods.clear();
        // 加载用户id，请求用户收藏数据
        loadUserIdAndData();
        // The request is asynchronous, so this notify shows the cleared list until the response
        // arrives.
        adapter.notifyDataSetChanged();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // ResetCollectionTask runs on the UI thread 2000 ms after the pull-down.
        refreshView.postDelayed(new ResetCollectionTask(this),
                2000);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new RefreshCollectionTask(this), 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued requests tagged with this activity, then stops the queue's dispatchers.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    class BackToMainClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MyCollectionGoodsActivity.this,
                    MainActivity.class);
            // With CLEAR_TOP, activities above an existing MainActivity in the task are finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    public class GoodsItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent(MyCollectionGoodsActivity.this, GoodsDetailsActivity.class);
            // The position indexes collectedGoods, which matches the adapter rows only while both
            // lists are filled and cleared together.
            intent.putExtra("goodsId", collectedGoods.get(position).get("goodsId").toString());
            startActivity(intent);
        }
    }
}
