/*
 * Turns a caller's RelativeLayout into a full-screen empty-state overlay: it clears the layout,
 * adds a centred image and a caption beneath it, then attaches the layout to the Activity's
 * content area.
 */
package com.hf.yuguo.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;

public class EmptyViewHelper {
    /**
     * mContext must be an Activity because of the final cast, and emptyView must have no parent
     * yet, since addContentView adds it as a new child.
     */
    public static void showEmptyView(Context mContext, RelativeLayout emptyView, String text, int resId) {
        // Removing old children first keeps repeat calls from stacking a second image and caption.
        emptyView.removeAllViews();
        emptyView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView noIntentImageView = new ImageView(mContext);
        // The id lets the caption's BELOW rule refer to this image.
        noIntentImageView.setId(R.id.id_no_intent_add_view_temp);
        noIntentImageView.setImageResource(resId);
        RelativeLayout.LayoutParams noIntentImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        noIntentImageParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

        emptyView.addView(noIntentImageView, noIntentImageParams);


        TextView noIntentTextView = new TextView(mContext);
        noIntentTextView.setId(R.id.id_no_intent_add_view_tv);
        noIntentTextView.setText(text);
        // Size is in scaled pixels, while the 14 top margin set below is in raw pixels.
        noIntentTextView.setTextSize(15F);
        noIntentTextView.setTextColor(mContext.getResources().getColor(
                R.color.list_gridview_item));
        RelativeLayout.LayoutParams noIntentTextViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        noIntentTextViewParams.setMargins(0, 14, 0, 0);
        noIntentTextViewParams.addRule(RelativeLayout.BELOW,
                R.id.id_no_intent_add_view_temp);
        noIntentTextViewParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        emptyView.addView(noIntentTextView, noIntentTextViewParams);


        ((Activity) mContext).addContentView(emptyView,
                mLayoutParams);
    }
}
