/*
 * Handler that starts the fragment's slide-down animation only for messages with what 1, ignoring
 * the rest. Through the no-argument Handler constructor it is bound to the looper of whichever
 * thread creates it.
 */
package com.hf.yuguo.home.fragment;

import android.os.Handler;
import android.os.Message;

class OrderRefreshHandlerSecond extends Handler {
    final LifeServiceOrderStatusFragment fragment;

    OrderRefreshHandlerSecond(LifeServiceOrderStatusFragment fragment2) {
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
