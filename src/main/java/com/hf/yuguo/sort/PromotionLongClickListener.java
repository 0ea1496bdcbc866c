package com.hf.yuguo.sort;

import android.view.View;

// Consumes long clicks so nothing else handles them.
class PromotionLongClickListener implements View.OnLongClickListener {
	
	final PromotionActivity activity;
	
	PromotionLongClickListener(PromotionActivity promotionActivity) {
		activity = promotionActivity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		return true;
	}

}
