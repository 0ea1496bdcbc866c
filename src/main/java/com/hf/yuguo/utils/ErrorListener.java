/*
 * Volley error listener that always prints the error's stack trace, then passes the error to the
 * ResponseCallback if one was given.
 */
package com.hf.yuguo.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorListener implements Response.ErrorListener {
    final HttpRequestUtils.ResponseCallback callback;

    ErrorListener(HttpRequestUtils.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        if (this.callback != null) {
            this.callback.onError(error);
        }
    }
}
