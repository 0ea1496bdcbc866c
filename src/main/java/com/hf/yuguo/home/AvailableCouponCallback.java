/*
 * Turns one page of the available-coupon reply into list rows on CouPonActivity. When success is
 * "true", each couponList element becomes an LsesShops row. The rows are appended to the
 * activity's couponListItems and handed to its adapter with this callback's mode, then defaultPage
 * is advanced. Any other success value shows the empty view while defaultPage is still 1, or a
 * finished toast on later pages, so the counter that RefreshRunnable resets picks between the two.
 */
package com.hf.yuguo.home;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用优惠券的数据
 */
class AvailableCouponCallback implements HttpRequestUtils.ResponseCallback{

    final CouPonActivity activity;
    /**
     * Passed through unchanged to couponAdapter.setShops, together with the whole accumulated
     * list.
     */
    final int mode;

    AvailableCouponCallback(CouPonActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(String jsonStr) {
        try {
            JSONObject datasObj = new JSONObject(jsonStr);
            String success = datasObj.getString("success");
            if("true".equals(success)){
                // Visibility is switched before any field is read, so it changes even when a later
                // getString throws.
                activity.emptyLayout.setVisibility(View.GONE);
                activity.couponList.setVisibility(View.VISIBLE);
                // list数据
                String canCount = datasObj.getString("canCount");
                String cannotCount = datasObj.getString("cannotCount");
                JSONArray datas = datasObj.getJSONArray("couponList");
                List<LsesShops> pageItems = new ArrayList<LsesShops>();
                for (int i = 0; i < datas.length(); i++) {
                    // Every field uses getString, so one missing key aborts the loop. No item of
                    // this page is added to the list, and pageIndex is not advanced.
                    LsesShops vo = new LsesShops();
                    JSONObject item = (JSONObject) datas.opt(i);
                    vo.setRecordId(item.getString("recordId"));
                    vo.setCouponType(item.getString("couponType"));
                    vo.setStartTimeStr(item.getString("startTimeStr"));
                    vo.setExpireTimeStr(item.getString("expireTimeStr"));
                    vo.setUseDes(item.getString("useDes"));
                    vo.setProvideName(item.getString("provideName"));
                    vo.setIsRepeat(item.getString("isRepeat"));
                    vo.setCouponPrice(item.getString("couponPrice"));
                    vo.setLimitPrice(item.getString("limitPrice"));
                    // Every new row starts unchecked; rows from earlier pages are not touched,
                    // since only pageItems is built here.
                    vo.setChecked(false);
                    pageItems.add(vo);
                }
                activity.couponListItems.addAll(pageItems);
                // The counts are shown as raw strings, e.g. canCount "3" gives the tab text
                // 可用优惠券(3).
                activity.tabCouPonValid.setText("可用优惠券(" + canCount + ")");
                activity.tabCouPonInvalid.setText("不可用优惠券(" + cannotCount + ")");
                activity.couponAdapter.setShops(activity.couponListItems, this.mode);

                activity.defaultPage++;
            }else{
                // A defaultPage of 1 means no page has loaded since the last refresh, so an
                // unsuccessful reply means nothing to show; on a later page it means the list has
                // ended.
                if(activity.defaultPage == 1){
                    activity.couponListItems.clear();
                    activity.couponAdapter.notifyDataSetChanged();
                    activity.couponList.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                }else{
                    Toast.makeText(activity, "已加载完毕", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}
