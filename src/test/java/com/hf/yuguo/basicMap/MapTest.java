/*
 * Drives the shop map screens end to end under Robolectric. A category's map is opened from a
 * bundle, and its marker views are found by their content descriptions. Taps on the markers lead
 * to route and booking screens, and the test checks the intents that start them. AppDriver.settle
 * waits in real time for network answers before the markers are counted.
 */
package com.hf.yuguo.basicMap;

import static com.hf.yuguo.host.AppDriver.visibleTexts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.hf.yuguo.R;
import com.hf.yuguo.home.MerchantDetailsActivity;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MapTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void aCategorysShopsStandOnTheMapAndOneIsReachedOnFootOrBooked() {
		Bundle bundle = new Bundle();
		bundle.putString("lsesId", "9");
		bundle.putString("name", "美食");
		bundle.putString("parentId", "0");
		MapActivity map = (MapActivity) AppDriver.start(new Intent(AppDriver.app(), MapActivity.class).putExtra("lifeBundle", bundle));
		AppDriver.settle(2000);
		assertEquals(3, markers(map.mapView).size());
		// marker() matches on the name plus the &yg& separator, so the click reaches this shop's
		// marker and opens its info, showing the name and the address.
		marker(map.mapView, "老街烧烤").performClick();
		assertTrue(visibleTexts(map).containsAll(asList("老街烧烤", "成都市武侯区")));
		map.mapView.findViewById(R.id.go).performClick();
		// The go button opens a dialog of travel modes, and walking is chosen from Robolectric's
		// latest dialog; follow() then starts the route screen that walking asked for.
		ShadowDialog.getLatestDialog().findViewById(R.id.walk_layout).performClick();
		Activity route = AppDriver.follow();
		Bundle way = route.getIntent().getBundleExtra("bundle");
		// Walking is routeType 3, where the other test finds bus as 1 and drive as 2; geoLat
		// carries the latitude 30.657.
		assertEquals(3, way.getInt("routeType"));
		assertEquals(30.657, way.getDouble("geoLat"), 1e-6);
		AppDriver.settle(500);
		// The route map's markers are exactly the start and end titles, with no shop markers among
		// them.
		assertEquals(asList("起点", "终点"), markers((ViewGroup) route.findViewById(R.id.map)));
		map.findViewById(R.id.map_booking).performClick();
		MerchantDetailsActivity shop = (MerchantDetailsActivity) AppDriver.follow();
		assertEquals("152", shop.getIntent().getStringExtra("itemId"));
	}

	@Test
	public void aMerchantsMapGivesBusAndDriveRoutesToIt() {
		MerchantMapActivity map = (MerchantMapActivity) AppDriver.start(new Intent(AppDriver.app(), MerchantMapActivity.class)
				.putExtra("name", "蜀香火锅").putExtra("address", "春熙路南段30号").putExtra("shopLocationLat", "30.6555")
				.putExtra("shopLocationLng", "104.0835"));
		AppDriver.settle(500);
		map.findViewById(R.id.bus).performClick();
		Bundle bus = AppDriver.follow().getIntent().getBundleExtra("bundle");
		assertEquals(1, bus.getInt("routeType"));
		assertEquals(30.6555, bus.getDouble("endlat"), 1e-6);
		map.findViewById(R.id.car).performClick();
		assertEquals(2, AppDriver.follow().getIntent().getBundleExtra("bundle").getInt("routeType"));
	}

	/** The titles of the markers the map shows. */
	private static List<String> markers(ViewGroup mapView) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < mapView.getChildCount(); i++) {
			CharSequence title = mapView.getChildAt(i).getContentDescription();
			if (title != null) {
				titles.add(title.toString());
			}
		}
		return titles;
	}

	private static View marker(ViewGroup mapView, String name) {
		for (int i = 0; i < mapView.getChildCount(); i++) {
			CharSequence title = mapView.getChildAt(i).getContentDescription();
			// The &yg& separator after the name stops a name from matching a longer name that
			// begins with it; the first child that matches is returned.
			if (title != null && title.toString().startsWith(name + "&yg&")) {
				return mapView.getChildAt(i);
			}
		}
		throw new AssertionError("no marker for " + name);
	}
}
