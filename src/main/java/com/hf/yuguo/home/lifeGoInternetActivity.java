/*
 * Shows a shop page with two tabs over a ViewPager. The "name" extra supplies the shop name and
 * id, and a shop-by-id request is posted for the rest of the details. setupViewPager later builds
 * the two fragments from the stored shop, so shop must be set before it runs. Tab clicks and page
 * changes keep the tab text colours in step and slide the cursor image. onDestroy cancels and
 * stops the activity's own request queue.
 */
package com.hf.yuguo.home;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.fragment.GoInternetMachineFragment;
import com.hf.yuguo.home.fragment.TakeawayMerchantofGoodsFragment;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class lifeGoInternetActivity extends FragmentActivity{
	
	/**
	 * The first element is the shop name and the second is the shop id, taken from the "name"
	 * extra.
	 */
	private String[] shopInfo;
	private TextView tabOne, tabTwo,  tabThree, tabFour;
	private ViewPager viewPager;
	private ImageView cursor;
	
	private View chView, divider;
	private ImageView chImage, indicatorImage;

	/**
	 * This is the cursor's left margin inside one tab, in pixels. setupCursor sets it.
	 */
	private int cursorOffset = 0;
	/**
	 * This is the page the cursor currently sits under. onPageSelected uses it as the start of the
	 * slide animation.
	 */
	private int currentIndex = 0;
	private int cursorWidth;

	private int selectedColor, normalColor;
	private String serviceType;
	private List<Fragment> fragments;
	/**
	 * Only tab one and tab two are used. The screen width is split into this many tabs.
	 */
	private static final int TAB_COUNT = 2;

	LsesShops shop;
	   private RequestQueue requestQueue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, because Android rejects
		// window features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_theme);
		initViews();
	}
	public void Back(View view){
		finish();
	}
	
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		cursor = (ImageView) findViewById(R.id.cursor);
		tabOne = (TextView) findViewById(R.id.tab_1);
		tabTwo = (TextView) findViewById(R.id.tab_2);//商品
		tabThree = (TextView) findViewById(R.id.tab_3);
		tabFour = (TextView) findViewById(R.id.tab_4);
		
		chView = findViewById(R.id.chview);
		chImage = (ImageView) findViewById(R.id.chimageview);
		divider = findViewById(R.id.view);
		indicatorImage = (ImageView) findViewById(R.id.imageview);
		// The extra must be present and contain the "&yg&" separator. Otherwise split or the later
		// shopInfo[1] reads throw.
		shopInfo = getIntent().getStringExtra("name").split("&yg&");
		serviceType = getIntent().getStringExtra("type");
		
		// Tabs three and four, along with their extra views, are hidden, which leaves the two-tab
		// layout.
		divider.setVisibility(View.GONE);
		tabFour.setVisibility(View.GONE);
		indicatorImage.setVisibility(View.GONE);
		
		chView.setVisibility(View.GONE);
		tabThree.setVisibility(View.GONE);
		chImage.setVisibility(View.GONE);
		
		selectedColor = getResources().getColor(R.color.theme_color);
		normalColor = getResources().getColor(R.color.tab_title_normal_color);
		
		setupTabs();
		// setupCursor must run before setupViewPager, because TabPageChangeListener reads
		// cursorOffset and cursorWidth when it is constructed.
		setupCursor();
		// The queue is created before loadShopInfo, since the request is posted on it.
		requestQueue = Volley.newRequestQueue(this);
		loadShopInfo();
	}
	private void loadShopInfo(){			
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		// The shop id from the extra is added to the signed parameters, and the reply goes to
		// GoInternetShopDetailCallback.
		params.put("shopId", shopInfo[1]);
		HttpRequestUtils.postRequest(this.requestQueue,
				"https://www.shop-service.example/app/lifeServices/getShopById.do",
				(HashMap) params, new GoInternetShopDetailCallback(this));
	}
	class ShopPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;
		public ShopPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}
		@Override
		public Fragment getItem(int position) {
			// A null or empty fragment list yields a null page. Otherwise the position indexes the
			// list directly.
			return this.fragments != null && this.fragments.size() != 0 ? this.fragments.get(position) : null;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
		@Override
		public int getCount() {
			return this.fragments == null ? 0 : this.fragments.size();
		}
	}
	/**
	 * shop must be non-null here, because its getters fill the first fragment's arguments.
	 */
	final void setupViewPager() {
		fragments = new ArrayList<Fragment>();
		GoInternetMachineFragment goGoods=new GoInternetMachineFragment();
		TakeawayMerchantofGoodsFragment goComment=new TakeawayMerchantofGoodsFragment();
		//传输数据 和信息
		Bundle bundleGoods=new Bundle();
		bundleGoods.putString("name",serviceType);//页面类型
		bundleGoods.putString("id",shopInfo[1]);//商家ID
		bundleGoods.putString("images",shop.getShopImages());
		bundleGoods.putString("activity",shop.getActivity());
		bundleGoods.putString("merchantName",shopInfo[0]);//商家名字
		bundleGoods.putString("address",shop.getAddress());//地址
		bundleGoods.putString("shopPhone",shop.getShopPhone());
		bundleGoods.putString("shopMobile",shop.getShopMobile());
		bundleGoods.putString("servicePhone",shop.getServicePhone());
		bundleGoods.putString("locationLat",shop.getLocationLat());
		bundleGoods.putString("locationLng",shop.getLocationLng());
		goGoods.setArguments(bundleGoods);		
		Bundle bundleComment=new Bundle();
		bundleComment.putString("shopId",shopInfo[1]);
		bundleComment.putString("limitFee","");
		bundleComment.putString("deliveryFee","");
		// The first page gets the shop's details. The second gets the shop id, empty fee strings
		// and menu type 1.
		bundleComment.putInt("menuType",1);
		goComment.setArguments(bundleComment);
		Bundle bundleEvaluate=new Bundle();
		bundleEvaluate.putString("name",shopInfo[0]);
		bundleEvaluate.putString("shopId",shopInfo[1]);
		fragments.add(goGoods);
		fragments.add(goComment);//商品
		viewPager.setAdapter(new ShopPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);//默认的item
		// With two pages and a limit of 1, both fragments stay alive while the user switches tabs.
		viewPager.setOffscreenPageLimit(1); 
		viewPager.setOnPageChangeListener(new TabPageChangeListener());
	}
	
	private void setupTabs() {
		tabTwo.setTextColor(normalColor);
		tabOne.setTextColor(selectedColor);

		tabTwo.setText("商品");
		tabOne.setText("订座");

		tabTwo.setOnClickListener(new TabClickListener(1));
		tabOne.setOnClickListener(new TabClickListener(0));
	}
	
	/**
	 * 划线
	 */
	private void setupCursor() {
		// The cursor width is the decoded width of the triangle drawable. This centres the cursor
		// under a tab.
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.shopcart_triangle).getWidth();
		int screenWidth = ScreenUtils.getScreenSize(this)[0];
		// Example: a 1080-pixel screen and a 40-pixel cursor give (1080 / 2 - 40) / 2 = 250.
		cursorOffset = (screenWidth / (TAB_COUNT) - cursorWidth) / TAB_COUNT;
		
		Matrix matrix = new Matrix(); 
		matrix.postTranslate(cursorOffset, 0);
		cursor.setImageMatrix(matrix);
	}
	
	/**
	 * 指示点
	 */
	public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
		
		/**
		 * Each tab is one cursor step wide: 250 * 2 + 40 = 540, half of a 1080-pixel screen.
		 */
		int tabOffset = cursorOffset * 2 + cursorWidth;
		int tabWidth = tabOffset * 2;
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float offset, int offSetPixels) {
		}

		@Override
		public void onPageSelected(int page) {
			// The slide starts at the old tab and ends at the new one, for example from 0 to 540
			// when moving from page 0 to page 1. currentIndex is updated afterwards for the next
			// slide.
			Animation animation = new TranslateAnimation(tabOffset * currentIndex, tabOffset * page, 0, 0);
			currentIndex = page;
			// setFillAfter keeps the cursor at its end position after the animation.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
			
			switch(page) {
				case 0:
					tabTwo.setTextColor(normalColor);
					tabOne.setTextColor(selectedColor);
					tabThree.setTextColor(normalColor);
					break;
					
				case 1:
					tabTwo.setTextColor(selectedColor);
					tabOne.setTextColor(normalColor);
					tabThree.setTextColor(normalColor);
					break;
			}
		}
		
	}
	
	public class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;
		
		public TabClickListener(int index) {
			this.tabIndex = index;
		}
		
		@Override
		public void onClick(View v) {
			// Only indexes 0 and 1 recolour the tabs.
			switch(tabIndex) {
				case 0:
					tabTwo.setTextColor(normalColor);
					tabOne.setTextColor(selectedColor);
					tabThree.setTextColor(normalColor);
					break;
				case 1:
					tabTwo.setTextColor(selectedColor);
					tabOne.setTextColor(normalColor);
					tabThree.setTextColor(normalColor);
					break;
			}
			// Changing the page makes the page-change listener slide the cursor.
			viewPager.setCurrentItem(tabIndex);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests tagged with this activity are cancelled before the queue's dispatchers stop, so
		// the shop-detail callback does not run after the activity is destroyed.
		this.requestQueue.cancelAll(this);
		this.requestQueue.stop();
	}
}
