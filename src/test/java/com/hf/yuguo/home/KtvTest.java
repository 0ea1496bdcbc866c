/*
 * Opens MainPromotionActivity straight from an intent, with the stub server reset and user 10001
 * stored in userInfo before the test, and walks the contest sign-up. A name with a space is
 * refused with error_blank_input; a valid sign-up shows the name, entry number 001, the phone and
 * the slogan; changing the entry replaces the slogan. sign fills the name and slogan fields,
 * submits, and waits one second for the answer.
 */
package com.hf.yuguo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The KTV contest page, which no screen starts: sign up, see the stored entry, change it. */
@RunWith(RobolectricTestRunner.class)
public class KtvTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userId", "10001").commit();
	}

	@Test
	public void signUpThenSeeAndChangeTheEntry() {
		Activity ktv = AppDriver.start(new Intent(AppDriver.app(), MainPromotionActivity.class));
		AppDriver.settle(1000);
		// Tapping the sign-up button shows the form that sign fills.
		AppDriver.tap(ktv.getWindow().getDecorView(), "立即报名");
		sign(ktv, "王 果果", "唱响青春");
		// The space in 王 果果 makes the screen refuse the name with the error_blank_input string.
		assertEquals(ktv.getString(R.string.error_blank_input), ShadowToast.getTextOfLatestToast());
		sign(ktv, "王果果", "唱响青春");
		assertEquals("报名成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.visibleTexts(ktv).containsAll(List.of("王果果", "001", "13800138000", "唱响青春")));
		ktv.findViewById(R.id.ktv_change_info).performClick();
		sign(ktv, "王果果", "一路高歌");
		List<String> texts = AppDriver.visibleTexts(ktv);
		assertTrue(texts.toString(), texts.containsAll(List.of("王果果", "001", "一路高歌")));
		// The old slogan must no longer show once the entry is changed.
		assertFalse(texts.contains("唱响青春"));
	}

	private static void sign(Activity ktv, String name, String slogan) {
		((EditText) ktv.findViewById(R.id.ktv_name)).setText(name);
		((EditText) ktv.findViewById(R.id.ktv_personal_declaration)).setText(slogan);
		ktv.findViewById(R.id.ktv_commit).performClick();
		// Settling gives the server time to answer before the toast and texts are read.
		AppDriver.settle(1000);
	}
}
