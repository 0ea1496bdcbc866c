/*
 * When the sort popup closes, puts the down-pointing arrow back on the activity's commonTv, but
 * only for the tab at position 0; other positions leave the text view as it is.
 */
package com.hf.yuguo.sort;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.hf.yuguo.R;

class ArrowDismissListener implements PopupWindow.OnDismissListener {

	final SortDetailsActivity.SortTabClickListener owner;
	final int position;

	ArrowDismissListener(SortDetailsActivity.SortTabClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override public void onDismiss() {
		if (position == 0) {
			Drawable drawable = owner.activity.getResources().getDrawable(R.drawable.sort_common_down);
			// setCompoundDrawables uses the drawable's bounds exactly as set, so without this line
			// the arrow would have zero size and not show.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			//把向下指的图片换回
			owner.activity.commonTv.setCompoundDrawables(null, null, drawable, null);
		}
	}
}
