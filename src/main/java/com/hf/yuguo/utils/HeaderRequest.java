/*
 * POST string request whose form parameters come from the map passed in. When that map is null,
 * getParams builds a fresh HttpRequestUtils.buildSignedParams() map on each call.
 */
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
    protected Map<String, String> getParams() {
        // The passed map itself is returned, so its null values are replaced in the caller's own
        // map.
        Map<String, String> params = (this.headers != null) ? this.headers
                : HttpRequestUtils.buildSignedParams();
        // A form can't encode null (the unsigned token, an absent extra): it goes as "".
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) {
                e.setValue("");
            }
        }
        return params;
    }
}
