/*
 * Reports each share outcome from the share SDK as a short toast built from the platform's string
 * form. Success, failure and cancel get different messages, and the Throwable passed to onError is
 * not shown.
 */
package com.hf.yuguo.shopcart;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
	final MallActivity activity;

	ShareResultListener(MallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		Toast.makeText(activity, platform+" 分享成功啦", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
	}
}
