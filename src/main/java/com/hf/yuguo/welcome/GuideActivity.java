/*
 * Shows four inflated guide pages in a ViewPager with a skip label on top. initViews builds the
 * pages and the GuidePagerAdapter, and setListeners runs after it because it needs the skip view
 * that initViews looks up. The skip label's listener and the last page's buttons all call back
 * into that adapter to leave the guide. onPageSelected keeps the skip label in step with the
 * current page.
 */
package com.hf.yuguo.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hf.yuguo.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {
    private ViewPager pager;
    private TextView skipButton;
    private List<View> pageViews;
    /**
     * Package-visible so GuideSkipListener can call startMain on it; it is null until initViews
     * runs.
     */
    GuidePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        initViews();
        setListeners();
    }

    /**
     * 初始化每个引导页面
     */
    private void initViews() {
        pager = (ViewPager) findViewById(R.id.viewpager);
        skipButton = (TextView) findViewById(R.id.guide_skip);

        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<>();
        // 初始化引导页面
        pageViews.add(inflater.inflate(R.layout.welcome01, null));
        pageViews.add(inflater.inflate(R.layout.welcome02, null));
        pageViews.add(inflater.inflate(R.layout.welcome03, null));
        pageViews.add(inflater.inflate(R.layout.welcome04, null));
        adapter = new GuidePagerAdapter(pageViews, this);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        skipButton.setOnClickListener(new GuideSkipListener(this));
    }

    @Override
    public void onPageScrollStateChanged(int postion) {}

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {}

    // 最后一页隐藏跳过按钮
    @Override
    public void onPageSelected(int position) {
        // Index 3 is the last of the four pages added in initViews, so the skip label hides only
        // there, where the page's own buttons take over; this index must track the page count.
        if (position != 3) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.GONE);
        }
    }

}
