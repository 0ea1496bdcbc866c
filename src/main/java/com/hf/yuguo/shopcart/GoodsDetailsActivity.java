/*
 * Shows one goods item as three swipeable pages (details, more details, comments) in a ViewPager,
 * with a bottom bar for collecting, the store entry, the cart and adding to the cart. onCreate
 * binds views, reads the user and goods ids, requests the share info and wires the listeners, and
 * onResume reloads the cart count on every return to the screen. The pages report back through the
 * implemented interfaces (collection status, reaching the bottom, comments, refresh, changing
 * goods), and most of those callbacks post a runnable to the UI thread through the activity field.
 * Comparing goodsId with lastGoodsId decides when selectTab rebuilds all three pages through
 * resetFragments.
 */
package com.hf.yuguo.shopcart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.shopcart.fragment.BackHandledFragment;
import com.hf.yuguo.shopcart.fragment.BackHandledInterface;
import com.hf.yuguo.shopcart.fragment.DetailsCallback;
import com.hf.yuguo.shopcart.fragment.GoodsCommentFragment;
import com.hf.yuguo.shopcart.fragment.ShowGoodsDetailsFragment;
import com.hf.yuguo.shopcart.fragment.ShowGoodsMoreDetailsFragment;
import com.hf.yuguo.user.LoginActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.LoginChecker;
import com.hf.yuguo.utils.NetworkUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.RedPointView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品单个详情界面
 */

