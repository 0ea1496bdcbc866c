/*
 * Shows the splash layout, then after a three-second delay hands off through SplashHandler to the
 * guide or the main screen, depending on a stored first-run flag. During the wait it installs a
 * default TLS socket factory and creates a Volley queue. It then posts the stored user id and
 * device id to fetch an instant-message identity, and UserIdentityCallback writes the reply into
 * userPrefs. Navigation does not wait for that reply.
 */
package com.hf.yuguo.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.umeng.analytics.MobclickAgent;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class SplashActivity extends Activity {
    /**
     * The value is in milliseconds, as sendEmptyMessageDelayed takes it: 3000 ms is 3 s.
     */
    private static final long SPLASH_DELAY = 3000;
    private static final String FIRST_PREF_NAME = "first_pref";
    /**
     * SplashHandler switches on the literal values 1000 and 1001, so these constants must keep
     * those values.
     */
    private static final int MSG_GO_MAIN = 1000;
    private static final int MSG_GO_GUIDE = 1001;
    private RequestQueue requestQueue;
    private String userId;
    /**
     * Package-visible so UserIdentityCallback can write the returned id into the same preferences
     * file.
     */
    SharedPreferences userPrefs;

    // 判断是否第一次进入应用
    boolean isFirstIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Runs before the request below so that HttpsURLConnection connections opened afterwards
        // use the new factory.
        setupSsl();
        requestQueue = Volley.newRequestQueue(this);
        SharedPreferences preferences = getSharedPreferences(FIRST_PREF_NAME, MODE_PRIVATE);
        // The flag defaults to true when absent, so a fresh install goes to the guide.
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        // An empty string when no user is stored; it is still sent as is.
        userId = userPrefs.getString("userId", "");
        // 获取即时消息用户身份
        requestUserIdentity();
        if (!isFirstIn) {
            handler.sendEmptyMessageDelayed(MSG_GO_MAIN, SPLASH_DELAY);
        } else {
            handler.sendEmptyMessageDelayed(MSG_GO_GUIDE, SPLASH_DELAY);
        }
    }

    /**
     * 设置ssl验证
     */
    private void setupSsl() {
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("TLS");
            // Null key and trust managers make init fall back to the platform defaults. Failures
            // are only printed, which leaves the previous default factory in place.
            sc.init(null, null, new SecureRandom());
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取即时消息用户身份
     */
    private void requestUserIdentity() {
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId", userId);
        // Concatenating with an empty string turns a null device id into the text "null" instead
        // of a null map value.
        params.put("deviceInfo", getDeviceId2() + "");
        HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/app/instantMsg/androidGetUserIdentity.do", (HashMap)params, new UserIdentityCallback(this));
    }

    private String getDeviceId2() {
        // Returned when the telephony lookup throws; getDeviceId itself may still return null.
        String deviceId = "UnavailableDeviceCode";
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * 延迟跳转Handler
     */
    private Handler handler = new SplashHandler(this);

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
