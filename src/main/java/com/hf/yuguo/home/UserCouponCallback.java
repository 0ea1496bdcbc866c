/*
 * Turns one page of the user's coupon reply into rows on CouPonActivity, following the same flow
 * as the available-coupon handler. When success is "true", the rows are appended to
 * couponListItems and the tab counts are updated from thisCount and otherCount. The adapter then
 * gets the list and this mode, and defaultPage is advanced. An unsuccessful reply shows the empty
 * view on page 1, or a finished toast on later pages.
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
 * 获取用户优惠券的数据
 */
class UserCouponCallback implements HttpRequestUtils.ResponseCallback{

    final CouPonActivity activity;
    final int mode;

    UserCouponCallback(CouPonActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(String jsonStr) {
        try {
            JSONObject datasObj = new JSONObject(jsonStr);
            String success = datasObj.getString("success");
            if("true".equals(success)){
                activity.emptyLayout.setVisibility(View.GONE);
                activity.couponList.setVisibility(View.VISIBLE);
                // The counts are shown as raw strings, e.g. thisCount "2" gives 可用优惠券(2).
                String thisCount = datasObj.getString("thisCount");
                String otherCount = datasObj.getString("otherCount");
                JSONArray datas = datasObj.getJSONArray("userCouponList");
                List<LsesShops> pageItems = new ArrayList<LsesShops>();
                for(int i = 0 ; i < datas.length(); i++){
                    // pageItems joins the shared list only after the loop, so a missing key in any
                    // element adds nothing from this page and leaves defaultPage unchanged.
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
                    // checked is not set here, so rows keep whatever LsesShops gives them on
                    // construction.
                    vo.setLimitPrice(item.getString("limitPrice"));
                    pageItems.add(vo);
                }
                activity.couponListItems.addAll(pageItems);
                activity.tabCouPonValid.setText("可用优惠券(" + thisCount + ")");
                activity.tabCouPonInvalid.setText("不可用优惠券(" + otherCount + ")");
                activity.couponAdapter.setShops(activity.couponListItems, this.mode);
                activity.defaultPage++;
            }else{
                // A defaultPage of 1 means nothing has loaded since the last refresh, so the empty
                // view replaces the list; on a later page it means there are no more pages.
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
