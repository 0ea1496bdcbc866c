package com.hf.yuguo.utils;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * HTTP请求帮助类
 *
 */
public class HttpRequestUtils {

	private static RequestQueue sharedQueue;

	/**
	 * One queue for the whole process, made from the application context, for the adapters and
	 * popups that own no screen to stop a queue of their own. It is never stopped.
	 */
	public static synchronized RequestQueue sharedQueue(Context context) {
		if (sharedQueue == null) {
			sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sharedQueue;
	}
	
	/**
	 * 请求回调接口
	 */
	public interface ResponseCallback {
		public void onSuccess(String result);

		public void onError(VolleyError error);
	}

	/**
	 * 以POST的方式发送http请求
	 * 
	 * @param queue
	 * @param url
	 * @param params
	 * @param callback
	 */
	public static void postRequest(RequestQueue queue, String url,
			HashMap<String, String> params, final ResponseCallback callback) {
		// With no tag, the request cannot be cancelled from the queue by tag.
		postRequest(queue, url, params, callback, null);
	}

	/**
	 * 以POST的方式发送http请求
	 * 
	 * @param queue
	 * @param url
	 * @param params
	 * @param callback
	 * @param tag
	 */
	public static void postRequest(RequestQueue queue, String url,
			HashMap<String, String> params, final ResponseCallback callback,
			String tag) {
		// 1 = POST
		HeaderRequest stringRequest = new HeaderRequest(1,
				url, new SuccessListener(callback),
				new ErrorListener(callback), params);
		if (tag != null) {
			stringRequest.setTag(tag);
		}
		// 设置超时
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 1, 1.0f);
		// Timeout is 10 s with one retry. Volley grows the retry timeout by the multiplier, to 20
		// s, so onError can come about 30 s after sending.
		stringRequest.setRetryPolicy(retryPolicy);
		// The params map is sent as the request's form parameters (HeaderRequest.getParams).
		queue.add(stringRequest);
	}

	/**
	 * 生成带时间戳和RSA签名的默认请求数据
	 * 
	 * @return
	 */
	public static HashMap<String, String> buildSignedParams() {
		// Local time at second precision. The same text is both sent and signed, so both must come
		// from this one value.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = format.format(new Date());
		final HashMap<String, String> head = new HashMap<String, String>();
		head.put("requestType", "APP");
		head.put("yuguo_date_669", date);
		String rsaEncodeString = date + "ygAPP";
		String sigString = RsaUtil
				.signWithRsa(
						rsaEncodeString,
						"YOUR_RSA_PRIVATE_KEY",
						"utf-8");
		head.put("yuguo_token_669", sigString);

		return head;
	}

	/**
	 * 对超过4000字符的字符串，递归处理其超出的部分
	 * 
	 * @param str
	 */
	public static void logLong(String str) {
		if (str.length() > 4000) {
			logLong(str.substring(4000));
		}
	}
}
