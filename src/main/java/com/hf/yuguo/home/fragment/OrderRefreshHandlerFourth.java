/*
 * Plays the fragment's slide-down animation for a message whose what is 1 and drops any other
 * message. It uses the no-argument Handler constructor, so it runs on the looper of the creating
 * thread.
 */
package com.hf.yuguo.home.fragment;

import android.os.Handler;
import android.os.Message;

class OrderRefreshHandlerFourth extends Handler {
    final LifeServiceOrderStatusFragment fragment;

    OrderRefreshHandlerFourth(LifeServiceOrderStatusFragment fragment2) {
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
