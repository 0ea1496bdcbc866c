/*
 * Routes a tap on a banner image to a screen chosen by the ad's goType. The web-page branch, the
 * outside-viewer branch via ACTION_VIEW, and two branches that reopen HomeDetailsActivity with a
 * "lifeBundle" of settings each start at most one screen. Taps while the pager is not cycling, and
 * goType values other than "1" to "4", do nothing.
 */
package com.hf.yuguo.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.hf.yuguo.sort.PromotionActivity;
import com.hf.yuguo.utils.LoginChecker;
import com.hf.yuguo.view.CycleViewpager.ADInfo;
import com.hf.yuguo.view.CycleViewpager.CycleViewPager;

/**
 * 广告栏图片点击事件监听器
 */
class BannerClickListener implements CycleViewPager.ImageClickListener
{
	/**
	 * Supplies cycleViewPager, adInfos, adCode and userId.
	 */
	final HomeDetailsActivity activity;

	BannerClickListener(HomeDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onImageClick(ADInfo info, int position, View imageView) {
		if (activity.cycleViewPager.isCycle()) {
			// The tapped position is one ahead of its adInfos entry: position 1 reads
			// adInfos.get(0).
			if ("1".equals(activity.adInfos.get(position - 1).getGoType())) { //活动
				Intent toIntent = null;
				SharedPreferences sharedPreferences = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				// The user id is re-read from "userInfo" preferences on each tap, defaulting to
				// "", so a login made since the last tap is seen.
				activity.userId = sharedPreferences.getString("userId", "");

				// Links containing this path need a logged-in user. When checkLogin returns false,
				// toIntent stays null and nothing is started.
				if(activity.adInfos.get(position - 1).getLinkUrl().contains("everyoneIndiana/appIndex.do")){
					if(LoginChecker.checkLogin(activity.getApplicationContext(),activity.userId)){
						toIntent = new Intent(activity,EveryOneGetActivity.class);
						toIntent.putExtra("url", activity.adInfos.get(position - 1).getLinkUrl());
					}
				}else{
					toIntent = new Intent(activity, PromotionActivity.class);
					toIntent.putExtra("url", activity.adInfos.get(position - 1).getLinkUrl());
					toIntent.putExtra("title", activity.adInfos.get(position - 1).getTitle());
				}

				if(toIntent!=null){
					activity.startActivity(toIntent);
				}

			} else if ("2".equals(activity.adInfos.get(position - 1).getGoType())) { //外链
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.adInfos.get(position - 1).getLinkUrl())));
			} else if ("3".equals(activity.adInfos.get(position - 1).getGoType())) { //商户
				Intent intent = new Intent(activity, HomeDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", activity.adInfos.get(position - 1).getLinkUrl());
				// This bundle carries the ad's link and title, with adType 1, instead of a
				// category id.
				bundle.putInt("adType", 1);
				bundle.putString("keywords", activity.adInfos.get(position - 1).getTitle());
				intent.putExtra("lifeBundle", bundle);
				activity.startActivity(intent);
			} else if ("4".equals(activity.adInfos.get(position - 1).getGoType())) { //美食推荐
				Intent intent = new Intent(activity, HomeDetailsActivity.class);
				Bundle bundle = new Bundle();
				// Fixed values open category "9" under parent "0" with type 5, keeping the current
				// adCode and an empty city.
				bundle.putString("lsesId", "9");
				bundle.putString("className", "美食推荐");
				bundle.putString("parentId", "0");
				bundle.putInt("type", 5);
				bundle.putString("city", "");
				bundle.putString("adCode", activity.adCode);
				intent.putExtra("lifeBundle", bundle);
				activity.startActivity(intent);
			}
		}
	}

}
