/*
 * Serves a list of prebuilt views to a ViewPager, adding each view on instantiate and removing it
 * on destroy, so each page's key object is the view itself. When the last page is instantiated,
 * its login and start images get listeners that call back into startLogin or startMain. Both of
 * those open the next screen and finish the hosting activity. No paging state is saved or
 * restored.
 */
package com.hf.yuguo.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.hf.yuguo.R;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.user.LoginActivity;

import java.util.List;

/**
 * 引导动画页面的PageAdapter
 *
 */

public class GuidePagerAdapter extends PagerAdapter {

    private List<View> pageViews;
    private Activity activity;

    public GuidePagerAdapter(List<View> views, Activity activity) {
        this.pageViews = views;
        this.activity = activity;
    }


    /**
     * 删除引导页面
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    /**
     * 开始结束更新
     */
    @Override
    public void finishUpdate(View container) {}

    /**
     * 获取页面数量
     */
    @Override
    public int getCount() {
        // A null list yields zero pages rather than throwing.
        return pageViews != null ? pageViews.size() : 0;
    }

    /**
     * 是否来自同一个对象
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity test works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    /**
     * 加载引导页面
     */
    @Override
    public Object instantiateItem(View views, int position) {
        ((ViewPager) views).addView(pageViews.get(position), 0);
        // Only the last page holds the login and start images. They are found through the pager
        // container, so that page must already be added, which the addView above ensures. The
        // listeners are set again each time the page is recreated.
        if (position == pageViews.size() -1) {
            ImageView loginView = (ImageView) views.findViewById(R.id.iv_login);
            loginView.setOnClickListener(new LoginClickListener(this));
            ImageView skipView = (ImageView) views.findViewById(R.id.iv_start);
            skipView.setOnClickListener(new StartClickListener(this));
        }
        return pageViews.get(position);
    }


    /**
     * 跳转到登录页面
     */
    final void startLogin() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        // Finishing the host removes it from the back stack, so Back from the login screen does
        // not return to the guide.
        activity.finish();
    }

    /**
     * 跳转到主页面
     */
    public void startMain() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void startUpdate(View view) {
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
