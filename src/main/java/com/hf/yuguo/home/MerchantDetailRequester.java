/*
 * Posts a signed request to the given URL as soon as it is constructed.
 * MerchantDetailResponseListener handles the reply and opens the merchant page.
 */
package com.hf.yuguo.home;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.HashMap;

public class MerchantDetailRequester {
	String url;
	Context context;
	RequestQueue requestQueue;

	public MerchantDetailRequester(String url, Context context,
			RequestQueue requestQueue2) {
		this.url = url;
		this.context = context;
		this.requestQueue = requestQueue2;
		requestMerchantDetail();
	}

	private void requestMerchantDetail() {
		// The request body is only the signed set from buildSignedParams; nothing else is added
		// here.
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		HttpRequestUtils.postRequest(requestQueue, url,
				params, new MerchantDetailResponseListener(
						this));
	}
}
