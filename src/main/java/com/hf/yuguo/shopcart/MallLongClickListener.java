/*
 * Any view given this listener reports each long press as handled, whatever the view.
 */
package com.hf.yuguo.shopcart;

import android.view.View;

// 消费长按事件，不做其他处理
class MallLongClickListener implements
		android.view.View.OnLongClickListener {
    final MallActivity owner;

    MallLongClickListener(MallActivity owner) {
        this.owner = owner;
    }

    @Override
	public boolean onLongClick(View v) {
		return true;
	}
}
