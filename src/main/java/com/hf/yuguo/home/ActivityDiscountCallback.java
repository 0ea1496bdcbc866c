package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.home.adapter.DiscountAdapter;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ActivityDiscountCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayDetermineOrderActivity activity;

    ActivityDiscountCallback(TakeawayDetermineOrderActivity takeawayDetermineOrderActivity) {
        this.activity = takeawayDetermineOrderActivity;
    }

    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String string = jsonObject.getString("success");
            if ("true".equals(string)) {
                JSONArray jSONArray = jsonObject.getJSONArray("activityList");
                String totalPrice = jsonObject.getString("totalPirce");
                String newPrice = jsonObject.getString("newPirce");
                if ("".equals(jSONArray) || jSONArray == null || jSONArray.length() <= 0) {
                    this.activity.totalAmount = this.activity.goodsTotal + this.activity.boxFee + Double.parseDouble(this.activity.deliveryFee);
                    this.activity.payMoneyText.setText("￥" + String.valueOf(this.activity.totalAmount));
                    this.activity.checkMoneyText.setText(String.valueOf(this.activity.totalAmount));
                    this.activity.couponUnavailable = false;
                    this.activity.discountLayout.setVisibility(View.GONE);
                    this.activity.checkMoneyText.setText(String.valueOf(this.activity.totalAmount));
                    this.activity.loadingDialog.dismiss();
                    return;
                }
                this.activity.couponUnavailable = true;
                this.activity.couponText.setText("当前不可用");
                this.activity.discountLayout.setVisibility(View.VISIBLE);
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < jSONArray.length(); i++) {
                    LsesActivity lsesActivity = new LsesActivity();
                    JSONObject jSONObject2 = (JSONObject) jSONArray.opt(i);
                    lsesActivity.setSubtitle(jSONObject2.getString("activityContent"));
                    lsesActivity.setDescription(jSONObject2.getString("activityType"));
                    lsesActivity.setDetailUrl(jSONObject2.getString("money"));
                    lsesActivity.setStatus(jSONObject2.getString("icon"));
                    arrayList.add(lsesActivity);
                    if ("6".equals(jSONObject2.getString("activityType"))) {
                        this.activity.payMoneyText.setText("￥" + (Double.parseDouble(newPrice) - Double.parseDouble(this.activity.deliveryFee)));
                        this.activity.discountText.setText("优惠￥" + (Double.parseDouble(totalPrice) + Double.parseDouble(this.activity.deliveryFee)));
                        this.activity.checkMoneyText.setText("" + (Double.parseDouble(newPrice) - Double.parseDouble(this.activity.deliveryFee)));
                        this.activity.totalAmount = Double.parseDouble(newPrice) - Double.parseDouble(this.activity.deliveryFee);
                    } else if ("3".equals(jSONObject2.getString("activityType"))) {
                        double parseDouble = Double.parseDouble(lsesActivity.getDetailUrl());
                        double d = this.activity.goodsTotal - parseDouble;
                        if (d < 0.0d) {
                            this.activity.toaster.show("仅菜品价格享受优惠");
                            d = 0.0d;
                            parseDouble = this.activity.goodsTotal;
                        }
                        this.activity.totalAmount = d + this.activity.boxFee + Double.parseDouble(this.activity.deliveryFee);
                        this.activity.payMoneyText.setText("￥" + String.valueOf(this.activity.totalAmount));
                        this.activity.discountText.setText("优惠￥" + parseDouble);
                        this.activity.checkMoneyText.setText("" + String.valueOf(this.activity.totalAmount));
                    } else if ("2".equals(jSONObject2.getString("activityType"))) {
                        double parseDouble2 = Double.parseDouble(lsesActivity.getDetailUrl());
                        double d2 = this.activity.goodsTotal - parseDouble2;
                        this.activity.totalAmount = d2 + this.activity.boxFee + Double.parseDouble(this.activity.deliveryFee);
                        this.activity.payMoneyText.setText("￥" + String.valueOf(this.activity.totalAmount));
                        this.activity.discountText.setText("优惠￥" + parseDouble2);
                        this.activity.checkMoneyText.setText("" + String.valueOf(this.activity.totalAmount));
                    } else {
                        double parseDouble3 = Double.parseDouble(lsesActivity.getDetailUrl());
                        double d3 = this.activity.goodsTotal - parseDouble3;
                        this.activity.totalAmount = d3 + this.activity.boxFee + Double.parseDouble(this.activity.deliveryFee);
                        this.activity.payMoneyText.setText("￥" + String.valueOf(this.activity.totalAmount));
                        this.activity.discountText.setText("优惠￥" + parseDouble3);
                        this.activity.checkMoneyText.setText("" + String.valueOf(this.activity.totalAmount));
                    }
                }
                this.activity.activityListView.setAdapter(new DiscountAdapter(this.activity, arrayList, this.activity.deliveryFee));
                this.activity.checkMoneyText.setText("" + String.valueOf(this.activity.totalAmount));
                this.activity.loadingDialog.dismiss();
            } else if ("false".equals(string)) {
                this.activity.couponUnavailable = false;
                this.activity.totalAmount = this.activity.payTotal;
                this.activity.loadingDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.loadingDialog.dismiss();
        }
    }

    public void onError(VolleyError volleyError) {
        this.activity.couponUnavailable = false;
        this.activity.totalAmount = this.activity.payTotal;
        this.activity.loadingDialog.dismiss();
    }
}
