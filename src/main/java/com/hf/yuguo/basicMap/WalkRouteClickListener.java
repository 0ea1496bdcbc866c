/*
 * Opens the route screen for a walking search: onClick packs route type 3, the map activity's
 * current position and the destination held by the owning RouteChoiceClickListener into a bundle
 * under the extra "bundle".
 */
package com.hf.yuguo.basicMap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class WalkRouteClickListener implements View.OnClickListener {
	final RouteChoiceClickListener parent;

	WalkRouteClickListener(
			RouteChoiceClickListener routeChoiceListener) {
		parent = routeChoiceListener;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(parent.activity, RoutActivity.class);
		Bundle bundle = new Bundle();
		// In RoutActivity.searchRoute, type 3 selects the walking query.
		bundle.putInt("routeType", 3);
		bundle.putDouble("geoLat", parent.activity.geoLat);
		bundle.putDouble("geoLng", parent.activity.geoLng);
		bundle.putDouble("endlat", parent.endLat);
		bundle.putDouble("endlng", parent.endLng);
		intent.putExtra("bundle", bundle);
		parent.activity.startActivity(intent);
	}
}
