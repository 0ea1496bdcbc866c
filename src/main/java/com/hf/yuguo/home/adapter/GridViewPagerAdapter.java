/*
 * Pages a ViewPager through a prebuilt list of GridViews. Each page's view is added to the pager
 * when needed, serves as its own page key, and is removed again when the pager drops the page.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import java.util.List;

public class GridViewPagerAdapter extends PagerAdapter {
	private List<GridView> pagerViews; // 分页显示的所有view

	public GridViewPagerAdapter(Context context, List<GridView> pagerViews) {
		this.pagerViews = pagerViews;
	}

	@Override
	public int getCount() {
		return pagerViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// A plain identity match works because instantiateItem returns the view itself as the key.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(View pager, int position) {
		((ViewPager) pager).addView(pagerViews.get(position));
		return pagerViews.get(position);
	}

	@Override
	public void destroyItem(View pager, int position, Object arg2) {
		((ViewPager) pager).removeView((View) arg2);
	}

}
