/*
 * Fills a caller-supplied RelativeLayout with a centred picture, a text line beneath it and the
 * caller's button beneath that, then lays the panel over the whole activity content. The children
 * are chained by fixed ids: the BELOW rules on the text and the button find their anchors only
 * because the image and the text carry those ids.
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

/**
 * Empty-list view with a picture, a text and a button below it (e.g. "去逛逛"), added over the
 * activity's content. The caller sets the button's listener and the view's visibility.
 */
public class CartEmptyViewHelper {
    /**
     * mContext must be an Activity, because the panel is attached with addContentView.
     */
    public static void showEmptyView(Context mContext, RelativeLayout emptyView, String text, int resId,
            Button button, String buttonText) {
        // Clearing first also detaches the button left from an earlier call, so the same button
        // can be added again.
        emptyView.removeAllViews();
        // addContentView at the end gives emptyView a new parent, so the panel must not already be
        // attached when this runs.
        emptyView.setVisibility(View.VISIBLE);

        ImageView imageView = new ImageView(mContext);
        imageView.setId(R.id.id_no_intent_add_view_temp);
        imageView.setImageResource(resId);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        emptyView.addView(imageView, imageParams);

        TextView textView = new TextView(mContext);
        textView.setId(R.id.id_no_intent_add_view_tv);
        textView.setText(text);
        textView.setTextSize(15F);
        textView.setTextColor(mContext.getResources().getColor(R.color.list_gridview_item));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are in pixels, not dp.
        textParams.setMargins(0, 14, 0, 0);
        textParams.addRule(RelativeLayout.BELOW, R.id.id_no_intent_add_view_temp);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        emptyView.addView(textView, textParams);

        button.setText(buttonText);
        button.setBackgroundResource(R.drawable.button_no_intent);
        button.setTextSize(14F);
        button.setTextColor(mContext.getResources().getColor(R.color.theme_color));
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(0, 20, 0, 0);
        buttonParams.addRule(RelativeLayout.BELOW, R.id.id_no_intent_add_view_tv);
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        emptyView.addView(button, buttonParams);

        ((Activity) mContext).addContentView(emptyView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
