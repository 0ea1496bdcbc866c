/*
 * Shows the user's reviews on two tabs: a ViewPager holds a WaitAssessFragment and an
 * AssessedFragment, with two text tabs above it and a triangle cursor image that slides under the
 * selected tab. onCreate stores userId in a static field, sets the tab colours, places the cursor
 * and builds the pager, in that order. Tab clicks and page swipes both go through moveCursor,
 * which animates the cursor, recolours the tabs and records currentIndex. Each onResume builds
 * fresh fragment instances and hands them to FragmentTabAdapter.replaceFragments, which removes
 * the old ones and makes every page rebuild.
 */
package com.hf.yuguo.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.user.fragment.AssessedFragment;
import com.hf.yuguo.user.fragment.WaitAssessFragment;
import com.hf.yuguo.utils.ScreenUtils;

import java.util.ArrayList;

public class AssessActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * G is the number of tabs. It splits the screen width into tab slots and scales the cursor
     * step.
     */
    private static final int G = 2;
    private TextView waitAssessTab, assessedTab;
    private ImageView cursorImage;
    private ViewPager viewPager;
    private LinearLayout mainLayout;

    private int cursorWidth;
    /**
     * cursorOffset is the left margin in pixels that centres the cursor inside the first tab slot.
     */
    private int cursorOffset = 0;
    /**
     * Being public and static, this value is readable from other classes and outlives this
     * instance. Each onCreate overwrites it, with "" when no id is stored.
     */
    public static String userId;
    private int selectedColor;
    private int normalColor;
    private FragmentTabAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    private WaitAssessFragment waitAssessFragment;
    private AssessedFragment assessedFragment;
    /**
     * currentIndex is the tab the cursor sits under. moveCursor starts its animation from
     * currentIndex times the step.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wait_assess);

        viewPager = (ViewPager) findViewById(R.id.assess_vp);
        cursorImage = (ImageView) findViewById(R.id.assess_cursor);
        waitAssessTab = (TextView) findViewById(R.id.assess_1);
        assessedTab = (TextView) findViewById(R.id.assess_2);
        mainLayout = (LinearLayout) findViewById(R.id.assess_main_lay);

        loadUserAndInit();
    }

    private void initTabColors() {
        selectedColor = getResources().getColor(R.color.theme_color);
        normalColor = getResources().getColor(R.color.tab_title_normal_color);
        waitAssessTab.setTextColor(selectedColor);
        assessedTab.setTextColor(normalColor);

        initCursor();
        initPager();
    }

    private void initCursor() {
        // The drawable is decoded only to read its pixel width.
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.shopcart_triangle).getWidth();
        int screenWidth = ScreenUtils.getScreenSize(this)[0];
        // This uses integer division. Example: a 1080 px screen and a 40 px cursor give (1080 / 2
        // - 40) / 2 = 250, centring the cursor in the left half.
        cursorOffset = (screenWidth / G - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        cursorImage.setImageMatrix(matrix);
    }

    private void initPager() {
        fragments = new ArrayList<>();
        waitAssessFragment = new WaitAssessFragment();
        assessedFragment = new AssessedFragment();
        fragments.add(waitAssessFragment);
        fragments.add(assessedFragment);

        // The adapter holds this same list object until refreshPager hands it a new one.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Page 0 matches currentIndex 0 and the colours set in initTabColors, so the cursor,
        // colours and page agree at start.
        viewPager.setCurrentItem(0);
        // The listener is created after initCursor has run, so its field initializers capture the
        // computed cursorOffset and cursorWidth rather than zero.
        viewPager.setOnPageChangeListener(new PageChangeListener());

        waitAssessTab.setOnClickListener(this);
        assessedTab.setOnClickListener(this);
    }

    private void refreshPager() {
        // New fragment instances are created on each call, because replaceFragments removes the
        // previous ones from the fragment manager.
        fragments = new ArrayList<>();
        waitAssessFragment = new WaitAssessFragment();
        assessedFragment = new AssessedFragment();
        fragments.add(waitAssessFragment);
        fragments.add(assessedFragment);
        pagerAdapter.replaceFragments(fragments);
    }

    @Override
    public void onClick(View v) {
        // Although named an index, this is the cursor step in pixels, one tab slot wide. With the
        // numbers above, 250 * 2 + 40 = 540.
        int targetIndex = cursorOffset * G + cursorWidth;
        // A click from any other view id leaves position at 0.
        int position = 0;
        switch (v.getId()) {
            case R.id.assess_1:
                position = 0;
                break;

            case R.id.assess_2:
                position = 1;
                break;
        }

        moveCursor(targetIndex, position);
        viewPager.setCurrentItem(position);
    }

    private void moveCursor(int targetIndex, int position) {
        // The animation moves from the old tab's x to the new tab's x. For example, going from tab
        // 0 to tab 1 with a 540 px step moves from 0 to 540. fillAfter keeps the cursor at the end
        // point, and the next start point is correct only because currentIndex is updated right
        // here.
        Animation animation = new TranslateAnimation(currentIndex * targetIndex, targetIndex * position, 0, 0);
        currentIndex = position;
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursorImage.startAnimation(animation);
        switch (position) {

            case 0:
                waitAssessTab.setTextColor(selectedColor);
                assessedTab.setTextColor(normalColor);
                break;

            case 1:
                waitAssessTab.setTextColor(normalColor);
                assessedTab.setTextColor(selectedColor);
                break;
        }
    }

    /**
     * FragmentTabAdapter serves pages from a replaceable fragment list.
     */
    class FragmentTabAdapter extends android.support.v4.app.FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public FragmentTabAdapter(android.support.v4.app.FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        public void replaceFragments(ArrayList<Fragment> list) {
            // FragmentPagerAdapter reuses fragments it finds already in the manager for a
            // position. Removing the old ones and executing the transaction at once makes
            // notifyDataSetChanged call getItem again and show the new instances.
            if (null != fragments) {
                android.support.v4.app.FragmentTransaction trx = AssessActivity.this.getSupportFragmentManager().beginTransaction();
                for(Fragment f : fragments) {
                    trx.remove(f);
                }
                trx.commit();
                AssessActivity.this.getSupportFragmentManager().executePendingTransactions();
            }
            fragments = list;
            notifyDataSetChanged();
        }

        // POSITION_NONE: pages are rebuilt whenever the data changes
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public Fragment getItem(int position) {
            // It returns null when the list is null or empty.
            return fragments == null || fragments.size() == 0 ? null : fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }

    public void Back(View view) {
        finish();
    }

    public void Tips(View view) {
        Intent intent = new Intent(this, TipsActivity.class);
        intent.putExtra("type", "评价规则");
        startActivity(intent);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * These initializers run once, when the listener is constructed, so later changes to
         * cursorOffset or cursorWidth do not reach it.
         */
        int targetIndex = cursorOffset * G + cursorWidth;
        int position = targetIndex * G;

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                      int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // A swipe takes the same path as a tab click, so the cursor and colours follow the
            // pager.
            moveCursor(targetIndex, position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreate, so the fragments from initPager are
        // replaced before the screen is first shown.
        refreshPager();
    }

    private void loadUserAndInit() {
        SharedPreferences pref = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = pref.getString("userId", "");
        initTabColors();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
