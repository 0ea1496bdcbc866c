/*
 * Shows a short toast with the text of the tapped recent-city entry.
 */
package com.hf.yuguo.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class CityToastItemClickListener implements AdapterView.OnItemClickListener {
		final CityChoiseActivity activity;

		CityToastItemClickListener(CityChoiseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Each recentCities element must be a CharSequence for this cast to succeed. The
			// position must also fall within that list.
			Toast.makeText(activity.getApplicationContext(), (CharSequence) activity.recentCities.get(position), Toast.LENGTH_SHORT).show();
		}
	}
