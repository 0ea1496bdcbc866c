package com.hf.yuguo.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrinkTeaTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void aTeaHouseFromTheMapShowsTheShopFromTheServer() {
		// as the shops' map starts it for a shop of the drinks class
		Activity tea = AppDriver.start(new Intent(AppDriver.app(), DrinkTeaActivity.class)
				.putExtra("name", "悠然茶舍&yg&161").putExtra("type", "2"));
		AppDriver.settle(2000);
		List<String> shown = AppDriver.visibleTexts(tea);
		assertTrue(shown.toString(), shown.contains("悠然茶舍"));
		// its deal, from the server stand-in
		assertTrue(shown.toString(), shown.contains("下午茶双人套餐"));
	}
}
