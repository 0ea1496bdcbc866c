/*
 * Handles clicks on the cycling ad pager. Only while the pager is cycling, and only for the image
 * at position 2, it switches MainActivity's tab host to tab 0; every other click does nothing.
 */
package com.hf.yuguo.sort;

import android.view.View;

import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.view.CycleViewpager.ADInfo;
import com.hf.yuguo.view.CycleViewpager.CycleViewPager;

class AdImageClickListener implements CycleViewPager.ImageClickListener{

	final TabActivityGoods activity;

	AdImageClickListener(TabActivityGoods activity){
		this.activity = activity;
	}

	@Override public void onImageClick(ADInfo info, int position, View imageView) {

		if (activity.cycleViewPager.isCycle()) {
			if (2 == position) {
				MainActivity.tabHost.setCurrentTab(0);
			}
		}

	}
}
