/*
 * String equality helpers; the first two also record their result in a static lastResult field
 * that this class never reads.
 */
package com.hf.yuguo.utils;

import android.content.Intent;

public class StringCompareUtil {
    private static boolean lastResult; //最后结果

    public static boolean equalsString(String str1,String str2) {
         // str1 must be non-null; a null str2 gives false.
         if(str1.equals(str2)) {
             lastResult = true;
         }else {
             lastResult = false;
         }
         return lastResult;
    }

    public static boolean intentExtraEquals(String str, String extra, Intent intent) {
        // A missing extra reads as null, so the result is false.
        if(str.equals(intent.getStringExtra(extra))) {
            lastResult = true;
        }else {
            lastResult = false;
        }
        return lastResult;
   }

    public static boolean containsString(String[] str,String search){
        boolean flag = false;
        for(String s:str){
            // Every element must be non-null; an empty array returns false.
            if(s.equals(search)){
                flag = true;
                break;
            }
        }
        return flag;
    }
}
