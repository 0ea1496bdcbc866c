/*
 * Popup button that clears imageItems, starts PhotoSelectImageActivity for a result and then
 * closes the popup. GoAssessActivity.defaultMode is the request code, so the activity's result
 * callback receives that code.
 */
package com.hf.yuguo.user;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.selectImage.PhotoSelectImageActivity;

class GoAssessPickPhotoListener implements View.OnClickListener {
    private final GoAssessActivity.PhotoPopupWindow popup;
    private final GoAssessActivity activity;
    
    GoAssessPickPhotoListener(GoAssessActivity.PhotoPopupWindow popup, GoAssessActivity activity){
    	this.popup = popup;
    	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	Intent intent = new Intent(activity, PhotoSelectImageActivity.class);
		activity.imageItems.clear();
        activity.startActivityForResult(intent, GoAssessActivity.defaultMode);
        popup.dismiss();
    }

}
