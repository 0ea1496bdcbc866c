/*
 * Hosts a two-page login/register screen: a ViewPager holds a LoginFragment and a
 * RegisterFragment, and a triangle cursor image slides under the two tab titles as pages change.
 * onCreate binds views and helpers, reads the first-launch flag from preferences, then measures
 * the cursor before building the pager, because the page listener captures the cursor geometry
 * when it is constructed. Tapping a title moves the pager, and the page listener then recolors the
 * titles, updates the header text and animates the cursor. While the first-launch flag is set,
 * leaving by the back key or the Back button opens MainActivity and clears the flag instead of
 * only finishing.
 */
package com.hf.yuguo.user;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.validation.FormValidatorBuilder;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.user.fragment.LoginFragment;
import com.hf.yuguo.user.fragment.RegisterFragment;
import com.hf.yuguo.utils.ScreenUtils;
import com.hf.yuguo.utils.StatusBarUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.LoadingDialog;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginActivity extends FragmentActivity implements
		OnClickListener {
	/**
	 * Set to the running activity in onCreate and never cleared here, so it keeps referring to the
	 * most recently created instance.
	 */
	public static LoginActivity instance;
	private ViewPager pager;// 页卡内容
	private ImageView cursorImage;// 动画图片
	private TextView loginTitle;// 登录
	private TextView registerTitle;// 注册
	private LinearLayout loginMainLayout;
	private List<Fragment> fragments;
	private static final int TAB_COUNT = 2;
	/**
	 * Pixel width of the decoded cursor bitmap; cursorOffset below is the left margin that centers
	 * it under the first tab.
	 */
	private int cursorWidth; 
	private int cursorOffset; 
	/**
	 * Index of the page the cursor sits under; onPageSelected animates from it and then overwrites
	 * it.
	 */
	private int currentPage = 0;
	private int selectedColor;
	private int unselectedColor;
	private TextView leftTitleView, rightTitleView;// 顶部切换
	private Dialog loadingDialog;// 加载loading

	// 工具类
	private ToastHelper sessionHelper;
	private RequestQueue requestQueue;
	private FormValidatorBuilder shareHelper;
	private Map<String, String> unusedParams;
	/**
	 * Read from first_pref with a default of true, so it stays true until jumpToMain writes false.
	 */
	private boolean isFirstIn;
	private String unusedText1;
	private String unusedText2;
	private String unusedText3;
	private String unusedText4;
	private String unusedText5;
	private String unusedText6;
	private String unusedText7;
	private String unusedText8;
	private String unusedText9;
	private String unusedString1 = null;
	private String unusedString2 = null;
	private int unusedInt = 0;
	private UMShareAPI shareApi;
	private static int unusedCount = 6;
	private static int unusedLimit = 20;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to come before any content view is set, because the window feature request is
		// rejected afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
	    super.setContentView(R.layout.activity_login);
	    StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.main_color));
	    instance = this;
		// 首先绑定view
		bindViews();
		// 工具类初始化
		shareHelper = new FormValidatorBuilder();
		sessionHelper = new ToastHelper(this);
		new LoadingDialog();
		loadingDialog = LoadingDialog.createLoadingDialog(this, "登录中...");
		requestQueue = Volley.newRequestQueue(this);
		setupExtras();
		SharedPreferences pref = getSharedPreferences("first_pref", MODE_PRIVATE);
		isFirstIn = pref.getBoolean("isFirstIn", true);
		shareApi = UMShareAPI.get(this);
		// setupCursor must run before setupViewPager: TabChangeListener computes its spacing from
		// cursorWidth and cursorOffset in field initializers when it is built, so in the other
		// order it would see zeros.
		setupCursor();
		setupViewPager();
	}


	private void setupViewPager() {
		selectedColor = getResources().getColor(R.color.main_color);
		unselectedColor = getResources().getColor(R.color.text_color_better_gray);
		loginTitle.setTextColor(selectedColor);
		fragments = new ArrayList<Fragment>();
		LoginFragment fragment = new LoginFragment();
		Bundle bundle=new Bundle();
		// The login page gets the first-launch flag as a fragment argument.
		bundle.putBoolean("isFirstIn", isFirstIn);
		fragment.setArguments(bundle);
		RegisterFragment fragment1 = new RegisterFragment();
		fragments.add(fragment);
		fragments.add(fragment1);
		pager.setAdapter(new LoginPagerAdapter(getSupportFragmentManager(), fragments));
		pager.setCurrentItem(0);
		// A limit of 2 keeps both pages created, so switching tabs does not rebuild either
		// fragment.
		pager.setOffscreenPageLimit(TAB_COUNT);
		pager.setOnPageChangeListener(new TabChangeListener());
	}

	private void setupCursor() { 
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shopcart_triangle, options);
		cursorWidth = bitmap.getWidth();
		// Centers the cursor in the left half of the screen, e.g. a 1080 px wide screen and a 40
		// px bitmap give (540 - 40) / 2 = 250 px.
		cursorOffset = ((ScreenUtils.getScreenSize(this)[0]/TAB_COUNT) - cursorWidth)/TAB_COUNT;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);
	}


	/** 绑定view */
	private void bindViews() {
		loginMainLayout = (LinearLayout) findViewById(R.id.ll_login_main);
		pager = (ViewPager) findViewById(R.id.viewPager);
		cursorImage = (ImageView) findViewById(R.id.cursor);
		loginTitle = (TextView) findViewById(R.id.login_title);
		registerTitle = (TextView) findViewById(R.id.register_title);
		titleText = (TextView) findViewById(R.id.title);
		loginTitle.setOnClickListener(this);
		registerTitle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_title:
			pager.setCurrentItem(0);
			break;
		case R.id.register_title:
			pager.setCurrentItem(1);
			break;

		default:
			break;
		}
	}
	public void setupExtras(){}

	/**
	 * Same choice as the back key in onKeyDown: on first launch go to MainActivity, otherwise just
	 * finish.
	 */
	public void Back(View view) {
		if(isFirstIn) {
			jumpToMain();
		}else {
			finish();
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is forwarded to the social SDK so flows it started can complete.
		shareApi.onActivityResult( requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onPause() {
		super.onPause();
		sessionHelper.cancel();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the key, so the default back handling does not run;
			// jumpToMain finishes the activity itself.
			if(isFirstIn) {
				ret =true;
				jumpToMain();
			}else {
				ret = super.onKeyDown(keyCode, event);
			}
		}else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private void jumpToMain() {
		Intent intent = new Intent(this,MainActivity.class);
		startActivity(intent);
		this.finish();
		// The flag is cleared only here, so later visits to this screen use normal back behaviour.
		SharedPreferences pref = getSharedPreferences("first_pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("isFirstIn", false);
		editor.commit();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tagged with this activity, then stops the queue's dispatch
		// threads.
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}

	class LoginPagerAdapter extends FragmentPagerAdapter { 
		private List<Fragment> fragmentList;

		public LoginPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns null for a missing or empty list; getCount then reports 0.
			if(fragmentList == null || fragmentList.size() == 0){
				return null;
			}else{
				return fragmentList.get(position);
			} 
		}

		@Override
		public int getCount() {
			return fragmentList == null ? 0 : fragmentList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;

		}
	}

	public class TabChangeListener implements ViewPager.OnPageChangeListener{
		/**
		 * One tab step equals half the screen width, e.g. 40 + 2 × 250 = 540 px; computed once
		 * when the listener is constructed.
		 */
		int tabSpacing = cursorWidth+2*cursorOffset;
		int doubleTabSpacing = 2*tabSpacing;
		@Override
		public void onPageScrolled(int position, float arg1, int arg2) { 
		}

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override 
		public void onPageSelected(int position) {  
			// Slides from the old page's x to the new one's, e.g. page 0 to 1 with 540 px spacing
			// goes 0 → 540.
			Animation animation = new TranslateAnimation(tabSpacing * currentPage, tabSpacing*position, 0, 0);//平移动画  
			// Updated right after the animation is built so the next one starts from this page.
			currentPage = position;
			animation.setFillAfter(true);//动画终止时停留在最后一帧，不然会回到没有执行前的状态  
			animation.setDuration(300);//动画持续时间0.3秒  
			cursorImage.startAnimation(animation);//是用ImageView来显示动画的    
			switch(position){
			case 0:
				loginTitle.setTextColor(selectedColor);
				registerTitle.setTextColor(unselectedColor);
				titleText.setText("登录");
				break;
			case 1:
				loginTitle.setTextColor(unselectedColor);
				registerTitle.setTextColor(selectedColor);
				titleText.setText("注册");
				break;
			default:
				break;
			}
		}

	} 
}
