package com.hf.yuguo.config;

/**
 * Screen measures that CustomApplication sets at start.
 */
public class AppConfig {
    /** Screen width in pixels (chat picture sizes). */
    public static int screenWidth;
    /** Scroll offset in pixels past which lists show their back-to-top button: the screen height. */
    public static int selectedTab;
}
