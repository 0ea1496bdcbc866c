/*
 * Checks the points screen that the user tab's account row opens: the grade, point total, nickname
 * and latest record come from the seeded server. The "more" link opens the full record list, which
 * starts newest first and is paged by pulling up. The test ends on an empty second page, where the
 * list is expected to keep its two rows.
 */
package com.hf.yuguo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		UserSteps.logIn();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void pointsAndAllTheirRecordsAreShownPageByPage() {
		// The user tab is started on its own rather than through the main screen, and the account
		// row is tapped inside it.
		Activity tab = AppDriver.start(new Intent(AppDriver.app(), TabActivityUser.class));
		tab.findViewById(R.id.account_inquiry_view).performClick();
		Activity points = AppDriver.follow();
		AppDriver.settle(1500);
		assertEquals("普通会员", text(points, R.id.user_grade));
		assertEquals("120", text(points, R.id.account_point));
		assertEquals("果果", text(points, R.id.user_name));
		// The summary shows only the latest record, which came from order 80004 and was worth 20
		// points.
		assertTrue(AppDriver.visibleTexts(points).containsAll(Arrays.asList("购物赠送", "80004", "2025-05-22", "+20")));
		points.findViewById(R.id.inquiry_details_more_tv).performClick();
		Activity more = AppDriver.follow();
		AppDriver.settle(1500);
		List<String> shown = AppDriver.visibleTexts(more);
		assertTrue(shown.containsAll(Arrays.asList("购物赠送", "+20", "注册赠送", "2025-01-01", "+100")));
		// newest first
		assertTrue(shown.indexOf("购物赠送") < shown.indexOf("注册赠送"));
		// at the bottom of the list, pulling up asks for page 2, which holds nothing more
		more.findViewById(R.id.inquiry_scroll).scrollTo(0, 10000);
		// A negative distance pulls upward, which requests the next page; advance moves the clock
		// so the delayed refresh work runs, and settle waits for the page-2 answer.
		AppDriver.pull(more.findViewById(R.id.pulltorefreshview), -2000);
		AppDriver.advance(2000);
		AppDriver.settle(1500);
		assertEquals("无更多信息", ShadowToast.getTextOfLatestToast());
		// The empty page adds nothing, so both seeded records are still the only rows.
		assertEquals(2, ((ListView) more.findViewById(R.id.inquiry_list)).getCount());
	}
}
