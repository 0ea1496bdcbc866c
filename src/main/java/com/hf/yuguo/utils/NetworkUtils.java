package com.hf.yuguo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkUtils {
    /**
     * True when a network is connected. With showToast, an offline check also tells the user.
     */
    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        boolean available = info != null && info.isConnected();
        if (!available && showToast) {
            Toast.makeText(context, "无法连接到网络,请检查WIFI或移动网络是否开启", Toast.LENGTH_SHORT).show();
        }
        return available;
    }
}