public class GoodsDetailsActivity extends FragmentActivity implements OnClickListener,
		ShowGoodsDetailsFragment.CollectionStatusListener, ShowGoodsDetailsFragment.AddToCartListener,
		ShowGoodsDetailsFragment.BottomListener, ShowGoodsDetailsFragment.CommentListener,
		BackHandledInterface, DetailsCallback, GoodsCartPopup.GoodsChangeListener {

	/**
	 * Static, so every instance of this activity shares one value; it is read from the "userInfo"
	 * preferences in initData and read again in onResume when it is empty or null.
	 */
	public static String userId;// 用户ID

	private RequestQueue requestQueue;

	int currentPage;
	String note;

	ViewPager detailsViewPager;// fragment容器

	private LinearLayout titleLayout;// 界面顶部下划线布局
	private TextView detailsTextView, moreDetailsTextView, commentTextView;// 界面顶部控件

	private RelativeLayout serviceViewLayout;// 客服入口
	RelativeLayout mallViewLayout;// 商城入口
	ImageView collectionView;// 收藏入口
	private ImageView shopcartView;// 购物车
	private RelativeLayout collectionViewLayout;// 收藏布局

	private Button addGoodsCartButton;// 加入购物车

	ToastHelper toast;

	private String lastGoodsId;// 上次加载的商品ID,与当前ID不同时重建Fragment

	private ArrayList<Fragment> fragments;// Fragment集合
	private ShowGoodsDetailsFragment goodsDetailsFragment;// 商品详情Fragment
	private ShowGoodsMoreDetailsFragment moreDetailsFragment;// 商品更多详情Fragment
	private GoodsCommentFragment commentFragment;// 评论列表
	private DetailsPagerAdapter pagerAdapter;// 详情滑动Adapter

	GoodsCartPopup addCartDialog;
	// 购物车商品数量显示
	RedPointView cartRedPoint;
	// 友盟分享
	private ShareAction shareAction;
	public Context context = this;
	/**
	 * Built while the instance is constructed, so the same listener object serves every share
	 * board opened by share().
	 */
	private UMShareListener shareListener = new GoodsShareListener(this);
	// 分享标题
	String shareTitle;
	// 分享内容
	String shareText;
	// 分享图片
	String shareImagePath;
	// 分享链接
	String shareUrlPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goods_details);
		requestQueue = Volley.newRequestQueue(this);
		// Must be set before any fragment callback arrives, because those callbacks post to the UI
		// thread through this field.
		activity = this;
		toast = new ToastHelper(this);
		// initViews calls setupFragments while goodsId is still unset, so initData assigns
		// lastGoodsId again once goodsId has been read from the intent.
		initViews();
		initData();
		setListeners();
	}

	// 初始化控件
	private void initViews() {
		serviceViewLayout = (RelativeLayout) findViewById(R.id.service_view_lay);
		mallViewLayout = (RelativeLayout) findViewById(R.id.mall_view_lay);
		collectionViewLayout = (RelativeLayout) findViewById(R.id.collection_view_lay);
		collectionView = (ImageView) findViewById(R.id.collection_view);
		shopcartView = (ImageView) findViewById(R.id.shopcart_view);
		addGoodsCartButton = (Button) findViewById(R.id.add_goods_cart);
		detailsViewPager = (ViewPager) findViewById(R.id.goods_details_vp);
		titleLayout = (LinearLayout) findViewById(R.id.goods_details_title);
		detailsTextView = (TextView) findViewById(R.id.goods_details_tv);
		moreDetailsTextView = (TextView) findViewById(R.id.goods_more_details_tv);
		commentTextView = (TextView) findViewById(R.id.goods_comment_tv);
		setupFragments();
		cartRedPoint = new RedPointView(this, shopcartView);
		cartRedPoint.show();
	}

	/**
	 * Page order is fixed (0 details, 1 more details, 2 comments) and must match the indexes used
	 * by onClick and selectTab.
	 */
	private void setupFragments() {
		lastGoodsId = goodsId;
		fragments = new ArrayList<Fragment>();
		goodsDetailsFragment = new ShowGoodsDetailsFragment();
		moreDetailsFragment = new ShowGoodsMoreDetailsFragment();
		commentFragment = new GoodsCommentFragment();
		fragments.add(goodsDetailsFragment);
		fragments.add(moreDetailsFragment);
		fragments.add(commentFragment);
		pagerAdapter = new DetailsPagerAdapter(getSupportFragmentManager(), fragments);
		detailsViewPager.setAdapter(pagerAdapter);
		detailsViewPager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		// Any id other than the two handled below falls through to page 0, the details page.
		int i = 0;
		switch (v.getId()) {
		case R.id.goods_details_tv:// 商品详情
			break;
		case R.id.goods_more_details_tv:// 商品更多详情
			i = 1;
			break;
		case R.id.goods_comment_tv:// 商品评价
			i = 2;
			break;
		default:
			break;
		}
		selectTab(i);
		// When the page actually changes, the pager also fires onPageSelected, which calls
		// selectTab a second time with the same index.
		detailsViewPager.setCurrentItem(i);
	}

	// 弹出对应标签下滑线
	public void selectTab(int position) {
		// A goods id that differs from the one the pages were built for causes all pages to be
		// rebuilt before the tabs are restyled.
		if (!goodsId.equals(lastGoodsId)) {
			resetFragments();
			lastGoodsId = goodsId;
		}
		// 下划线
		Drawable drawable = getResources().getDrawable(R.drawable.goods_details_title_bg);
		// setCompoundDrawables draws using the drawable's bounds, so without this call the
		// underline would have no size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// The chosen tab gets 17sp text and the underline, and the other two get 14sp and no
		// drawable. Any other position leaves the styling unchanged.
		switch (position) {
		case 0:
			detailsTextView.setTextSize(17);
			moreDetailsTextView.setTextSize(14);
			commentTextView.setTextSize(14);
			detailsTextView.setCompoundDrawables(null, null, null, drawable);
			moreDetailsTextView.setCompoundDrawables(null, null, null, null);
			commentTextView.setCompoundDrawables(null, null, null, null);
			break;
		case 1:
			detailsTextView.setTextSize(14);
			moreDetailsTextView.setTextSize(17);
			commentTextView.setTextSize(14);
			detailsTextView.setCompoundDrawables(null, null, null, null);
			moreDetailsTextView.setCompoundDrawables(null, null, null, drawable);
			commentTextView.setCompoundDrawables(null, null, null, null);
			break;
		case 2:
			detailsTextView.setTextSize(14);
			moreDetailsTextView.setTextSize(14);
			commentTextView.setTextSize(17);
			detailsTextView.setCompoundDrawables(null, null, null, null);
			moreDetailsTextView.setCompoundDrawables(null, null, null, null);
			commentTextView.setCompoundDrawables(null, null, null, drawable);
			break;
		default:
			break;
		}
	}

	/**
	 * The list cleared and refilled here is the same instance the adapter was given in
	 * setupFragments, so the adapter sees the three new pages even before replaceFragments runs.
	 */
	private void resetFragments() {
		fragments.clear();
		goodsDetailsFragment = new ShowGoodsDetailsFragment();
		moreDetailsFragment = new ShowGoodsMoreDetailsFragment();
		commentFragment = new GoodsCommentFragment();
		fragments.add(goodsDetailsFragment);
		fragments.add(moreDetailsFragment);
		fragments.add(commentFragment);
		pagerAdapter.replaceFragments(fragments);
	}

	// 初始化数据
	public void initData() {
		SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// An empty string stands for "not logged in" in the checks made by the click listeners and
		// onResume.
		userId = preferences.getString("userId", "");
		goodsId = getIntent().getStringExtra("goodsId");
		lastGoodsId = goodsId;
		loadShareInfo();
	}

	// 设置监听器
	public void setListeners() {
		collectionViewLayout.setOnClickListener(new CollectClickListener());
		shopcartView.setOnClickListener(new CartClickListener());
		addGoodsCartButton.setOnClickListener(new AddToCartClickListener());
		detailsViewPager.setOnPageChangeListener(new PageChangeListener());
		detailsTextView.setOnClickListener(this);
		moreDetailsTextView.setOnClickListener(this);
		commentTextView.setOnClickListener(this);
		mallViewLayout.setOnClickListener(new MallClickListener());
	}

	// 加入收藏夹
	private void addCollection() {
		// Signed base parameters plus the user and goods ids; the server reply goes to
		// GoodsCollectCallback.
		Map<String, String> parms = HttpRequestUtils.buildSignedParams();
		parms.put("userId", userId);
		parms.put("goodsId", goodsId);
		HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/api/collect/addGoodsCollect.do",
				(HashMap<String, String>) parms, new GoodsCollectCallback(this));
	}

	// 加载购物车信息
	public void loadCartInfo() {
		Map<String, String> parms = HttpRequestUtils.buildSignedParams();
		parms.put("userId", userId);
		// Called from onResume, so the red-point count is fetched again each time the screen comes
		// back to the front.
		HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/api/userCar/getUserCarInfoToIos.do",
				(HashMap<String, String>) parms, new GoodsCartCountCallback(this));
	}

	// 加载分享内容
	private void loadShareInfo() {
		Map<String, String> parms = HttpRequestUtils.buildSignedParams();
		parms.put("userId", userId);
		parms.put("goodsId", goodsId);
		// The parameter map is handed to the callback as well as sent with the request.
		HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/api/goods/appMobileShare.do",
				(HashMap<String, String>) parms, new GoodsDetailsInfoCallback(this, parms));
	}

	// 分享
	public void share(View view) {
		// The board is rebuilt on every call from the current share fields. The target URL and the
		// image URL are the fixed hosts joined with shareUrlPath and shareImagePath.
		ShareBoardConfig config = new ShareBoardConfig();
		config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
		config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
		config.setCancelButtonVisibility(false);
		config.setCancelButtonText("取消");
		shareAction = new ShareAction(this)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.ALIPAY, SHARE_MEDIA.QZONE,
						SHARE_MEDIA.WEIXIN_CIRCLE).withText(shareText).withTitle(shareTitle)
				.withTargetUrl("https://www.mall.example/" + shareUrlPath)
				.withMedia(new com.umeng.socialize.media.UMImage(this, "https://images.mall.example/" + shareImagePath))
				.setCallback(shareListener);
		shareAction.open(config);
	}

	public String goodsId;// 商品ID
	public String mallUrl;// 商城地址

	/**
	 * Sends the on-screen back button through the same logic as the hardware back key.
	 */
	public void Back(View v) {
		handleBack();
	}

	/**
	 * Closes the screen outright, whatever page is showing.
	 */
	public void Stop(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading the id again picks up a login saved to preferences while this screen was hidden,
		// for example after AddToCartClickListener opened LoginActivity.
		if ("".equals(userId) || userId == null) {
			SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			userId = preferences.getString("userId", "");
		}
		loadCartInfo();
	}

	private GoodsDetailsActivity activity;

	@Override
	public void setCollectionStatus(final String status, final String mallUrl) {
		// Posted with runOnUiThread so the views are touched on the main thread whichever thread
		// calls this; on the main thread it runs at once.
		// The page hands over the store's merchantId; the store entry opens that store's page.
		this.mallUrl = "https://www.mall.example/yg/mallStore/appMallStoreIndex.do?merchantId=" + mallUrl + "&requestType=APP";
		activity.runOnUiThread(new GoodsDetailsUiUpdater(this, status, mallUrl));
	}

	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		// The fragment registered here is asked first whenever back is pressed.
		this.backHandledFragment = selectedFragment;
	}

	private BackHandledFragment backHandledFragment;

	@Override
	public void onBackPressed() {
		handleBack();

	}

	// 实现返回键逻辑
	public void handleBack() {
		// Offline, the screen simply closes. Online, && binds tighter than ||, so the first branch
		// runs when the registered fragment consumes back or the pager is off page 0. Example: on
		// page 2 it calls onRefresh and nothing more, while on page 0 with a fragment returning
		// true nothing further happens. Otherwise back either pops a back-stack entry or, with no
		// entries, takes the default back action.
		if (NetworkUtils.isNetworkAvailable(this, false)) {
			// 判断当前fragment
			if (backHandledFragment != null && backHandledFragment.onBackPressed()
					|| detailsViewPager.getCurrentItem() != 0) {
				if (detailsViewPager.getCurrentItem() != 0) {
					onRefresh();
				}
			} else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				super.onBackPressed();
			} else {
				getSupportFragmentManager().popBackStack();
			}
		} else {
			finish();
		}
	}

	@Override
	public void isBottom(boolean isBottom) {
		// The flag is ignored; every call posts GoodsTabOneSelector to the UI thread.
		activity.runOnUiThread(new GoodsTabOneSelector(this));
	}

	@Override
	public void isComment(boolean isComment) {
		// The flag is ignored; every call posts GoodsTabTwoSelector to the UI thread.
		activity.runOnUiThread(new GoodsTabTwoSelector(this));
	}

	// 切换到第一个fragment
	@Override
	public void onRefresh() {
		activity.runOnUiThread(new GoodsTabZeroSelector(this));
	}

	// 切换商品
	@Override
	public void changeGoods(String goodsId) {
		this.goodsId = goodsId;
		// Replaces the pages for the new goods, removing the old ones from the fragment manager.
		// Because lastGoodsId is updated here, selectTab(0) only restyles the tabs.
		resetFragments();
		lastGoodsId = goodsId;
		detailsViewPager.setCurrentItem(0);
		selectTab(0);
	}

	@Override
	public void showAddToCart() {
		activity.runOnUiThread(new GoodsDetailsPagerInitializer(this));
	}

	// Fragment适配器
	class DetailsPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> fragments;

		/**
		 * Keeps a reference to the caller's list rather than a copy, so changes to that list
		 * change what getItem and getCount return.
		 */
		public DetailsPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		public void replaceFragments(ArrayList<Fragment> fragments) {
			// With no previous list, nothing goes to the fragment manager. The new list is stored
			// either way before notifyDataSetChanged() is called.
			if (this.fragments != null) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				for (Fragment f : this.fragments) {
					transaction.remove(f);
				}
				transaction.commit();
				getSupportFragmentManager().executePendingTransactions();
			}

			this.fragments = fragments;
			notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE：刷新时重建所有页面
			return -2;
		}

		@Override
		public Fragment getItem(int position) {
			// An empty or null list yields null, and getCount then reports 0 pages.
			return fragments == null || fragments.size() == 0 ? null : fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}

		@Override
		public int getCount() {
			return fragments == null ? 0 : fragments.size();
		}
	}

	/**
	 * 收藏栏点击事件
	 */
	public class CollectClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The collect request is sent only when LoginChecker accepts the current userId.
			if (LoginChecker.checkLogin(getApplicationContext(), userId)) {
				addCollection();
			}
		}
	}

	/**
	 * 购物车入口的点击事件
	 */
	public class CartClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(GoodsDetailsActivity.this, TabActivityShopcart.class);
			// Both extras are set to 1 for TabActivityShopcart to read.
			intent.putExtra("tag", 1);
			intent.putExtra("key", 1);
			startActivity(intent);
		}
	}

	/**
	 * 加入购物车的点击事件
	 */
	public class AddToCartClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// "".equals(null) is false, so a null id is still caught by the second test and sent
			// to the login screen.
			if ("".equals(userId) || userId == null) {
				toast.show("请先登录");
				Intent intent = new Intent(GoodsDetailsActivity.this, LoginActivity.class);
				startActivity(intent);
			} else {
				// Only the constructor runs here; the reference is kept in addCartDialog.
				addCartDialog = new GoodsCartPopup(context, goodsId);
			}
		}
	}

	/**
	 * 商城入口的点击事件
	 */
	public class MallClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(GoodsDetailsActivity.this, MallActivity.class);
			// mallUrl is assigned only in setCollectionStatus, so a tap before that callback
			// passes a null "url" extra.
			intent.putExtra("url", mallUrl);
			startActivity(intent);
		}
	}

	/**
	 * 标签改变的事件
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int key) {
		}

		@Override
		public void onPageScrolled(int position, float assist, int distance) {
		}

		@Override
		public void onPageSelected(int position) {
			// Both swipes and setCurrentItem calls from onClick and changeGoods end here.
			selectTab(position);
		}
	}
}
