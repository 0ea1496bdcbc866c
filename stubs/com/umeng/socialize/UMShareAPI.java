// Stand-in for UMeng's third-party sign-in: no sign-in service is present here, so every request ends in the listener's error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no " + platform + " sign-in service here"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
