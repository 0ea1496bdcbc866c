/*
 * Opens the Umeng share board in the middle of the screen with six platforms. Every platform
 * shares the same title, text, target URL and image.
 */
package com.hf.yuguo.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * 友盟分享面板(居中，微信、微博、QQ、支付宝、QQ空间、朋友圈)
 */
public class ShareBoardHelper {

	public static void open(Activity activity, String title, String text, String url, String image,
			UMShareListener listener) {
		ShareBoardConfig config = new ShareBoardConfig();
		config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
		config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
		config.setCancelButtonVisibility(false);
		// setCallback hands the listener to the share action, so the outcome for whichever
		// platform is picked reaches it.
		new ShareAction(activity)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.ALIPAY, SHARE_MEDIA.QZONE,
						SHARE_MEDIA.WEIXIN_CIRCLE).withText(text).withTitle(title).withTargetUrl(url)
				.withMedia(new UMImage(activity, image)).setCallback(listener).open(config);
	}
}
