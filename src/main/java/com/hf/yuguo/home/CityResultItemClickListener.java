/*
 * Returns the tapped hot city to the activity that started the picker and closes the picker.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hf.yuguo.model.City;

class CityResultItemClickListener implements AdapterView.OnItemClickListener {
		final CityChoiseActivity activity;

		CityResultItemClickListener(CityChoiseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			// The position indexes hotCities directly, so the list must be backed by that same
			// list. Only the name is returned here, with no adCode.
			intent.putExtra("city", activity.hotCities.get(position).getName());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
