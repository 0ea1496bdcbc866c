/*
 * Applies shop promotions to the order-confirmation screen. onSuccess parses the promotion reply,
 * fills a DiscountAdapter list and rewrites the activity's totalAmount along with its pay and
 * check texts. A "false" reply or a network error falls back to payTotal. The "true", "false",
 * network-error and JSON-failure paths each dismiss the shared loadingDialog.
 */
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
            String success = jsonObject.getString("success");
            if ("true".equals(success)) {
                JSONArray activityArray = jsonObject.getJSONArray("activityList");
                String totalPrice = jsonObject.getString("totalPirce");
                String newPrice = jsonObject.getString("newPirce");
                // With no promotions, the total is goods plus box fee plus the parsed deliveryFee
                // string, and the discount row is hidden. For example, 20 + 2 + "5" gives 27.0.
                if ("".equals(activityArray) || activityArray == null || activityArray.length() <= 0) {
                    this.activity.totalAmount = this.activity.goodsTotal + this.activity.boxFee + Double.parseDouble(this.activity.deliveryFee);
                    this.activity.payMoneyText.setText("￥" + String.valueOf(this.activity.totalAmount));
                    this.activity.checkMoneyText.setText(String.valueOf(this.activity.totalAmount));
                    this.activity.couponUnavailable = false;
                    this.activity.discountLayout.setVisibility(View.GONE);
                    this.activity.checkMoneyText.setText(String.valueOf(this.activity.totalAmount));
                    this.activity.loadingDialog.dismiss();
                    return;
                }
                // From here at least one promotion exists, so couponUnavailable is set true and
                // the coupon row is marked as not usable.
                this.activity.couponUnavailable = true;
                this.activity.couponText.setText("当前不可用");
                this.activity.discountLayout.setVisibility(View.VISIBLE);
                ArrayList activities = new ArrayList();
                for (int i = 0; i < activityArray.length(); i++) {
                    // Fields are reused: money is stored in detailUrl and activityType in
                    // description. The amount branches below read money back through getDetailUrl.
                    LsesActivity lsesActivity = new LsesActivity();
                    JSONObject activityJson = (JSONObject) activityArray.opt(i);
                    lsesActivity.setSubtitle(activityJson.getString("activityContent"));
                    lsesActivity.setDescription(activityJson.getString("activityType"));
                    lsesActivity.setDetailUrl(activityJson.getString("money"));
                    lsesActivity.setStatus(activityJson.getString("icon"));
                    activities.add(lsesActivity);
                    // Each iteration overwrites totalAmount and the texts. With several
                    // promotions, the last one in activityList decides the price shown.
                    if ("6".equals(activityJson.getString("activityType"))) {
                        // Type "6" uses the server's prices: pay is newPirce minus the delivery
                        // fee (for example 30 - 5 = 25.0), and the discount label shows totalPirce
                        // plus the delivery fee.
                        this.activity.payMoneyText.setText("￥" + (Double.parseDouble(newPrice) - Double.parseDouble(this.activity.deliveryFee)));
                        this.activity.discountText.setText("优惠￥" + (Double.parseDouble(totalPrice) + Double.parseDouble(this.activity.deliveryFee)));
                        this.activity.checkMoneyText.setText("" + (Double.parseDouble(newPrice) - Double.parseDouble(this.activity.deliveryFee)));
                        this.activity.totalAmount = Double.parseDouble(newPrice) - Double.parseDouble(this.activity.deliveryFee);
                    } else if ("3".equals(activityJson.getString("activityType"))) {
                        // Type "3" floors the goods part at zero. With goodsTotal 20 and money 25,
                        // goodsLeft is -5, so a toast is shown, discount becomes 20 and the total
                        // is 0 + boxFee + delivery fee.
                        double discount = Double.parseDouble(lsesActivity.getDetailUrl());
                        double goodsLeft = this.activity.goodsTotal - discount;
                        if (goodsLeft < 0.0d) {
                            this.activity.toaster.show("仅菜品价格享受优惠");
                            goodsLeft = 0.0d;
                            discount = this.activity.goodsTotal;
                        }
                        this.activity.totalAmount = goodsLeft + this.activity.boxFee + Double.parseDouble(this.activity.deliveryFee);
                        this.activity.payMoneyText.setText("￥" + String.valueOf(this.activity.totalAmount));
                        this.activity.discountText.setText("优惠￥" + discount);
                        this.activity.checkMoneyText.setText("" + String.valueOf(this.activity.totalAmount));
                    } else if ("2".equals(activityJson.getString("activityType"))) {
                        // Type "2" subtracts money from goodsTotal without the floor used for type
                        // "3". For example, 20 - 5 + 2 box + 5 delivery gives 22.0.
                        double discount = Double.parseDouble(lsesActivity.getDetailUrl());
                        double goodsLeft = this.activity.goodsTotal - discount;
                        this.activity.totalAmount = goodsLeft + this.activity.boxFee + Double.parseDouble(this.activity.deliveryFee);
                        this.activity.payMoneyText.setText("￥" + String.valueOf(this.activity.totalAmount));
                        this.activity.discountText.setText("优惠￥" + discount);
                        this.activity.checkMoneyText.setText("" + String.valueOf(this.activity.totalAmount));
                    } else {
                        // Every other type takes the same arithmetic as type "2".
                        double discount = Double.parseDouble(lsesActivity.getDetailUrl());
                        double goodsLeft = this.activity.goodsTotal - discount;
                        this.activity.totalAmount = goodsLeft + this.activity.boxFee + Double.parseDouble(this.activity.deliveryFee);
                        this.activity.payMoneyText.setText("￥" + String.valueOf(this.activity.totalAmount));
                        this.activity.discountText.setText("优惠￥" + discount);
                        this.activity.checkMoneyText.setText("" + String.valueOf(this.activity.totalAmount));
                    }
                }
                // The adapter is built after the loop, so it receives every parsed promotion.
                // checkMoneyText is then set once more from the final totalAmount.
                this.activity.activityListView.setAdapter(new DiscountAdapter(this.activity, activities, this.activity.deliveryFee));
                this.activity.checkMoneyText.setText("" + String.valueOf(this.activity.totalAmount));
                this.activity.loadingDialog.dismiss();
            } else if ("false".equals(success)) {
                this.activity.couponUnavailable = false;
                this.activity.totalAmount = this.activity.payTotal;
                this.activity.loadingDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.loadingDialog.dismiss();
        }
    }

    /**
     * A network failure takes the same fallback as a "false" reply.
     */
    public void onError(VolleyError volleyError) {
        this.activity.couponUnavailable = false;
        this.activity.totalAmount = this.activity.payTotal;
        this.activity.loadingDialog.dismiss();
    }
}
