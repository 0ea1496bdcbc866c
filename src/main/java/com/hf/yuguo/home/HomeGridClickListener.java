/*
 * Routes taps on the home shortcut buttons. Positions 0 and 1 open the takeaway detail screen for
 * fixed classes, with the home location. Position 2 opens online payment and position 3 opens the
 * sort tab; any other position does nothing.
 */
package com.hf.yuguo.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hf.yuguo.sort.TabActivitySort;

/**
 * 首页九宫格按钮点击监听
 */
class HomeGridClickListener implements AdapterView.OnItemClickListener {
    final TabActivityHome home;

    HomeGridClickListener(TabActivityHome home) {
        this.home = home;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            Intent jumpIntent1 = new Intent(home, TakeawayItemDetailsActivity.class);
            jumpIntent1.putExtra("lsesId", "0");
            // The class id and name are fixed here, not taken from goodsClasses, so this shortcut
            // always opens class 16 whatever the class grid holds.
            jumpIntent1.putExtra("classId", "16");
            jumpIntent1.putExtra("className", "美食");
            jumpIntent1.putExtra("geoLat", home.latitude);
            jumpIntent1.putExtra("geoLng", home.longitude);
            jumpIntent1.putExtra("address", home.address);
            jumpIntent1.putExtra("adCode", home.adCode);
            home.startActivity(jumpIntent1);
        } else if (position == 1) {
            Intent intent = new Intent(home, TakeawayItemDetailsActivity.class);
            intent.putExtra("lsesId", "0");
            // Same screen and extras as position 0, but for class 18.
            intent.putExtra("classId", "18");
            intent.putExtra("className", "生鲜水果");
            intent.putExtra("geoLat", home.latitude);
            intent.putExtra("geoLng", home.longitude);
            intent.putExtra("address", home.address);
            intent.putExtra("adCode", home.adCode);
            home.startActivity(intent);
        } else if (position == 2) {
            Intent payIntent = new Intent(home, PayOnlineActivity.class);
            // currentSort is set to 1 on the home screen itself before being sent as activityTag,
            // so it is still 1 after returning.
            home.currentSort = 1;
            payIntent.putExtra("activityTag", home.currentSort);
            home.startActivity(payIntent);
        } else if (position == 3) {
            // No extras are passed, so the sort tab gets no location from here.
            Intent sortIntent = new Intent(home, TabActivitySort.class);
            home.startActivity(sortIntent);
        }
    }
}
