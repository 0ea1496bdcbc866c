/*
 * Shows a full-screen album for a shop. It splits the semicolon-separated image paths from the
 * intent, leaves out the first one and feeds the rest into a looping, auto-scrolling
 * CycleViewPager. Tapping the backdrop closes the screen.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hf.yuguo.R;
import com.hf.yuguo.utils.ScreenUtils;
import com.hf.yuguo.view.CycleViewpager.ADInfo;
import com.hf.yuguo.view.CycleViewpager.AdImageViewFactory;
import com.hf.yuguo.view.CycleViewpager.CycleViewConfig;
import com.hf.yuguo.view.CycleViewpager.CycleViewPager;

import java.util.ArrayList;
import java.util.List;

public class MerchantAlbumActivity extends Activity {
	
	private RelativeLayout albumLayout;
	private String[] shopImageUrls;
	
	CycleViewPager cycleViewPager;
	private List<ImageView> imageViews;
	private List<ADInfo> adInfos;
	
	private CycleViewPager.ImageClickListener viewPagerListener = new AlbumImageClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.merchant_album);
		albumLayout = (RelativeLayout) findViewById(R.id.rl_album_main);
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_merchat);
		CycleViewConfig.init(getApplicationContext(), false, false);
		// The "shopImages" extra must be present; a null value throws here.
		shopImageUrls = getIntent().getStringExtra("shopImages").split(";");
		adInfos = new ArrayList<ADInfo>();
		imageViews = new ArrayList<ImageView>();
		// Starting at 1 leaves the first entry, the cover on the shop page, out of the album.
		for (int i = 1; i < shopImageUrls.length; i++) {
			ADInfo info = new ADInfo();
			info.setImageUrl("https://images.shop-api.example/"+shopImageUrls[i]);
			adInfos.add(info);
		}
		setupCycleViewPager();
		
		albumLayout.setOnClickListener(new BackClickListener());
	}

	private void setupCycleViewPager() {
		imageViews.clear();
		// Width is the screen width and height is 5/8 of it; for example, 1080 wide gives 675
		// high.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenSize(this)[0],ScreenUtils.getScreenSize(this)[0]*5/8);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		// Needs at least two album images, which means three split entries. With fewer, the pager
		// gets no data.
		if (adInfos.size() > 1) {
			// Pads the view list for wrap-around: with images A, B, C the views are C, A, B, C, A
			// (five in all), while adInfos keeps three.
			ImageView lastView = AdImageViewFactory.createImageView(this, adInfos.get(adInfos.size() - 1).getImageUrl());
			imageViews.add(lastView);

			for (int i = 0; i < adInfos.size(); i++) {
				ImageView view = AdImageViewFactory.createImageView(this, adInfos.get(i).getImageUrl());
				imageViews.add(view);
			}
			ImageView firstView = AdImageViewFactory.createImageView(this, adInfos.get(0).getImageUrl());
			// Only the trailing copy gets these params directly; setPagerLayoutParams applies them
			// to the pager as a whole.
			firstView.setLayoutParams(layoutParams);	
			imageViews.add(firstView);

			cycleViewPager.setCycle(true);
			cycleViewPager.setData(imageViews, adInfos, viewPagerListener, 0);
			cycleViewPager.setAutoScroll(true);
			// Automatic page turns happen every 5000 ms.
			cycleViewPager.setInterval(5000);
			cycleViewPager.setPagerLayoutParams(layoutParams);
		}
	}
	
	public class BackClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
		}
		
	}
}
