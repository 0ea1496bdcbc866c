/*
 * Checks the city chooser as the hotel search's city bar opens it, picking a city in three ways:
 * by tapping its text, by jumping with the letter bar, or by typing a search. Each pick must
 * finish the chooser, and chosen() reads the city and adCode from the result intent that
 * Robolectric kept.
 */
package com.hf.yuguo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.model.City;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityChoiceTest {

	@Test
	public void theLocatedCityOrAHotCityIsChosen() {
		CityChoiseActivity cities = open();
		assertTrue(AppDriver.visibleTexts(cities).containsAll(List.of("当前：成都", "定位城市", "成都")));
		AppDriver.tap(cities.getWindow().getDecorView(), "成都");
		assertEquals("成都", chosen(cities).getStringExtra("city"));
		assertEquals("510104", chosen(cities).getStringExtra("adCode"));
		cities = open();
		ListView list = (ListView) cities.findViewById(R.id.list_view);
		// Scrolling to the third row brings the hot cities and the start of the B section into
		// view, so 重庆 can be tapped.
		list.setSelection(2);
		AppDriver.settle(100);
		assertTrue(AppDriver.visibleTexts(cities).containsAll(List.of("热门城市", "重庆", "B", "北京市")));
		AppDriver.tap(cities.getWindow().getDecorView(), "重庆");
		assertEquals("重庆", chosen(cities).getStringExtra("city"));
	}

	@Test
	public void theLetterBarJumpsAndTypingFilters() {
		CityChoiseActivity cities = open();
		// the bar holds 定位, 最近, 热门, A to Z and #: N is its 17th letter
		View bar = cities.findViewById(R.id.MyLetterListView);
		long t = SystemClock.uptimeMillis();
		// The bar's height is split into 30 equal slots: three named ones, 26 letters and #. A
		// touch 16.5 slots down lands in the middle of the 17th slot.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 16.5f / 30, 0));
		AppDriver.settle(100);
		ListView list = (ListView) cities.findViewById(R.id.list_view);
		// The jump scrolls the list so that its first visible city is the first one under N, 南京市.
		assertEquals("南京市", ((City) list.getAdapter().getItem(list.getFirstVisiblePosition())).getName());
		EditText search = (EditText) cities.findViewById(R.id.sh);
		search.setText("xyz");
		assertTrue(AppDriver.visibleTexts(cities).contains("没有找到这个城市"));
		search.setText("hang");
		// The list hides as soon as the text changes, before the looper runs; the results are
		// tapped only after settle.
		assertEquals(View.GONE, list.getVisibility());
		AppDriver.settle(100);
		AppDriver.tap(cities.getWindow().getDecorView(), "杭州市");
		assertEquals("杭州市", chosen(cities).getStringExtra("city"));
	}

	/** The city choice as the hotel search's city bar opens it, once located (the search as a shop list in 成都 starts it). */
	private static CityChoiseActivity open() {
		Bundle bundle = new Bundle();
		bundle.putString("lsesId", "3");
		bundle.putString("className", "酒店");
		bundle.putString("parentId", "0");
		bundle.putString("city", "成都");
		// Tapping address_lay opens the chooser, and the hotel screen's city 成都 is what the
		// chooser shows as 当前.
		AppDriver.start(new Intent(AppDriver.app(), HotelActivity.class).putExtra("lifeBundle", bundle)).findViewById(R.id.address_lay).performClick();
		CityChoiseActivity cities = (CityChoiseActivity) AppDriver.follow();
		AppDriver.settle(300);
		return cities;
	}

	private static Intent chosen(CityChoiseActivity cities) {
		assertTrue(cities.isFinishing());
		return shadowOf(cities).getResultIntent();
	}
}
