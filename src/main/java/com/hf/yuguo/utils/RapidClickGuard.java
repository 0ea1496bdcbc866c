/*
 * Reports a click as rapid if it comes under 100 ms after the last accepted one, using one static
 * timestamp shared by all callers.
 */
package com.hf.yuguo.utils;

/**
 * 防止极短时间内多次点击(会导致系统反映慢,影响体验)
 * @return true:极短时间内连续多次点击
 *         false:正常
 */
public class RapidClickGuard {

    private static long lastClickTime = 0L;

    public static boolean isRapidClick() {
        boolean rapidClick = false;
        long now = System.currentTimeMillis();
        // A negative gap also counts as rapid.
        if (now - lastClickTime < 100) {
            rapidClick = true;
        } else {
            lastClickTime = now;
            rapidClick = false;
        }
        return rapidClick;
    }
}
