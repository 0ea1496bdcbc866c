/*
 * Parses an order query response into PaymentResultActivity.recommendShops, with one entry per
 * userOrder item that holds its validateCode and its raw groupReList string. When the first
 * order's groupReList is not empty, it switches the screen to the multi-order layout and fills
 * multiOrderList with a QrCodeAdapter built from each element's verifyCode. org.json reads the
 * response and net.sf.json reads the nested groupReList array. Parse errors only print a stack
 * trace, and onError does nothing.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.home.adapter.QrCodeAdapter;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the order query response - parses validate codes and the verify codes of groupReList.
 */
class OrderResultListener implements HttpRequestUtils.ResponseCallback {
    final PaymentResultActivity paymentResultActivity;

    OrderResultListener(PaymentResultActivity paymentResultActivity) {
        this.paymentResultActivity = paymentResultActivity;
    }

    @Override
    public void onSuccess(String data) {
        // recommendShops is replaced before parsing, so a failed or unsuccessful response leaves
        // it empty instead of holding earlier orders.
        paymentResultActivity.recommendShops = new ArrayList<LsesShops>();
        try {
            JSONObject json = new JSONObject(data);
            String success = json.getString("success");
            // Any success value other than "true" skips parsing. The empty list then yields ""
            // below, and both layouts stay as they are.
            if (success.equals("true")) {
                JSONArray jsonArray = json.getJSONArray("userOrder");
                for (int i = 0; i < jsonArray.length(); i++) {
                    LsesShops DateObject = new LsesShops();
                    JSONObject jo = (JSONObject) jsonArray.opt(i);
                    DateObject.setValidateCode(jo.getString("validateCode"));
                    DateObject.setGroupReList(jo.getString("groupReList"));
                    paymentResultActivity.recommendShops.add(DateObject);
                }
            }

            // A non-empty groupReList switches to the list of its verify codes
            String validates = paymentResultActivity.recommendShops.isEmpty()
                    ? "" : paymentResultActivity.recommendShops.get(0).getGroupReList();
            // Only the first order is checked. For example, with two orders where only the second
            // has a groupReList, the screen stays on the single-order layout.
            if (!"".equals(validates)) {
                paymentResultActivity.singleOrderLayout.setVisibility(View.GONE);
                paymentResultActivity.multiOrderLayout.setVisibility(View.VISIBLE);

                net.sf.json.JSONArray ja = new net.sf.json.JSONArray();
                // The groupReList string is parsed as a JSON array, and that array replaces the
                // empty one created on the line above.
                ja = net.sf.json.JSONArray.fromObject(validates);
                List<LsesShops> list = new ArrayList<LsesShops>();
                for (int i = 0; i < ja.size(); i++) {
                    net.sf.json.JSONObject json1 = new net.sf.json.JSONObject();
                    LsesShops shops1 = new LsesShops();
                    json1 = (net.sf.json.JSONObject) ja.opt(i);
                    // An element without verifyCode is logged and skipped, so the QR list can be
                    // shorter than groupReList.
                    try {
                        shops1.setValidateCode(json1.getString("verifyCode"));
                        list.add(shops1);
                    } catch (net.sf.json.JSONException e) {
                        e.printStackTrace();
                    }
                }
                QrCodeAdapter adapter = new QrCodeAdapter(
                        paymentResultActivity.getApplicationContext(), list);
                paymentResultActivity.multiOrderList.setAdapter(adapter);
            }

        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
