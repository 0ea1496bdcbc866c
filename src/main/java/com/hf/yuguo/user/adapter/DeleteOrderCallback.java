package com.hf.yuguo.user.adapter;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteOrderCallback implements HttpRequestUtils.ResponseCallback {
    final LifeServiceOrderAdapter adapter;
    final Object item;

    DeleteOrderCallback(final LifeServiceOrderAdapter adapter, final int position) {
        this.adapter = adapter;
        this.item = adapter.orders.get(position);
    }

    @Override
    public void onSuccess(String response) {
        JSONObject object;
        try {
            object = new JSONObject(response);
            // Only a "success" value of "true" removes the row and closes the dialog. Any other
            // value, or a response that is not JSON, leaves both unchanged.
            if ("true".equals(object.getString("success"))) {
                adapter.dialog.dismiss();
                // Removes the row captured when the request was sent, so later changes to the
                // list do not shift which row goes.
                adapter.orders.remove(item);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request errors are ignored, and the dialog stays open.
     */
    @Override
    public void onError(VolleyError error) {
    }
}
