/*
 * Builds the invoice choice list for InvoiceSelectionActivity from the dictionary reply.
 * owner.contents is replaced with a new empty list before parsing, so a failed or unsuccessful
 * reply leaves it empty and setupContentList is not called.
 */
package com.hf.yuguo.shopcart;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.InvoiceContent;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求发票类型
 */
class InvoiceListCallback implements HttpRequestUtils.ResponseCallback {
    final InvoiceSelectionActivity owner;

    InvoiceListCallback(InvoiceSelectionActivity owner) {
        this.owner = owner;
    }

    public void onError(VolleyError error) {
    }

    public void onSuccess(String body) {
        owner.contents = new ArrayList<InvoiceContent>();

        JSONObject json = null;
        try {
            json = new JSONObject(body);
            if ("true".equals(json.getString("success"))) {
                JSONArray arr = json.getJSONArray("dicList");

                // A fixed first entry with content "0" stands for no invoice. A dicList of two
                // entries therefore yields three choices, with the no-invoice entry at index 0.
                InvoiceContent content0 = new InvoiceContent();
                content0.setContent("0");
                content0.setCategory("不开发票");
                owner.contents.add(content0);

                for (int i = 0; i < arr.length(); i++) {
                    InvoiceContent content = new InvoiceContent();
                    JSONObject obj = (JSONObject) arr.opt(i);
                    content.setContent(obj.getString("dicKey"));
                    content.setCategory(obj.getString("dicName"));
                    owner.contents.add(content);
                }

                owner.setupContentList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
