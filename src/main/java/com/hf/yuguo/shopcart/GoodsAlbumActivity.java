/*
 * Shows a full-screen pager of product images passed in as a URL list and opens it at the image
 * matching the "currIndex" extra. onCreate turns each URL into an ADInfo and records the matching
 * position. initCycleViews then builds the image views and hands them to CycleViewPager, and
 * tapping the surrounding layout closes the screen.
 */
package com.hf.yuguo.shopcart;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hf.yuguo.R;
import com.hf.yuguo.utils.ScreenUtils;
import com.hf.yuguo.utils.StringCompareUtil;
import com.hf.yuguo.view.CycleViewpager.ADInfo;
import com.hf.yuguo.view.CycleViewpager.AdImageViewFactory;
import com.hf.yuguo.view.CycleViewpager.CycleViewConfig;
import com.hf.yuguo.view.CycleViewpager.CycleViewPager;

import java.util.ArrayList;
import java.util.List;

public class GoodsAlbumActivity extends Activity {
	private RelativeLayout albumLayout;
	private List<String> goodsImages = new ArrayList<String>();
	/** 轮播控件的集合 */
	private List<ImageView> imageViews;
	/** 滚动图片 */
	private CycleViewPager cycleViewPager;
	private List<ADInfo> adInfos;
	
	/**
	 * Page tap handler handed to the pager in setData.
	 */
	private CycleViewPager.ImageClickListener pageListener = new GoodsAlbumImageClickListener(this);

	private String currentIndex;
	
	/**
	 * Index of the URL equal to currIndex; stays 0 if none matches, and with duplicate URLs the
	 * last match wins.
	 */
	private int currentPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.merchant_album);
		albumLayout = (RelativeLayout) findViewById(R.id.rl_album_main);
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_merchat);

		CycleViewConfig.init(getApplicationContext(), false, false);
		// currIndex holds an image URL that is compared with each entry below, not a number.
		currentIndex = getIntent().getStringExtra("currIndex");
		goodsImages = getIntent().getStringArrayListExtra("goodsImgs");
		adInfos = new ArrayList<ADInfo>();
		imageViews = new ArrayList<ImageView>();
		for (int index = 0; index < goodsImages.size(); index++) {
			ADInfo info = new ADInfo();
			info.setImageUrl(goodsImages.get(index));
			adInfos.add(info);
			if (StringCompareUtil.equalsString(currentIndex, goodsImages.get(index)))
				currentPosition = index;
		}
		
		initCycleViews();
		albumLayout.setOnClickListener(new FinishClickListener());
	}
	
	private void initCycleViews() {
		imageViews.clear();
		// Square layout whose sides both use the first value returned by
		// ScreenUtils.getScreenSize.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenSize(this)[0],
				ScreenUtils.getScreenSize(this)[0]);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		// With a single image nothing is handed to the pager. Otherwise the views are padded for
		// wrap-around: images A, B, C become views C, A, B, C, A, so imageViews has two more
		// entries than adInfos.
		if (adInfos.size() > 1) {
			// 首尾各多放一张，用于循环滚动
			ImageView imageView = AdImageViewFactory.createImageView(GoodsAlbumActivity.this, adInfos.get(adInfos.size() - 1).getImageUrl());
			imageViews.add(imageView);
			for (int i = 0; i < adInfos.size(); i++) {
				ImageView imageView_main = AdImageViewFactory.createImageView(GoodsAlbumActivity.this, adInfos.get(i).getImageUrl());
				imageView_main.setLayoutParams(params);
				imageView_main.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageViews.add(imageView_main);
			}
			ImageView imageView_1 = AdImageViewFactory.createImageView(GoodsAlbumActivity.this, adInfos.get(0).getImageUrl());
			imageViews.add(imageView_1);
			cycleViewPager.setCycle(true);
			cycleViewPager.setData(imageViews, adInfos, pageListener, currentPosition);
			cycleViewPager.setAutoScroll(false);
			cycleViewPager.hideIndicator();
			cycleViewPager.setPagerLayoutParams(params);
		}
	}
	
	/**
	 * Closes the album when the background layout is tapped.
	 */
	public class FinishClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}
	}
	
}
