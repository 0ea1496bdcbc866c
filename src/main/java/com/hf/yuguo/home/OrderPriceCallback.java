/*
 * Applies the server's discount calculation to the order screen. On success it takes the amount to
 * pay from the new price, fills the total, paid and discount labels, builds the discount list from
 * the activity entries and shows the final sum; with no entries it hides the discount views. A
 * false flag hides them and falls back to the undiscounted total. Entries of type 6 also take the
 * delivery fee off the paid amount.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.home.adapter.DiscountAdapter;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderPriceCallback implements HttpRequestUtils.ResponseCallback {

    final DetermineOrderActivity activity;

    OrderPriceCallback(DetermineOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            String success = root.getString("success");

            if ("true".equals(success)) {
                JSONArray activityList = root.getJSONArray("activityList");
                // The keys are read exactly as totalPirce and newPirce; the value named totalPrice
                // here fills the discount label.
                String totalPrice = root.getString("totalPirce");
                String newPrice = root.getString("newPirce");
                // Only JSONException is caught, so a newPrice that is not numeric lets
                // NumberFormatException escape this callback.
                activity.totalAmount = Double.parseDouble(newPrice);
                if (!("".equals(activityList)) && activityList != null && activityList.length() > 0) {
                    activity.totalPriceText.setText("总计￥" + activity.orderTotal);
                    activity.newPriceText.setText("实付￥" + newPrice);
                    activity.discountPriceText.setText("优惠￥" + totalPrice);

                    TextViewUtil.highlightText(activity.newPriceText, activity.newPriceText.getText().toString(), "￥" + newPrice, null);

                    List<LsesActivity> adList = new ArrayList<LsesActivity>();
                    for (int i = 0; i < activityList.length(); i++) {
                        LsesActivity ad = new LsesActivity();
                        JSONObject obj = (JSONObject) activityList.opt(i);
                        // LsesActivity fields are reused: content goes to subtitle, type to
                        // description and money to detail url.
                        ad.setSubtitle(obj.getString("activityContent"));
                        ad.setDescription(obj.getString("activityType"));
                        ad.setDetailUrl(obj.getString("money"));
                        adList.add(ad);

                        if ("6".equals(obj.getString("activityType"))) {// 活动类型 6：从实付中扣除配送费
                            // Example: newPrice 30.5, totalPrice 3 and deliveryFee 5 show paid
                            // 25.5 and discount 8.0; deliveryFee must be a whole number for
                            // Integer.parseInt.
                            activity.newPriceText.setText("实付￥" + (Double.parseDouble(newPrice) - Integer.parseInt(activity.deliveryFee)));
                            activity.discountPriceText.setText("优惠￥" + (Double.parseDouble(totalPrice) + Integer.parseInt(activity.deliveryFee)));

                            TextViewUtil.highlightText(activity.newPriceText, activity.newPriceText.getText().toString(), "￥" + (Double.parseDouble(newPrice) - Integer.parseInt(activity.deliveryFee)), null);

                            // totalAmount takes the same deduction, so the sum label below and the
                            // later order submission use the reduced amount.
                            activity.totalAmount = Double.parseDouble(newPrice) - Integer.parseInt(activity.deliveryFee);
                        }

                    }

                    DiscountAdapter adapter = new DiscountAdapter(activity, adList, activity.deliveryFee);
                    activity.discountListView.setAdapter(adapter);
                    activity.orderPriceText.setText("共：￥" + activity.totalAmount + "元");
                } else {
                    activity.hideDiscountViews();
                    activity.orderPriceText.setText("共：￥" + activity.totalAmount + "元");
                }
            } else if ("false".equals(success)) {
                activity.hideDiscountViews();
                // The sum label is not updated on this path.
                activity.totalAmount = activity.orderTotal;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onError(VolleyError error) {

    }
}
