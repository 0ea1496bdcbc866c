/*
 * Opens a screen for a tapped row of the life category grid in LifeParkingActivity, using fixed
 * tables indexed by position. Position 0 opens TakeawayActivity, position 2 opens MapActivity with
 * the activity's coordinates, and every other position opens HomeDetailsActivity. Each bundle is
 * sent as the "lifeBundle" extra.
 */
package com.hf.yuguo.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hf.yuguo.basicMap.MapActivity;

class LifeParkingItemClickListener implements AdapterView.OnItemClickListener {

    final LifeParkingActivity activity;

    LifeParkingItemClickListener(LifeParkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // lsesIds and parentIds hold the same six values, and mockDatas splits into six names, so
        // only positions 0 to 5 work. Position 6 or more throws ArrayIndexOutOfBoundsException.
        String[] lsesIds = {"8", "9", "2", "10", "6", "13"};
        String[] parentIds = {"8", "9", "2", "10", "6", "13"};

        String mockDataString = "外卖;美食;休闲;洗车;KTV;美发";
        String[] mockDatas = mockDataString.split(";");
        if (position == 0) {
            Intent i = new Intent(activity, TakeawayActivity.class);
            Bundle b = new Bundle();
            b.putString("lsesId", lsesIds[position]);
            b.putString("className", mockDatas[position]);
            i.putExtra("lifeBundle", b);
            activity.startActivity(i);
        } else if (position == 2) {
            Intent i = new Intent(activity, MapActivity.class);
            Bundle b = new Bundle();
            b.putString("lsesId", lsesIds[position]);
            // The map screen receives the class name under "name", while the other two screens get
            // it under "className".
            b.putString("name", mockDatas[position]);
            b.putString("parentId", parentIds[position]);
            b.putDouble("geoLat", activity.latitude);
            b.putDouble("geoLng", activity.longitude);
            i.putExtra("lifeBundle", b);
            activity.startActivity(i);
        } else {
            Intent i = new Intent(activity, HomeDetailsActivity.class);
            Bundle b = new Bundle();
            b.putString("lsesId", lsesIds[position]);
            b.putString("className", mockDatas[position]);
            b.putString("parentId", parentIds[position]);
            i.putExtra("lifeBundle", b);
            activity.startActivity(i);
        }

    }
}
