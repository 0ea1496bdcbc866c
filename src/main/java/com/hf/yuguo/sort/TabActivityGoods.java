/*
 * Builds the mall tab: a cycling ad banner, a web section, a block of ad images and a paged list
 * of recommended goods. With a network, onCreate fires three independent signed requests, for
 * banner ads, the ad block and page 1 of recommendations, whose replies go to
 * ShopAdResponseListener, AdBlockResponseListener and RecommendResponseListener in whatever order
 * they arrive. Without one, it hides the web and ad-block areas and parses the cached "shopAdData"
 * and "recommendData" strings with parseAdResult and parseResult. page, recommendGoods and
 * activityAds carry state between requests and redraws.
 */
package com.hf.yuguo.sort;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.GoodsList;
import com.hf.yuguo.model.ShopCartVo;
import com.hf.yuguo.shopcart.GoodsDetailsActivity;
import com.hf.yuguo.sort.adapter.GoodsListAdapter;
import com.hf.yuguo.utils.CacheUtil;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.NetworkUtils;
import com.hf.yuguo.view.CycleViewpager.ADInfo;
import com.hf.yuguo.view.CycleViewpager.AdImageViewFactory;
import com.hf.yuguo.view.CycleViewpager.CycleViewConfig;
import com.hf.yuguo.view.CycleViewpager.CycleViewPager;
import com.hf.yuguo.view.xlistview.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城标签(主界面第二个标签): 轮播广告、活动网页、广告块和推荐商品。下拉刷新全部内容，上拉加载下一页推荐。
 */
public class TabActivityGoods extends Activity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {

	/** 推荐商品按网格(true)或列表显示，GoodsListAdapter 据此选择行布局 */
	public static boolean gridMode = true;

	/** 商城轮播广告的广告类型，回复里的数组名为 "mobileAd" + AD_TYPE */
	private static final String AD_TYPE = "206";

