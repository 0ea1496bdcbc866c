/*
 * ArrayAdapter whose drop-down rows take their text from a separate items list and highlight the
 * spinner's current selection.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.hf.yuguo.R;

import java.util.List;

/** 下拉列表适配器 */
class SpinnerTextAdapter extends ArrayAdapter<String> {

    final Activity activity;
    /**
     * The row count comes from the objects list passed to super, but the row text comes from
     * items, so items needs an entry for every position.
     */
    final List items;
    final Spinner spinner;

    SpinnerTextAdapter(Activity activity, Context context, int textViewResourceId, List objects, List items, Spinner spinner) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
        this.items = items;
        this.spinner = spinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        convertView = View.inflate(activity, R.layout.spinner_select_text, null);
        TextView tv = (TextView) convertView.findViewById(R.id.spinner_select_tv);
        tv.setText((CharSequence) items.get(position));
        // For example, with selection 2, row 2 shows white text on the coupon color, and every
        // other row shows gray text on white.
        if (spinner.getSelectedItemPosition() == position) {
            tv.setTextColor(activity.getResources().getColor(R.color.white));
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.coupon_yuguo_tv));
        } else {
            tv.setTextColor(activity.getResources().getColor(R.color.font_gray));
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
        return convertView;
    }
}
