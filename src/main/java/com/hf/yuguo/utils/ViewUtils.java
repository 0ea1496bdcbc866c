package com.hf.yuguo.utils;

import android.view.View;
import android.widget.TextView;

import com.hf.yuguo.photo.SelectedPhotos;

public class ViewUtils {
    /** The photo tips line shows only while photos are selected. */
    public static void updateTipsView(TextView tipsView) {
        tipsView.setVisibility(SelectedPhotos.paths.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
