/*
 * Receives the result of a third-party authorization for LoginFragment. Every completed
 * authorization stores the returned map in extraParams. For QQ it then passes the access token,
 * openid and expiry to checkQqLogin, while WEIXIN values are only logged. Errors and cancellations
 * just dismiss the loading dialog.
 */
package com.hf.yuguo.user.fragment;

import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class SocialAuthListener implements UMAuthListener {
    final LoginFragment fragment;

    SocialAuthListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
        // The map is saved before branching because later steps read extraParams, such as openid
        // and screen_name in the third-party login reply.
        fragment.extraParams = map;
        if (SHARE_MEDIA.QQ == platform) {
            String accessToken = map.get("access_token");
            String openId = map.get("openid");
            String expires_in = map.get("expires_in");
            fragment.checkQqLogin(accessToken, openId, expires_in);
        } else if (SHARE_MEDIA.WEIXIN == platform) {
            Log.e("WEIXINopenid", String.valueOf(map.get("openid")));
            Log.e("WEIXINunionid", String.valueOf(map.get("unionid")));
            Log.e("WEIXINexpires_in", String.valueOf(map.get("expires_in")));
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        fragment.loadingDialog.dismiss();
    }
}
