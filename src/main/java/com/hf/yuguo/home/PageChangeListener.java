/*
 * Stores the selected page of the category pager in the activity and highlights the matching
 * indicator dot.
 */
package com.hf.yuguo.home;

import android.support.v4.view.ViewPager;

import com.hf.yuguo.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final TakeawayActivity activity;

    PageChangeListener(TakeawayActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // selectedPage is stored unwrapped; ClassItemClickListener multiplies it by eight to index
        // shopItems.
        activity.selectedPage = arg0;
        // The page index is wrapped by pageCount, e.g. page 5 with 3 pages lights indicator 2, and
        // every other indicator gets the unfocused drawable.
        int count = arg0 % activity.pageCount;
        for (int i = 0; i<activity.indicators.length; i++) {
            if (i == (count)) {
                activity.indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                activity.indicators[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }
}
