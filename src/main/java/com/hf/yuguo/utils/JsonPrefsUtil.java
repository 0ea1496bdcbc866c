/*
 * Keeps one JSON string per named private SharedPreferences file, under the key "json".
 */
package com.hf.yuguo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class JsonPrefsUtil {
    public static void saveJson(Activity mActivity,String perfsName, String spsString){
        SharedPreferences preferences=mActivity.getSharedPreferences(perfsName, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // Clearing first drops every other key in that file, and commit writes synchronously.
        editor.clear();
        editor.putString("json", spsString);
        editor.commit();
    }

    public static String loadJson(Activity mActivity, String perfsName){
        SharedPreferences preferences=mActivity.getSharedPreferences(perfsName, Context.MODE_PRIVATE);
        // Returns an empty string when nothing was saved.
        return preferences.getString("json","");
    }
}
