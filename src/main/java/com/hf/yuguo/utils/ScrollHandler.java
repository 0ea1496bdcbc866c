package com.hf.yuguo.utils;

import android.os.Handler;
import android.os.Message;

/**
 * After the finger lifts, keeps reporting MyScrollView's offset to its listener every 5 ms until
 * the fling stops.
 */
class ScrollHandler extends Handler {
    private final MyScrollView scrollView;

    ScrollHandler(MyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        int scrollY = scrollView.getScrollY();
        if (scrollView.scrollY != scrollY) {
            scrollView.scrollY = scrollY;
            sendMessageDelayed(obtainMessage(), 5);
        }
        if (scrollView.scrollListener != null) {
            scrollView.scrollListener.onScroll(scrollY);
        }
    }
}
