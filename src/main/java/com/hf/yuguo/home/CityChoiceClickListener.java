/*
 * Handles a tap on the located-city row of the city picker, choosing what to do from the
 * activity's locateState.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class CityChoiceClickListener implements View.OnClickListener {
		final CityChoiseActivity activity;
		final TextView cityText;
		
		CityChoiceClickListener(CityChoiseActivity activity, TextView cityText) {
			this.activity = activity;
			this.cityText = cityText;
		}
		
		@Override
		public void onClick(View v) {
			// In state 2 the shown city text and adCode are sent back to the caller. In state 3 a
			// new location attempt starts. Any other state ignores the tap.
			if (activity.locateState == 2) {
				Intent intent = new Intent();
				intent.putExtra("city", cityText.getText().toString());
				intent.putExtra("adCode", activity.adCode);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else if (activity.locateState == 3) {
				// The state is set to 1 and the list adapter is re-attached before startLocation,
				// so the list redraws while the new fix is pending.
				activity.locateState = 1;
				activity.cityListView.setAdapter(activity.listAdapter);
				activity.listAdapter.notifyDataSetChanged();
				activity.isLocating = true;
				activity.locationClient.startLocation();
			}
		}
	}
