/*
 * Builds a full-screen no-network overlay in a caller's RelativeLayout: a fixed image, a caption
 * below it and the caller's button restyled as a reload button below the caption, then attaches
 * the layout to the Activity's content. The caller keeps the button, so any click listener it set
 * stays in place.
 */
package com.hf.yuguo.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;

public class NoNetworkViewHelper {
    /**
     * mContext must be an Activity; mButton may already sit in mRelativeLayout from an earlier
     * call, since removeAllViews detaches it first, but otherwise it, like mRelativeLayout itself,
     * must have no parent.
     */
    public static void showNoNetworkView(Context mContext,RelativeLayout mRelativeLayout,Button mButton){
        mRelativeLayout.removeAllViews();
        mRelativeLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView noIntentImageView = new ImageView(mContext);
        // The same ids EmptyViewHelper uses; they let the caption sit BELOW the image and the
        // button BELOW the caption.
        noIntentImageView.setId(R.id.id_no_intent_add_view_temp);
        noIntentImageView.setImageResource(R.drawable.no_intent_image);
        RelativeLayout.LayoutParams noIntentImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        noIntentImageParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        mRelativeLayout.addView(noIntentImageView, noIntentImageParams);


        TextView noIntentTextView = new TextView(mContext);
        noIntentTextView.setId(R.id.id_no_intent_add_view_tv);
        noIntentTextView.setText("你的网络开小差,请稍后重试");
        noIntentTextView.setTextSize(14F);
        noIntentTextView.setTextColor(mContext.getResources().getColor(
                R.color.list_gridview_item));
        RelativeLayout.LayoutParams noIntentTextViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        noIntentTextViewParams.setMargins(0, 14, 0, 0);
        noIntentTextViewParams.addRule(RelativeLayout.BELOW,
                R.id.id_no_intent_add_view_temp);
        noIntentTextViewParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        mRelativeLayout.addView(noIntentTextView, noIntentTextViewParams);


        mButton.setText("重新加载");
        mButton.setBackgroundResource(R.drawable.button_no_intent);
        mButton.setTextSize(14F);
        mButton.setTextColor(mContext.getResources().getColor(
                R.color.theme_color));
        RelativeLayout.LayoutParams reloadButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 20 px top margin spaces the button further from the caption than the caption's 14 px
        // from the image.
        reloadButtonParams.setMargins(0, 20, 0, 0);
        reloadButtonParams.addRule(RelativeLayout.BELOW,
                R.id.id_no_intent_add_view_tv);
        reloadButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mRelativeLayout.addView(mButton, reloadButtonParams);
        ((Activity) mContext).addContentView(mRelativeLayout,
                mLayoutParams);
    }
}
