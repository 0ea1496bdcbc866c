/*
 * Null tests whose outcome both methods also store in one static lastResult field, which nothing
 * in this class reads back.
 */
package com.hf.yuguo.utils;

public class NullCheckUtil {
    private static boolean lastResult; //最后结果

    public static boolean isNotNull(Object obj) {
        if (obj != null) {
            lastResult = true;
        } else {
            lastResult = false;
        }
        return lastResult;
    }

    public static boolean isNull(Object obj) {
        if (null == obj) {
            lastResult = true;
        } else {
            lastResult = false;
        }
        return lastResult;
    }
}
