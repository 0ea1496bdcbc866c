/*
 * Opens the photo popup when the last cell of the image grid is tapped, but only while the static
 * imageLimitReached flag is false. Taps on other cells do nothing, and the soft keyboard is hidden
 * before the popup is created.
 */
package com.hf.yuguo.user;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class GoAssessItemClickListener implements AdapterView.OnItemClickListener {

	private final GoAssessActivity activity;

	GoAssessItemClickListener(GoAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!GoAssessActivity.imageLimitReached) {
			// With 3 imageItems, only position 2 opens the popup.
			if (position == activity.imageItems.size() - 1) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0); // 强制隐藏键盘
				activity.new PhotoPopupWindow(activity, activity.imageGrid);
			}
		}
	}

}
