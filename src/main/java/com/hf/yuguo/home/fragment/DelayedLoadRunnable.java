/*
 * Runnable that uploads the fragment's bitmap through uploadHeadIcon, reading the bitmap field at
 * run time rather than when the runnable is created.
 */
package com.hf.yuguo.home.fragment;

class DelayedLoadRunnable implements Runnable {
    final KtvSignFragment fragment;

    DelayedLoadRunnable(KtvSignFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void run() {
        fragment.uploadHeadIcon(fragment.bitmap);
    }
}
