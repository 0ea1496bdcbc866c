/*
 * Handler that plays the fragment's slide-down animation when it receives a message with what 1.
 * Every other message is ignored. It is built with the no-argument Handler constructor, so it
 * binds to the looper of the thread that creates it.
 */
package com.hf.yuguo.home.fragment;

import android.os.Handler;
import android.os.Message;

class OrderRefreshHandler extends Handler {
    final LifeServiceOrderStatusFragment fragment;

    OrderRefreshHandler(LifeServiceOrderStatusFragment fragment2) {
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
