// Stand-in for the AMap SDK class: answers on the main looper, without a network, a few tips named after the typed text near the amap.location.* point.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        AMapLocation here = new AMapLocation("lbs");
        List<Tip> tips = new ArrayList<Tip>();
        for (int i = 1; i <= 5; i++) {
            tips.add(new Tip(query.keyword + " " + i,
                    new LatLonPoint(here.getLatitude() + 0.002 * i, here.getLongitude() + 0.002 * i)));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetInputtips(tips, 1000));
    }
}
