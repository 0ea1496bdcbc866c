/*
 * Corrects the popup image view's usable height once layout has run: it reads the status bar
 * height from the visible frame and subtracts it, for example 1920 − 60 = 1860.
 */
package com.hf.yuguo.msg;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.hf.yuguo.utils.ScreenUtils;

class ImagePopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ImagePopupWindow popup;
	final Context context;

	ImagePopupLayoutListener(ImagePopupWindow popup, Context context) {
		this.popup = popup;
		this.context = context;
	}

	public void onGlobalLayout() {
		// 首次布局时取得状态栏高度，并按去掉状态栏后的高度设置图片区域
		if (popup.statusBarHeight == 0) {
			Rect rect = new Rect();
			popup.activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(rect);
			popup.statusBarHeight = rect.top;
			popup.imageView.setScreen_W(ScreenUtils.getScreenSize(context)[0]);
			popup.imageView.setScreen_H(ScreenUtils.getScreenSize(context)[1]
					- popup.statusBarHeight);
		}
	}
}
