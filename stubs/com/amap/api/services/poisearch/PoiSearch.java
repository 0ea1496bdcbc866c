// Stand-in for the AMap SDK class: answers on the main looper, without a network, a few places named after the keyword (or first category) in the bound, or near the amap.location.* point.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private int pageSize = 20;

        /**
         * The city is ignored here, while AMap uses it to pick the search city.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * The page number is ignored here, so every page gives the same places, while AMap returns
         * the requested page.
         */
        public void setPageNum(int pageNum) {
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Makes at most five places locally instead of querying AMap's service. The rCode 1000 it
     * reports is AMap's success code.
     */
    public void searchPOIAsyn() {
        AMapLocation here = new AMapLocation("lbs");
        LatLonPoint center = bound != null ? bound.center : new LatLonPoint(here.getLatitude(), here.getLongitude());
        int radius = bound != null ? bound.radius : 3000;
        String name = query.keyword.isEmpty() ? query.category.split("\\|")[0] : query.keyword;
        int count = Math.min(query.pageSize, 5);
        ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
        for (int i = 0; i < count; i++) {
            // Spread over the bound: item i lies (i + 1) / (count + 1) of the radius from the centre, each on its own bearing.
            double metres = radius * (i + 1.0) / (count + 1), bearing = 2 * Math.PI * i / count;
            double lat = center.getLatitude() + metres * Math.cos(bearing) / 111320;
            double lng = center.getLongitude() + metres * Math.sin(bearing) / (111320 * Math.cos(Math.toRadians(lat)));
            pois.add(new PoiItem(new LatLonPoint(lat, lng), name + " " + (i + 1), here.getStreet() + (i + 1) + "号",
                    here.getProvince(), here.getCity(), here.getDistrict(), here.getAdCode()));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(new PoiResult(pois), 1000));
    }
}
