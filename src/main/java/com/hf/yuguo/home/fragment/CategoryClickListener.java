/*
 * Routes a tap on a category grid item to a screen. The tapped position indexes three parallel
 * arrays. Position 0 opens the takeaway screen, position 2 opens the map screen, and any other
 * position opens the details screen. Each screen gets its values in a Bundle stored under the
 * extra "lifeBundle".
 */
package com.hf.yuguo.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hf.yuguo.basicMap.MapActivity;
import com.hf.yuguo.home.HomeDetailsActivity;
import com.hf.yuguo.home.TakeawayActivity;

class CategoryClickListener implements AdapterView.OnItemClickListener {
    final GoInternetMachineFragment fragment;

    CategoryClickListener(GoInternetMachineFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The three arrays are indexed by position and share one length of six, so a position
        // above 5 throws ArrayIndexOutOfBoundsException.
        String[] lsesId = {"8", "9", "2", "10", "6", "13"};
        String[] parentId = {"8", "9", "2", "10", "6", "13"};
        String[] name = "外卖;美食;休闲;洗车;KTV;美发".split(";");
        if (position == 0) {
            Intent intent = new Intent(fragment.getActivity(), TakeawayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("lsesId", lsesId[position]);
            // The takeaway and details screens read the label under "className", while the map
            // screen gets it under "name".
            bundle.putString("className", name[position]);
            intent.putExtra("lifeBundle", bundle);
            fragment.startActivity(intent);
        } else if (position == 2) {
            Intent intent2 = new Intent(fragment.getActivity(), MapActivity.class);
            Bundle bundle2 = new Bundle();
            bundle2.putString("lsesId", lsesId[position]);
            bundle2.putString("name", name[position]);
            bundle2.putString("parentId", parentId[position]);
            // Both coordinates must be non-null, because putDouble unboxes them. If either is
            // missing, the map screen gets no coordinates at all.
            if (fragment.latitude != null && fragment.longitude != null) {
                bundle2.putDouble("geoLat", fragment.latitude);
                bundle2.putDouble("geoLng", fragment.longitude);
            }
            intent2.putExtra("lifeBundle", bundle2);
            fragment.startActivity(intent2);
        } else {
            Intent intent3 = new Intent(fragment.getActivity(), HomeDetailsActivity.class);
            Bundle bundle3 = new Bundle();
            bundle3.putString("lsesId", lsesId[position]);
            bundle3.putString("className", name[position]);
            bundle3.putString("parentId", parentId[position]);
            intent3.putExtra("lifeBundle", bundle3);
            fragment.startActivity(intent3);
        }
    }
}
