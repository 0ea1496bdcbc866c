package com.hf.yuguo.home.fragment;

/**
 * Runs on its own thread and asks the fragment's current handler to play the slide-down
 * animation (message 1) on the main thread.
 */
class RefreshRunnable implements Runnable {
    final LifeServiceOrderStatusFragment fragment;

    RefreshRunnable(LifeServiceOrderStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(1);
    }
}
