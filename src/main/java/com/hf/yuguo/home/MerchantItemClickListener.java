/*
 * Uses the same routing as LifeParkingItemClickListener, here for MerchantDetailsActivity.
 * Position 0 goes to TakeawayActivity. Position 2 goes to MapActivity with this activity's
 * latitude and longitude. Any other position goes to HomeDetailsActivity. Each bundle travels as
 * "lifeBundle".
 */
package com.hf.yuguo.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hf.yuguo.basicMap.MapActivity;

class MerchantItemClickListener implements AdapterView.OnItemClickListener {

    final MerchantDetailsActivity activity;

    MerchantItemClickListener(MerchantDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both id tables and the six names split from mockDataString are indexed by the tapped
        // position. Only positions 0 to 5 are valid; anything larger throws
        // ArrayIndexOutOfBoundsException.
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
            // MapActivity gets the name under "name", while TakeawayActivity and
            // HomeDetailsActivity get it under "className".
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
