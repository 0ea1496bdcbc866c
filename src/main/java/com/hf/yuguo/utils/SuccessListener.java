/*
 * Volley success listener that passes the response string to the ResponseCallback, and drops it
 * silently when the callback is null.
 */
package com.hf.yuguo.utils;

import com.android.volley.Response;

final class SuccessListener implements Response.Listener<String> {
    final HttpRequestUtils.ResponseCallback callback;

    SuccessListener(HttpRequestUtils.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        if (this.callback != null)
            this.callback.onSuccess(response);
    }
}
