/*
 * Runs the fragment's slide-down animation when a message with what 1 arrives and does nothing for
 * other codes. Creation through the no-argument Handler constructor ties it to the creating
 * thread's looper.
 */
package com.hf.yuguo.home.fragment;

import android.os.Handler;
import android.os.Message;

class OrderRefreshHandlerThird extends Handler {
    final LifeServiceOrderStatusFragment fragment;

    OrderRefreshHandlerThird(LifeServiceOrderStatusFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.playSlideDownAnimation();
                return;
            default:
                return;
        }
    }
}
