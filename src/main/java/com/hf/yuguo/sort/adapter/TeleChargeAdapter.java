/*
 * Shows recharge amounts as tiles, each labelled with its class name followed by "元". chargeType
 * decides which screen's static selection index marks the highlighted tile: 0 reads
 * TeleChargeFragment.selectedPosition and 1 reads GoInternetRechargeFragment.selectedIndex. A new
 * row is inflated on every call.
 */
package com.hf.yuguo.sort.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.home.fragment.GoInternetRechargeFragment;
import com.hf.yuguo.model.MallGoodsClass;
import com.hf.yuguo.sort.TeleChargeFragment;

import java.util.List;

public class TeleChargeAdapter extends BaseAdapter {

    /**
     * Overwritten with each bound position, so after a full bind it holds the last row's position.
     */
    public static int selectedIndex;
    private Context context;
    private int chargeType;
    private List<MallGoodsClass> values;

    // chargeType: 0 话费充值, 1 上网充值
    public TeleChargeAdapter(Context context, List<MallGoodsClass> values, int chargeType) {
        this.context = context;
        this.values = values;
        this.chargeType = chargeType;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.item_tele_charge, null);

        TextView textView = (TextView) convertView.findViewById(R.id.text);

        selectedIndex = position;

        // selectedIndex was just set to position, so this reads the current row.
        textView.setText(values.get(TeleChargeAdapter.selectedIndex).getClassName() + "元");

        // A chargeType other than 0 or 1 skips both branches and keeps the layout's default
        // background and text colour.
        if (chargeType == 0) {
            if (position == TeleChargeFragment.selectedPosition) {
                convertView.setBackgroundResource(R.drawable.charge_value_selected);
                textView.setTextColor(Color.WHITE);
            } else {
                convertView.setBackgroundResource(R.drawable.charge_value_unselected);
                // Fixed ARGB text colour used for unselected tiles.
                textView.setTextColor(0xFF0F0F0F);
            }

        }

        if (chargeType == 1) {
            if (position == GoInternetRechargeFragment.selectedIndex) {
                convertView.setBackgroundResource(R.drawable.charge_value_selected);
                textView.setTextColor(Color.WHITE);
            } else {
                convertView.setBackgroundResource(R.drawable.charge_value_unselected);
                textView.setTextColor(0xFF0F0F0F);
            }
        }

        return convertView;
    }
}
