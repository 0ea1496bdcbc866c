/*
 * Calls activity.share with the four share_ fields, so those must be set before this runs, as
 * ShareThread does.
 */
package com.hf.yuguo.shopcart;

class ShareRunnable implements Runnable {
	final MallActivity activity;

	ShareRunnable(MallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 分享
		activity.share(activity.share_title, activity.share_content, activity.share_image, activity.share_url);
	}
}
