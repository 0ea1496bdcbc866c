/*
 * Builds the carousel's view in code, a ViewPager with a row of dots along the bottom, and drives
 * it from the caller's lists. setData installs the pages, dots and click handler, and a Handler
 * repeats scrollTask every interval while auto scroll is on. The page-change callbacks recolour
 * the dots, pause the timer during a drag and, in cycle mode, swap a copy page for its real one.
 * onCreateView must run before any setter touches the pager or the dots, and setCycle must come
 * before setData.
 */
package com.hf.yuguo.view.CycleViewpager;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * 广告轮播。放在布局的 fragment 标签里。
 * In cycle mode the views are [last ad, ad 1 .. ad n, first ad]: on reaching either copy the pager
 * jumps to the real page without animation, so the positions the listener gets run 1..n and the
 * ad for position p is list.get(p - 1).
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * In cycle mode the caller supplies this list with the wrap copies included, so it has two
     * more entries than infos.
     */
    private List<ImageView> views;
    private List<ADInfo> infos;
    private ImageClickListener listener;
    private boolean cycle;
    private boolean autoScroll;
    private int interval = 5000;
    private final Handler handler = new Handler();
    /**
     * Advances one page, wrapping from the last view to view 0, and re-posts itself. It keeps
     * running until restartTimer or onDestroy removes it, even with one page or none.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (views != null && views.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
            }
            handler.postDelayed(this, interval);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(getActivity());
        viewPager = new ViewPager(getActivity());
        viewPager.addOnPageChangeListener(this);
        root.addView(viewPager, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(getActivity());
        indicatorLayout.setGravity(Gravity.RIGHT);
        int padding = dp(8);
        indicatorLayout.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(indicatorLayout, indicatorParams);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the self-posting task would keep firing after the fragment is gone.
        handler.removeCallbacks(scrollTask);
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public boolean isCycle() {
        return cycle;
    }

    /**
     * 设置轮播的图片、广告数据和点击回调，并从第 showPosition 个广告开始显示
     */
    public void setData(List<ImageView> views, List<ADInfo> list, ImageClickListener listener, int showPosition) {
        this.views = views;
        this.infos = list;
        this.listener = listener;
        for (ImageView view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = viewPager.getCurrentItem();
                    // In cycle mode page p maps to info p - 1, so page 1 shows the first ad.
                    CycleViewPager.this.listener.onImageClick(infos.get(cycle ? position - 1 : position), position, v);
                }
            });
        }
        indicatorLayout.removeAllViews();
        // There is one dot per ad, not per view, so the wrap copies add no dots.
        for (int i = 0; i < list.size(); i++) {
            View dot = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(4);
            indicatorLayout.addView(dot, params);
        }
        viewPager.setAdapter(new ViewsAdapter());
        // In cycle mode the real ads start at view 1, so showPosition 0 opens on view 1.
        int position = cycle ? showPosition + 1 : showPosition;
        viewPager.setCurrentItem(position, false);
        // Called directly so the dots are coloured for the starting page right away.
        onPageSelected(position);
    }

    /** 开启或停止自动翻页 */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        restartTimer();
    }

    /** 自动翻页的间隔，毫秒 */
    public void setInterval(int interval) {
        this.interval = interval;
        restartTimer();
    }

    private void restartTimer() {
        // Removing first keeps at most one scrollTask queued, so each call starts a full new
        // interval.
        handler.removeCallbacks(scrollTask);
        if (autoScroll) {
            handler.postDelayed(scrollTask, interval);
        }
    }

    public void setIndicatorCenter() {
        indicatorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void hideIndicator() {
        indicatorLayout.setVisibility(View.GONE);
    }

    public void setPagerLayoutParams(RelativeLayout.LayoutParams params) {
        viewPager.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {
        // Uses the same offset as the click handler, so page 2 in cycle mode lights dot 1.
        int index = cycle ? position - 1 : position;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Each dot gets a new oval: solid white for the current ad, half-transparent white for
            // the rest.
            dot.setColor(i == index ? Color.WHITE : 0x80FFFFFF);
            indicatorLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // The user's page stays in view for a full interval after the finger lifts.
            handler.removeCallbacks(scrollTask);
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Example with three ads, so views has size 5 and last is 4: coming to rest on view 0
            // jumps to view 3, the real last ad, and coming to rest on view 4 jumps to view 1.
            int last = views.size() - 1;
            // At least three views are needed, the fewest that can hold a copy on each side.
            if (cycle && last > 1) {
                if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(last - 1, false);
                } else if (viewPager.getCurrentItem() == last) {
                    viewPager.setCurrentItem(1, false);
                }
            }
            // Restarting here also resumes the timer once a drag has settled.
            restartTimer();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    private int dp(int value) {
        // Truncates rather than rounds; for example, 6 dp at density 2.75 gives 16.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Each page's key is the ImageView itself, so a view can appear in the pager only once and is
     * added and removed as the pager asks.
     */
    private class ViewsAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Receives the ad, the raw pager position rather than the ad index, and the clicked view.
     */
    public interface ImageClickListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }
}
