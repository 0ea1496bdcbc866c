package com.hf.yuguo.basicMap;

import android.view.View;

/**
 * @Description: 对话框取消按钮事件处理类
 * @className DialogCancelClickListener
 */
class DialogCancelClickListener implements View.OnClickListener {
	/**
	 * @fieldName: parent
	 */
	final RouteChoiceClickListener parent;

	/**
	 * @param routeChoiceListener
	 * @Description: 初始化construct
	 */
	DialogCancelClickListener(
			RouteChoiceClickListener routeChoiceListener) {
		parent = routeChoiceListener;
	}

	@Override
	public void onClick(View v) {
		// Dismisses whatever activity.dialog holds at click time, which is the most recently
		// opened route dialog.
		parent.activity.dialog.dismiss();
	}

}
