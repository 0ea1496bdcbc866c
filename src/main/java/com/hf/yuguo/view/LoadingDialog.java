/*
 * Builds, without showing it, a cancelable dialog in the loading_dialog style. Its content is the
 * inflated loading layout, with loading_animation started on its image and the given text shown as
 * the message.
 */
package com.hf.yuguo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.yuguo.R;

public class LoadingDialog {
	/**
	 * Each call returns a new dialog, so the caller must keep it in order to show it and later
	 * dismiss it.
	 */
	public static Dialog createLoadingDialog(Context context, String loadtext) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.loading_dialog_view);
		ImageView loadImg = (ImageView) v.findViewById(R.id.loading_img);
		TextView tipTextView = (TextView) v.findViewById(R.id.loading_text);
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.loading_animation);
		loadImg.startAnimation(animation);
		tipTextView.setText(loadtext);
		// Only the layout found by loading_dialog_view becomes the content, sized to fill the
		// dialog. The inflated root is used just to look it up.
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setCancelable(true);
		loadingDialog.setContentView(
				layout,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
		return loadingDialog;

	}
}
