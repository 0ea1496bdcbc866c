/*
 * Reacts to a category tab being chosen. It slides the indicator from the old tab to the new one
 * and scrolls the tab strip. Then it restarts the shop list for that category from page 1.
 * tabOffset on the activity holds the indicator's current x position between calls.
 */
package com.hf.yuguo.home;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.hf.yuguo.R;

import java.util.Map;

class TabCheckedListener implements OnCheckedChangeListener {
  final TakeawayItemDetailsActivity activity;

  TabCheckedListener(TakeawayItemDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup arg0, int arg1) {
      int radioButtonId = arg0.getCheckedRadioButtonId();
      RadioButton radioButton = (RadioButton) activity.findViewById(radioButtonId);
      @SuppressWarnings("unchecked")
      Map<String, Object> map = (Map<String, Object>) radioButton.getTag();
      
      AnimationSet animationSet = new AnimationSet(true);
      // The slide runs from the stored tabOffset to the new button's left edge; fillAfter keeps
      // the indicator at its end point for 300 ms and after.
      TranslateAnimation translateAnimation = new TranslateAnimation(activity.tabOffset, radioButton.getLeft(), 0, 0);
      animationSet.addAnimation(translateAnimation);
      animationSet.setFillBefore(true);
      animationSet.setFillAfter(true);
      animationSet.setDuration(300);
      activity.tabIndicatorImage.startAnimation(animationSet);
      // Stored so the next tab change starts its slide from here.
      activity.tabOffset = radioButton.getLeft();
      // Scrolls so the chosen tab sits one rdo2 dimension in from the strip's left edge.
      activity.horizontalScroll.smoothScrollTo((int)activity.tabOffset - (int)activity.getResources().getDimension(R.dimen.rdo2), 0);
      // The indicator becomes as wide as the chosen button and 4 pixels high.
      activity.tabIndicatorImage.setLayoutParams(new LinearLayout.LayoutParams( radioButton.getRight()-radioButton.getLeft(), 4));
      
      // Needs each button's id to be idBase plus its index in tabMaps. For example, with idBase
      // 100, checked id 102 selects tabMaps.get(2).
      int pos = arg1-activity.idBase;
      
      activity.classId = activity.tabMaps.get(pos).get("id");
      // The list is emptied and page reset to 1 before requesting, so the new category's first
      // page replaces the old results.
      activity.shops.clear();
      activity.page = 1;
      activity.requestShops(activity.adCode,"");
  }
}
