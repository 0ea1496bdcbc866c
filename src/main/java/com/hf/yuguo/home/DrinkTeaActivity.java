/*
 * Shows a merchant's name, fetches its details by id, and only then builds a two-page pager: a
 * shop page and a goods page, both fed through fragment arguments taken from the fetched shop. The
 * "name" extra is split on "&yg&" into the display name and the shop id, which the request and
 * both pages use. Two text tabs move the pager when clicked and are recoloured whenever a page is
 * selected, which keeps tabs and pager in step. The request queue is stopped in onDestroy.
 */
package com.hf.yuguo.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.fragment.GoInternetMachineFragment;
import com.hf.yuguo.home.fragment.TakeawayMerchantofGoodsFragment;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.HashMap;

/**
 * 生活吃喝商家：商家页与商品页。extra "name" 为 "商家名&yg&商家ID"，"type" 为页面类型
 */
public class DrinkTeaActivity extends FragmentActivity {

	private String[] shopInfo;
	private String serviceType;
	private TextView[] tabs;
	private ViewPager viewPager;
	private RequestQueue requestQueue;
	LsesShops shop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_drink_tea);
		// A "name" without "&yg&" gives a one-element array, and shopInfo[1] in loadShopInfo then
		// throws ArrayIndexOutOfBoundsException.
		shopInfo = getIntent().getStringExtra("name").split("&yg&");
		serviceType = getIntent().getStringExtra("type");
		((TextView) findViewById(R.id.drink_tea_title)).setText(shopInfo[0]);
		viewPager = (ViewPager) findViewById(R.id.drink_tea_pager);
		tabs = new TextView[] { (TextView) findViewById(R.id.drink_tea_tab_shop),
				(TextView) findViewById(R.id.drink_tea_tab_goods) };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setOnClickListener(new TabClickListener(i));
		}
		// Must exist before loadShopInfo, which posts on this queue.
		requestQueue = Volley.newRequestQueue(this);
		loadShopInfo();
	}

	@Override
	protected void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}

	public void Back(View view) {
		finish();
	}

	private void loadShopInfo() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("shopId", shopInfo[1]);
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop-service.example/app/lifeServices/getShopById.do", params,
				new ShopDetailCallback(this));
	}

	/**
	 * Called by ShopDetailCallback once shop is filled.
	 */
	final void initFragments() {
		// Each call creates both fragments fresh and holds them in this final array, which the
		// adapter returns by position.
		final Fragment[] pages = { new GoInternetMachineFragment(),
				new TakeawayMerchantofGoodsFragment() };
		Bundle shopArgs = new Bundle();
		shopArgs.putString("name", serviceType);
		shopArgs.putString("id", shopInfo[1]);
		shopArgs.putString("merchantName", shopInfo[0]);
		shopArgs.putString("images", shop.getShopImages());
		shopArgs.putString("activity", shop.getActivity());
		shopArgs.putString("address", shop.getAddress());
		shopArgs.putString("shopPhone", shop.getShopPhone());
		shopArgs.putString("shopMobile", shop.getShopMobile());
		shopArgs.putString("servicePhone", shop.getServicePhone());
		shopArgs.putString("locationLat", shop.getLocationLat());
		shopArgs.putString("locationLng", shop.getLocationLng());
		pages[0].setArguments(shopArgs);
		Bundle goodsArgs = new Bundle();
		goodsArgs.putString("shopId", shopInfo[1]);
		goodsArgs.putString("limitFee", shop.getLimitFee());
		goodsArgs.putString("deliveryFee", shop.getDeliveryFee());
		goodsArgs.putString("servicePhone", shop.getServicePhone());
		goodsArgs.putInt("menuType", 1);
		pages[1].setArguments(goodsArgs);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// The pager starts on page 0, and onPageSelected fires only on a change, so the first tab
		// is highlighted here directly.
		selectTab(0);
	}

	private void selectTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			// The selected tab gets the ARGB colour 0xffff6600 and every other tab gets
			// 0xff333333.
			tabs[i].setTextColor(i == index ? 0xffff6600 : 0xff333333);
		}
	}

	private class TabClickListener implements View.OnClickListener {
		private final int index;

		TabClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Only moves the pager; the tab colours change through onPageSelected.
			viewPager.setCurrentItem(index);
		}
	}
}
