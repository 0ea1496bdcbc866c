/*
 * Hosts two recharge fragments, phone and QQ, in a ViewPager under two tab labels with a sliding
 * triangle cursor. Tapping a tab and swiping both end in moveCursorTo. It animates the cursor from
 * the current tab to the target, recolors the tabs, sets the help-page type used by Tips and hides
 * the soft keyboard.
 */
package com.hf.yuguo.sort;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.user.TipsActivity;
import com.hf.yuguo.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ChargeActivity extends FragmentActivity implements
		OnClickListener {
	private LinearLayout mainLayout;
	private TextView tabOneText, tabTwoText;// 话费充值、QQ充值
	
	private ViewPager viewPager;
	private ImageView cursorImage;
	private int cursorWidth;
	private int selectedColor, normalColor;
	/**
	 * Left margin that centers the cursor under the first tab; it is set in initCursor.
	 */
	private int cursorOffset = 0;
	/**
	 * Index of the tab the cursor sits under now; moveCursorTo uses it as the start of the
	 * animation.
	 */
	private int currentIndex = 0; 
	private static final int PAGE_COUNT = 2;
	private List<Fragment> fragments;
	
	private String tipsTitle = "话费充值帮助";// 帮助页的Type
	/**
	 * Static, so every instance shares it; each onCreate overwrites it from the userInfo
	 * preferences.
	 */
	public static String currentUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_charge);		
		// 初始化页面控件
		initViews();

		currentUserId = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId", "");
	}
	
	// 初始化页面控件
	private void initViews() {
		mainLayout = (LinearLayout) findViewById(R.id.charge_main_layout);
		viewPager = (ViewPager) findViewById(R.id.charge_vp);
		cursorImage = (ImageView) findViewById(R.id.charge_cursor);
		
		tabOneText = (TextView) findViewById(R.id.charge_1);
		tabTwoText = (TextView) findViewById(R.id.charge_2);

		selectedColor = getResources().getColor(R.color.theme_color);
		normalColor = getResources().getColor(R.color.tab_title_normal_color);
		tabOneText.setTextColor(selectedColor);
		tabTwoText.setTextColor(normalColor);
		
		// 获取图片宽度
		initCursor();
		
		// 初始化ViewPager
		initViewPager();
	}
	
	// 获取cursor三角形的宽度,计算偏移量
	private void initCursor() {
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.shopcart_triangle).getWidth();

		// Centers the cursor within half of the first value from getScreenSize. For example, 1080
		// with a cursor width of 40 gives (540 - 40) / 2 = 250 pixels.
		cursorOffset = (ScreenUtils.getScreenSize(this)[0]/2 - cursorWidth)/2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);
	}
	
	// 初始化ViewPager
	private void initViewPager() {
		fragments = new ArrayList<Fragment>();
		
		TeleChargeFragment tf = new TeleChargeFragment();
		QCoinChargeFragment qf = new QCoinChargeFragment();
		
		fragments.add(tf);
		fragments.add(qf);
		
		viewPager.setAdapter(new ChargePagerAdapter(getSupportFragmentManager(),fragments));
		viewPager.setCurrentItem(0);
		// The listener is built here, after initCursor, because its field initializers copy
		// cursorWidth and cursorOffset when it is constructed.
		viewPager.setOnPageChangeListener(new PageChangeListener());
		
		tabOneText.setOnClickListener(this);
		tabTwoText.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int position = 0;
		// Step between the tabs is the cursor width plus both side margins, for example 40 + 2 *
		// 250 = 540.
		int cursorDistance = cursorWidth + cursorOffset * 2;
		// Any view other than charge_2 selects position 0.
		switch (v.getId()) {
		case R.id.charge_2:
			position = 1;
			break;		
		default:
			break;
		}
		moveCursorTo(cursorDistance, position);
		// If the page changes, onPageSelected calls moveCursorTo again. currentIndex is already
		// updated, so that second animation starts and ends at the same x.
		viewPager.setCurrentItem(position);
	}
	
	public class PageChangeListener implements OnPageChangeListener{
		int cursorDistance = cursorWidth + cursorOffset * 2; 
		int cursorDistanceTwo = cursorDistance * 2; 
		
		@Override
		public void onPageScrollStateChanged(int position) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			moveCursorTo(cursorDistance, position);
		}
	}
	
	class ChargePagerAdapter extends FragmentPagerAdapter {
	
		private List<Fragment> fragments;		 
		public ChargePagerAdapter(FragmentManager fm,
				List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}
		
		@Override
		public Fragment getItem(int position) {
			// Returns null when the list is null or empty; getCount then reports 0.
			return fragments != null && fragments.size() != 0 ? fragments.get(position) : null;
		}
		
		@Override
		public int getCount() {
			return fragments == null ? 0 : fragments.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
		
	}
	
	private void moveCursorTo(int offsetValue, int position) {
		// With a step of 540, moving from tab 0 to tab 1 animates x from 0 to 540. The start comes
		// from currentIndex because the animation never moves the view's layout position.
		Animation animation = new TranslateAnimation(currentIndex * offsetValue, offsetValue * position, 0, 0);
		currentIndex = position;
		
		// Keeps the cursor drawn at its end position after the 300 ms animation.
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursorImage.startAnimation(animation);
		// tipsTitle becomes the type extra sent by Tips, so the help page follows the last
		// selected tab.
		switch (position) {
		case 0:
			tabOneText.setTextColor(selectedColor);
			tabTwoText.setTextColor(normalColor);
			tipsTitle = "话费充值帮助";
			break;
		case 1:
			tabOneText.setTextColor(normalColor);
			tabTwoText.setTextColor(selectedColor);
			tipsTitle = "QQ充值帮助";
			break;
		default:
			break;
		}
		
		// 弹出键盘时,切换Fragment后,隐藏键盘
		InputMethodManager inputManger = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);			
		inputManger.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
	}

	public void Back(View v) {
		ChargeActivity.this.finish();
	}
	
	public void Tips(View v) {// 帮助页
		Intent intent = new Intent(this, TipsActivity.class);
		intent.putExtra("type", tipsTitle);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