	CycleViewPager cycleViewPager;
	WebView webView;
	LinearLayout midLayout, titleLayout;
	PullToRefreshView refreshView;
	CacheUtil cacheManager;
	GoodsListAdapter recommendAdapter;
	/**
	 * Grows across pages: parseResult appends each page's goods and hands the whole list back to
	 * the adapter.
	 */
	List<GoodsList> recommendGoods = new ArrayList<GoodsList>();
	/**
	 * Next page to request; starts at 1 and rises by one after each successful parse.
	 */
	int page = 1;
	String activityType, activityBgColor;
	/**
	 * Each entry is one row of the ad block: getImage gives the row height in pixels, getQuantity
	 * the top margin and getGoods the images in it.
	 */
	List<ShopCartVo.ShopCartItemVo> activityAds = new ArrayList<ShopCartVo.ShopCartItemVo>();
	private RequestQueue requestQueue;
	private GridView recommendGrid;
	private LinearLayout activityLayout;
	private TextView activityTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goods_tab);
		requestQueue = Volley.newRequestQueue(this);
		cacheManager = CacheUtil.getInstance(this);
		CycleViewConfig.init(getApplicationContext(), true, true);
		initViews();
		if (NetworkUtils.isNetworkAvailable(this, true)) {
			initData();
			loadContent();
			initWebView();
		} else {
			// 无网络: 隐藏网页和广告块，显示缓存的轮播广告和推荐商品
			midLayout.setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);
			String ads = cacheManager.getString("shopAdData");
			// Each cache is parsed only if present; a missing key leaves that part of the screen
			// empty.
			if (ads != null) {
				parseAdResult(ads);
			}
			String goods = cacheManager.getString("recommendData");
			if (goods != null) {
				parseResult(goods);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops this activity's queue so its dispatchers end with the activity.
		requestQueue.stop();
		super.onDestroy();
	}

	private void initViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.goods_refresh);
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_goods);
		webView = (WebView) findViewById(R.id.goods_web);
		midLayout = (LinearLayout) findViewById(R.id.goods_mid_lay);
		titleLayout = (LinearLayout) findViewById(R.id.goods_recommend_title);
		activityLayout = (LinearLayout) findViewById(R.id.goods_activity_lay);
		activityTitle = (TextView) findViewById(R.id.goods_activity_title);
		recommendGrid = (GridView) findViewById(R.id.goods_recommend_grid);
		recommendAdapter = new GoodsListAdapter(this);
		// gridMode is read only here, so a later change shows only when this activity is created
		// again; grid mode gives two columns, list mode one.
		recommendGrid.setNumColumns(gridMode ? 2 : 1);
		recommendGrid.setAdapter(recommendAdapter);
		recommendGrid.setOnItemClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	/**
	 * 请求轮播广告
	 */
	final void initData() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("adType", AD_TYPE);
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/yg/advertise/getMobileAdByList.do", params,
				new ShopAdResponseListener(this));
	}

	/**
	 * 请求广告块和第 page 页推荐商品
	 */
	final void loadContent() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("dicType", "mladblock");
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/yg/dictionary/getAppLayOut.do", params,
				new AdBlockResponseListener(this));
		// The ad-block and recommendation requests are independent, so either reply may come
		// first.
		loadRecommendations();
	}

	final void loadRecommendations() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("page", page + "");
		params.put("record", "10");
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/yg/goods/getRecommendGoods.do", params,
				new RecommendResponseListener(this));
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	final void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// 图片在页面加载完后由 ImageLoadWebViewClient 打开
		settings.setLoadsImagesAutomatically(false);
		webView.addJavascriptInterface(new JsBridge(this), "android");
		webView.setWebViewClient(new ImageLoadWebViewClient(this));
		webView.setOnLongClickListener(new LongClickBlocker(this));
		webView.loadUrl("https://www.shop.example/yg/goods/appMallIndex.do");
	}

	/**
	 * 解析推荐商品，追加到 recommendGoods，成功后页码加一
	 */
	final void parseResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// Success is the string "true"; any other value skips the list. A JSONException inside
			// the loop keeps the goods already appended but leaves page unchanged and the adapter
			// unrefreshed.
			if ("true".equals(json.getString("success"))) {
				JSONArray array = json.getJSONArray("goodsList");
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					GoodsList goods = new GoodsList();
					goods.setGoodsId(item.getString("goodsId"));
					goods.setName(item.getString("name"));
					goods.setAppPrice(item.getString("appPrice"));
					goods.setCommentRate(item.getString("commentRate"));
					goods.setCommentPeoCount(item.getString("commentPeoCount"));
					goods.setImageUrl(item.getString("imageUrl"));
					recommendGoods.add(goods);
				}
				// Example: with page 1, a successful reply of ten goods leaves recommendGoods
				// holding ten and page at 2; the next load requests page 2 and appends.
				page++;
				recommendAdapter.setGoodsList(recommendGoods);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析轮播广告并交给 cycleViewPager(循环模式: 首尾各多放一张)
	 */
	final void parseAdResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (!"true".equals(json.getString("success"))) {
				return;
			}
			// With AD_TYPE "206" the array key is "mobileAd206".
			JSONArray array = json.getJSONArray("mobileAd" + AD_TYPE);
			List<ADInfo> adInfos = new ArrayList<ADInfo>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				ADInfo info = new ADInfo();
				info.setAdId(item.getString("adId"));
				// The reply's imageUrl and adUrl are each prefixed with a fixed host.
				info.setImageUrl("https://images.shop.example/" + item.getString("imageUrl"));
				info.setLinkUrl("https://www.shop.example/" + item.getString("adUrl"));
				adInfos.add(info);
			}
			// Returning here on an empty list keeps the first and last lookups below from failing.
			if (adInfos.isEmpty()) {
				return;
			}
			List<ImageView> views = new ArrayList<ImageView>();
			// Loop padding: ads A, B, C give views C, A, B, C, A, so the view list holds two more
			// entries than adInfos.
			views.add(AdImageViewFactory.createImageView(this, adInfos.get(adInfos.size() - 1).getImageUrl()));
			for (ADInfo info : adInfos) {
				views.add(AdImageViewFactory.createImageView(this, info.getImageUrl()));
			}
			views.add(AdImageViewFactory.createImageView(this, adInfos.get(0).getImageUrl()));
			cycleViewPager.setCycle(true);
			cycleViewPager.setData(views, adInfos, new AdImageClickListener(this), 0);
			cycleViewPager.setAutoScroll(true);
			cycleViewPager.setIndicatorCenter();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按 activityAds 画广告块: 每行等分宽度，高 lineHeight 像素，行间距 lineSpace 像素
	 */
	final void bindActivityList() {
		activityTitle.setText(activityType);
		if (activityBgColor != null) {
			// Color.parseColor throws IllegalArgumentException for text it cannot read; "#FF0000"
			// is accepted.
			activityLayout.setBackgroundColor(Color.parseColor(activityBgColor));
		}
		// Cleared first, so calling this again rebuilds the block instead of stacking new rows
		// under old ones.
		activityLayout.removeAllViews();
		for (ShopCartVo.ShopCartItemVo line : activityAds) {
			LinearLayout row = new LinearLayout(this);
			for (ShopCartVo.ShopCartItemVo.ShopCartGoodsVo ad : line.getGoods()) {
				ImageView image = new ImageView(this);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(ad.getGoodsSpec(), image);
				// A click opens PromotionActivity with getGoodsName as the title and getUnit as
				// the URL; getGoodsSpec supplies the image address.
				image.setOnClickListener(new AdClickListener(ad.getGoodsName(), ad.getUnit()));
				// Width 0 with weight 1 splits the row evenly: three images on a 720-pixel row get
				// 240 pixels each.
				row.addView(image, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					Integer.parseInt(line.getImage()));
			params.topMargin = line.getQuantity();
			activityLayout.addView(row, params);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The refresh work runs in RefreshRunnable, posted on refreshView to run 2000 ms later.
		refreshView.postDelayed(new RefreshRunnable(this), 2000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Footer refresh likewise defers to RefreshDoneRunnable after 2000 ms.
		refreshView.postDelayed(new RefreshDoneRunnable(this), 2000);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, GoodsDetailsActivity.class);
		// The adapter's item at this position is cast to GoodsList, and its goodsId is passed on
		// as the "goodsId" extra.
		intent.putExtra("goodsId", ((GoodsList) recommendAdapter.getItem(position)).getGoodsId());
		startActivity(intent);
	}

	/**
	 * 广告块图片点击: 打开活动网页
	 */
	public class AdClickListener implements View.OnClickListener {
		private final String title, url;

		public AdClickListener(String title, String url) {
			this.title = title;
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			// As an inner class, the listener uses the outer activity as the Intent's context.
			Intent intent = new Intent(TabActivityGoods.this, PromotionActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}
}
