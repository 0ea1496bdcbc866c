/*
 * Runs when the splash delay expires. It starts the main or guide activity according to the
 * message code, then finishes the splash so it leaves the back stack.
 */
package com.hf.yuguo.welcome;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hf.yuguo.main.MainActivity;

class SplashHandler extends Handler {
    final SplashActivity splashActivity;

    SplashHandler(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // If the splash is already finishing, for example after Back during the delay, no screen
        // is opened.
        if (splashActivity.isFinishing()) {
            return;
        }
        Intent intent = null;
        switch (msg.what) {
            case 1000:
                intent = new Intent(splashActivity, MainActivity.class);
                break;
            case 1001:
                intent = new Intent(splashActivity, GuideActivity.class);
                break;
        }
        splashActivity.startActivity(intent);
        splashActivity.finish();

        super.handleMessage(msg);
    }
}
