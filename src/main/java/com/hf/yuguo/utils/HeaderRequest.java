package com.hf.yuguo.utils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class HeaderRequest extends StringRequest {
    final HashMap headers;

    HeaderRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, HashMap header) {
        super(method, url, listener, errorListener);
        this.headers = header;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A null map falls back to freshly signed params, built on each call with a current
        // timestamp.
        return (this.headers != null) ? this.headers
                : HttpRequestUtils.buildSignedParams();
    }
}
