package com.hf.yuguo.main;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.hf.yuguo.R;
import com.hf.yuguo.home.TabActivityHome;
import com.hf.yuguo.shopcart.TabActivityShopcart;
import com.hf.yuguo.sort.TabActivityGoods;
import com.hf.yuguo.user.TabActivityUser;
import com.hf.yuguo.view.RedPointView;

/**
 * 主界面: 首页、商品、购物车、我的四个标签
 */
public class MainActivity extends TabActivity {

	public static MainActivity instance;
	public static TabHost tabHost;

	private static final Class<?>[] TAB_ACTIVITIES = { TabActivityHome.class, TabActivityGoods.class,
			TabActivityShopcart.class, TabActivityUser.class };

	private RedPointView cartBadge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		instance = this;
		tabHost = getTabHost();
		String[] labels = getResources().getStringArray(R.array.main_tab_labels);
		for (int i = 0; i < TAB_ACTIVITIES.length; i++) {
			tabHost.addTab(tabHost.newTabSpec(labels[i]).setIndicator(labels[i])
					.setContent(new Intent(this, TAB_ACTIVITIES[i])));
		}
		TabWidget tabs = tabHost.getTabWidget();
		cartBadge = new RedPointView(this, tabs.getChildTabViewAt(2));
		tabHost.setCurrentTab(0);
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
