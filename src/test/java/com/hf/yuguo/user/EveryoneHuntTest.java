/*
 * Starts EveryoneHuntActivity on its own, without a login or a stub server reset. It checks the
 * row count of lv_self_hunt on the opening tab and again after each tab tap.
 */
package com.hf.yuguo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EveryoneHuntTest {

	@Test
	public void theListShowsTheRowsOfEachTab() {
		EveryoneHuntActivity hunt = (EveryoneHuntActivity) AppDriver.start(new Intent(AppDriver.app(), EveryoneHuntActivity.class));
		ListView rows = (ListView) hunt.findViewById(R.id.lv_self_hunt);
		// The opening tab has 2 rows, and one of them shows the 第8期 entry.
		assertEquals(2, rows.getAdapter().getCount());
		assertTrue(AppDriver.visibleTexts(hunt).contains("（第8期）巴拉巴拉小魔仙"));
		String[] tabs = { "已揭晓", "晒单", "已参与" };
		int[] counts = { 4, 3, 3 };
		// tabs and counts pair by index: 已揭晓 has 4 rows, 晒单 has 3 and 已参与 has 3.
		for (int i = 0; i < tabs.length; i++) {
			// taps less than half a second apart are dropped
			AppDriver.settle(600);
			AppDriver.tap(hunt.getWindow().getDecorView(), tabs[i]);
			// The short settle after the tap lets the adapter refill before its count is read.
			AppDriver.settle(100);
			assertEquals(counts[i], rows.getAdapter().getCount());
		}
	}
}
