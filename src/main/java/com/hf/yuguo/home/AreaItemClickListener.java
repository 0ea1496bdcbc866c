/*
 * Routes taps in the area popup of HotelListActivity. Each row is looked up in activity.areaList
 * by the tapped position, so that list must line up with the adapter rows.
 */
package com.hf.yuguo.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.hf.yuguo.model.AreaList;

/**
 * Handles taps in the area popup. Row 0 only closes the window; every other row acts on the
 * code of the tapped AreaList entry.
 */
class AreaItemClickListener implements AdapterView.OnItemClickListener {

    final HotelListActivity activity;
    final PopupWindow window;

    AreaItemClickListener(HotelListActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        if (position == 0) {
            window.dismiss();
        } else {
            String parentName = activity.areaList.get(position).getCode();
            // Codes in this fixed set only show a fixed message through activity.helper and leave
            // the window open. Code "3" closes the window, as row 0 does.
            if (parentName.equals("1") ||
                    parentName.equals("8") ||
                    parentName.equals("4") ||
                    parentName.equals("7") ||
                    parentName.equals("14") ||
                    parentName.equals("21") ||
                    parentName.equals("22")) {
                activity.helper.show("敬请期待");
            } else if (parentName.equals("3")) {
                window.dismiss();
            } else {
                // Any other code opens HomeDetailsActivity with a "lifeBundle" holding the code, a
                // parentId of "0", the row name and the activity's city. lat and lng are strings
                // parsed to doubles here, so a null or non-numeric value throws before the screen
                // starts.
                Intent intent = new Intent(activity, HomeDetailsActivity.class);
                Bundle b = new Bundle();
                b.putString("lsesId", parentName);
                b.putString("parentId", "0");
                b.putString("name", activity.areaList.get(position).getName());
                b.putDouble("geoLat", Double.parseDouble(activity.lat));
                b.putDouble("geoLng", Double.parseDouble(activity.lng));
                b.putString("city", activity.city);
                intent.putExtra("lifeBundle", b);
                activity.startActivity(intent);
            }
        }
    }
}
