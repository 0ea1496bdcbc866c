/*
 * Shows a community-life order in two swipeable tabs, order status and order details, with a small
 * cursor image sliding under the selected tab. Both fragments get one shared Bundle: orderId,
 * orderType and servicePhone from the Intent, plus userId from the "userInfo" preferences. A
 * shop-phone row appears only for orderType "1" with a non-empty phone, and tapping it opens a
 * contact dialog. Tab clicks and page swipes both recolor the tab labels; only swipes or page
 * changes animate the cursor. The latest instance is kept in a static field.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.home.fragment.LifeServiceOrderDetailsFragment;
import com.hf.yuguo.home.fragment.LifeServiceOrderStatusFragment;
import com.hf.yuguo.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区生活订单详情
 * 
 */
public class LifeserviceOrderDetailsActivity extends FragmentActivity implements View.OnClickListener{
	private List<Fragment> fragments;
	private ViewPager viewPager;
	private TextView orderStatusTab,orderDetailsTab;
	private int cursorOffset;
	private int selectedColor; 
	private int normalColor; 
	private int currentPage = 0;
	private TextView titleView;
	private boolean isFirst = true;
	private String userId;
	/**订单id*/
	private String orderId;
	private String orderStatus;
	private String orderRemark;
	private String orderCity;
	private String orderName;
	/**tab栏选择Tab框*/
	private ImageView cursorImage;
	/**订单类型，为"1"时可显示店铺电话*/
	private String orderType;
	/**size表示Tab页个数，以便计算tab框滚动步长*/
	private int pageCount = 2;
	private int cursorWidth;
	/**店铺电话布局*/
	private RelativeLayout shopPhoneLayout;
	/**
	 * Set to the most recent instance in onCreate and never cleared here.
	 */
	public static LifeserviceOrderDetailsActivity instance;
	
