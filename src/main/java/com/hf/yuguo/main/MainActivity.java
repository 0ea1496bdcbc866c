/*
 * Builds the main screen as a tab host of four activities, each opened by its own bottom button.
 * onCreate pairs TAB_ACTIVITIES with TAB_BUTTONS by index, publishes itself and the host through
 * static fields, and starts the push service. onTabChanged keeps only the current tab's button
 * selected, and updateRedPoint drives the cart badge.
 */
package com.hf.yuguo.main;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.hf.yuguo.R;
import com.hf.yuguo.home.TabActivityHome;
import com.hf.yuguo.notifications.PushMsgService;
import com.hf.yuguo.shopcart.TabActivityShopcart;
import com.hf.yuguo.sort.TabActivityGoods;
import com.hf.yuguo.user.TabActivityUser;
import com.hf.yuguo.view.RedPointView;

/**
 * 主界面: 首页、商品、购物车、我的四个标签，底部标签栏切换
 */
public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener {

	public static MainActivity instance;
	public static TabHost tabHost;

	/**
	 * Indexed together with TAB_BUTTONS, so both arrays need the same length and order; the loop
	 * runs over this array and indexes the other one.
	 */
	private static final Class<?>[] TAB_ACTIVITIES = { TabActivityHome.class, TabActivityGoods.class,
			TabActivityShopcart.class, TabActivityUser.class };
	private static final int[] TAB_BUTTONS = { R.id.main_tab_home, R.id.main_tab_goods, R.id.main_tab_cart,
			R.id.main_tab_user };

	private RedPointView cartBadge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		instance = this;
		tabHost = getTabHost();
		for (int i = 0; i < TAB_ACTIVITIES.length; i++) {
			// Each listener captures its own copy of the index, so the third button opens the
			// third tab.
			final int index = i;
			tabHost.addTab(tabHost.newTabSpec(String.valueOf(i)).setIndicator(String.valueOf(i))
					.setContent(new Intent(this, TAB_ACTIVITIES[i])));
			findViewById(TAB_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tabHost.setCurrentTab(index);
				}
			});
		}
		tabHost.setOnTabChangedListener(this);
		cartBadge = new RedPointView(this, findViewById(R.id.main_tab_cart));
		tabHost.setCurrentTab(0);
		// onTabChanged ignores its argument and reads the current tab, so calling it with null
		// marks the first button selected at start.
		onTabChanged(null);
		// the push socket for the stored msgId, as log-in starts it
		Intent pushService = new Intent(this, PushMsgService.class);
		pushService.setAction("com.hf.PushMsgService");
		startService(pushService);
	}

	@Override
	public void onTabChanged(String tabId) {
		for (int i = 0; i < TAB_BUTTONS.length; i++) {
			findViewById(TAB_BUTTONS[i]).setSelected(i == tabHost.getCurrentTab());
		}
	}

	/**
	 * 购物车标签上的商品数
	 */
	public void updateRedPoint(int count) {
		cartBadge.setContent(count);
		if (count > 0) {
			cartBadge.show();
		} else {
			cartBadge.hide();
		}
	}
}
