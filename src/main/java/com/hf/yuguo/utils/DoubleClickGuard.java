/*
 * Flags a call as a double click if it comes under 500 ms after the last accepted call, using one
 * static timestamp shared by every caller.
 */
package com.hf.yuguo.utils;

/**
 * 防止两次点击间隔太短(会导致系统反映慢,影响体验)
 * @return true:所给的时间间隔是有极短的(<500ms)
 *         false:正常
 */
public class DoubleClickGuard {

    private static long lastClickTime = 0L;

    public static boolean isDoubleClick() {
        boolean isDoubleClick = false;
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // A zero or negative gap is accepted, and a flagged call leaves the timestamp unchanged.
        if (0 < timeD && timeD < 500) {
            isDoubleClick = true;
        } else {
            lastClickTime = currentTime;
            isDoubleClick = false;
        }
        return isDoubleClick;
    }
}
