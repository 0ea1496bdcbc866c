/*
 * Loads category tabs for TakeawayItemDetailsActivity. On success it appends one title/id map per
 * category to the activity's tabMaps, shows the tab scroller and builds the radio buttons. A
 * success flag other than "true" hides the scroller.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopClassLoadListener implements HttpRequestUtils.ResponseCallback {
  final TakeawayItemDetailsActivity activity;

  ShopClassLoadListener(TakeawayItemDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(String result) {
      try {
          JSONObject jsonObject = new JSONObject(result);
          if (jsonObject.getString("success").equals("true")) {
              JSONArray jsonArray = jsonObject.getJSONArray("lsesClassList");
              for (int i = 0; i < jsonArray.length(); i++) {
                  // opt returns the raw element; the cast throws ClassCastException if an entry is
                  // not a JSON object.
                  JSONObject classJson = (JSONObject) jsonArray.opt(i);
                  Map<String, String> tabMap = new HashMap<String, String>();
                  tabMap.put("title", classJson.getString("lfesName"));
                  tabMap.put("id", classJson.getString("lfesId"));
                  // Maps are appended without clearing tabMaps first, so every successful reply
                  // adds to any tabs already present.
                  activity.tabMaps.add(tabMap);
              }
              activity.horizontalScroll.setVisibility(View.VISIBLE);
              // Called only after the whole list has been added, so the buttons are built from the
              // complete tab list.
              activity.buildTabRadioButtons();
          }else{
              activity.horizontalScroll.setVisibility(View.GONE);
          }
          
      } catch (JSONException e) {
          e.printStackTrace();
      }
  }

  @Override
  public void onError(VolleyError error) {
  }
}
