/*
 * Runs the activity's uploadHeadIcon with its current headBitmap.
 */
package com.hf.yuguo.user;

class UserInfoLoadImageTask implements Runnable {

	final UserInfoActivity activity;


	UserInfoLoadImageTask(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		activity.uploadHeadIcon(activity.headBitmap);
	}
}
