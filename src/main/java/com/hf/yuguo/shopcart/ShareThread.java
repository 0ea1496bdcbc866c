/*
 * Copies the share values from a JavaScript call into MallActivity's share_ fields. It then posts
 * runnableShare to the activity handler, which reads them back.
 */
package com.hf.yuguo.shopcart;

class ShareThread extends Thread {
	final JsBridge jsBridge;
	final String shareTitle;
	final String shareContent;
	final String shareImage;
	final String shareUrl;

	ShareThread(JsBridge jsBridge, String shareTitle, String shareContent, String shareImage, String shareUrl) {
		this.jsBridge = jsBridge;
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		this.shareImage = shareImage;
		this.shareUrl = shareUrl;
	}

	@Override
	public void run() {
		jsBridge.activity.share_title = shareTitle;
		jsBridge.activity.share_content = shareContent;
		jsBridge.activity.share_image = shareImage;
		jsBridge.activity.share_url = shareUrl;
		// The post comes after all four writes so that ShareRunnable sees the new values. A second
		// share started before the runnable runs would overwrite them.
		jsBridge.activity.handler.post(jsBridge.activity.runnableShare);
	}
}
