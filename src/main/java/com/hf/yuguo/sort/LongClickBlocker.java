/*
 * Consumes every long press on the view it is attached to, so that view's own long-press handling
 * never runs.
 */
package com.hf.yuguo.sort;

import android.view.View;

class LongClickBlocker implements View.OnLongClickListener {

	final TabActivityGoods activity;

	LongClickBlocker(TabActivityGoods activity){
		this.activity = activity;
	}


	// 拦截WebView长按事件
	@Override public boolean onLongClick(View v) { return true; }
}