	private Dialog remarkDialog;
	private String remarkText;
	private TextView sureButton;
	String servicePhone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.lifeservice_order_details);
		instance = this;
		initViews();
	}

	/**后退*/
	public void Back(View v) {
		finish();
	}

	private void initViews() {
		titleView = (TextView) this.findViewById(R.id.topname);
		viewPager = (ViewPager) this.findViewById(R.id.vPager);
		orderStatusTab = (TextView) this.findViewById(R.id.tab_order_details);
		orderDetailsTab = (TextView) this.findViewById(R.id.tab_order_state);
		selectedColor = this.getResources().getColor(R.color.orange);
		normalColor = this.getResources().getColor(R.color.tab_title_normal_color);
		cursorImage = (ImageView) this.findViewById(R.id.cursor);
		shopPhoneLayout = (RelativeLayout)this.findViewById(R.id.shop_phone);
		Intent intent = this.getIntent();
		orderId = intent.getStringExtra("orderId");
		orderType = intent.getStringExtra("orderType");
		servicePhone = intent.getStringExtra("servicePhone");
		
		// The phone row is visible only when orderType is exactly "1" and servicePhone is neither
		// null nor empty; in every other case it is hidden.
		if("1".equals(orderType)){
			if(!"".equals(servicePhone)&&servicePhone!=null){
				shopPhoneLayout.setVisibility(View.VISIBLE);
			}else{
				shopPhoneLayout.setVisibility(View.GONE);
			}
		}else{
			shopPhoneLayout.setVisibility(View.GONE);	
		}
		shopPhoneLayout.setOnClickListener(this);	
		// Order matters: initTabs loads userId before initViewPager puts it in the fragments'
		// Bundle, and initCursor sets cursorOffset and cursorWidth before the page listener copies
		// them.
		initTabs();
		initCursor();
		initViewPager();
	}
	
	/**
	 * 初始化Tab
	 */
	private void initTabs(){
		orderStatusTab.setTextColor(selectedColor);
		orderDetailsTab.setTextColor(normalColor);
		orderStatusTab.setText("订单状态");
		orderDetailsTab.setText("订单详情");
		orderStatusTab.setOnClickListener(new TabClickListener(0));
		orderDetailsTab.setOnClickListener(new TabClickListener(1));
		SharedPreferences sp = this.getSharedPreferences("userInfo", MODE_PRIVATE);
		userId = sp.getString("userId", "");
	}
	
	/**
	 * 初始化滚动条
	 */
	private void initCursor(){
		//获取游标图片的宽度
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shopcart_triangle);
		cursorWidth = bitmap.getWidth();
		//每个Tab的宽度减去游标宽度后取一半，即游标的初始偏移
		cursorOffset = ((ScreenUtils.getScreenSize(this)[0]/pageCount) - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		// The offset is applied through the image matrix, so the cursor starts centered under tab
		// 0 before any animation.
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_phone:
			showPhoneDialog();
			break;
		}
	}
	
	private void showPhoneDialog(){
		// Each tap builds a new dialog that can be dismissed by touching outside it.
		Dialog phoneDialog = new Dialog(this,R.style.MyDialog);
		View view = View.inflate(this, R.layout.dialog_takeaway_tell_phone, null);
		TextView phoneText = (TextView)view.findViewById(R.id.phone_number);
		sureButton = (TextView)view.findViewById(R.id.sure_tv);
		TextView titleText = (TextView)view.findViewById(R.id.text);
		titleText.setText("联系电话");
		phoneText.setText(servicePhone);
		Window win = phoneDialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		params.x = 10;
		params.y = 250;           
		phoneDialog.setContentView(view);
		phoneDialog.setCanceledOnTouchOutside(true);
		// DialPhoneClickListener receives the dialog so it can act on it when the confirm text is
		// tapped.
		sureButton.setOnClickListener(new DialPhoneClickListener(this,phoneDialog));
		phoneDialog.show();
	}
	
	/** 初始化ViewPager */
	private void initViewPager() {
		fragments = new ArrayList<Fragment>();
		LifeServiceOrderStatusFragment statusFragment = new LifeServiceOrderStatusFragment();
		LifeServiceOrderDetailsFragment detailsFragment = new LifeServiceOrderDetailsFragment();
		// The same Bundle instance is given to both fragments, so each sees identical order
		// arguments.
		Bundle bundle = new Bundle();
		bundle.putString("orderId",orderId);
		bundle.putString("userId",userId);
		bundle.putString("orderType", orderType);
		bundle.putString("servicePhone", servicePhone);
		detailsFragment.setArguments(bundle);
		statusFragment.setArguments(bundle);
		fragments.add(statusFragment);
		fragments.add(detailsFragment);
		viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(),fragments));
		// Starts on the status tab, matching the colors set in initTabs.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}
	
	
	/**
	 * Serves fragments from the list in order; an empty or null list reports zero pages, and
	 * getItem then returns null.
	 */
	class OrderPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment>fragments;
		public OrderPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}
		@Override
		public Fragment getItem(int position) {
			return this.fragments==null||this.fragments.size()==0?null:this.fragments.get(position);
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
		@Override
		public int getCount() {
			return this.fragments==null?0:this.fragments.size();
		}
		
	}
	

	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * These values are computed when the listener is constructed, so initCursor must have run
		 * by then; with the numbers above, 250 * 2 + 40 = 540, one full tab width.
		 */
		int tabStep = cursorOffset * 2 + cursorWidth;
		int doubleTabStep = tabStep * 2;

		@Override
		public void onPageScrollStateChanged(int arg0) {}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageSelected(int position) {
			// Slides from the previous tab's position to the new one, for example from 0 to 540
			// when moving from page 0 to page 1. currentPage is updated only after the start point
			// is taken.
			Animation animation = new TranslateAnimation(tabStep * currentPage,
					tabStep * position, 0, 0);
			currentPage = position;
			// fillAfter keeps the cursor at the animation's end point instead of snapping it back
			// to the matrix offset.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
			switch (position) {
			case 0:
				orderStatusTab.setTextColor(selectedColor);
				orderDetailsTab.setTextColor(normalColor);
				break;
			case 1:
				orderStatusTab.setTextColor(normalColor);
				orderDetailsTab.setTextColor(selectedColor);
				break;
			}
		}

	}
	
	/**
	 * Tab点击事件
	 * 
	 */
	public class TabClickListener implements View.OnClickListener {
		/**
		 * Zero-based page index, 0 for the status tab and 1 for the details tab.
		 */
		private int tabIndex = 0;
		public TabClickListener(int index) {
			this.tabIndex = index;
		}
		@Override
		public void onClick(View v) {
			switch (tabIndex) {
			case 0:
				orderStatusTab.setTextColor(selectedColor);
				orderDetailsTab.setTextColor(normalColor);
				break;
			case 1:
				orderStatusTab.setTextColor(normalColor);
				orderDetailsTab.setTextColor(selectedColor);
				break;
			}
			// Changing the page also fires onPageSelected, which animates the cursor and sets the
			// same colors again; tapping the tab that is already shown fires no page change.
			viewPager.setCurrentItem(tabIndex);
		}
	}
}
