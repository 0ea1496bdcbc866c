/*
 * Checks the feedback screen of the user tab: picking a kind of feedback from the list the server
 * sends, writing the text with its counter, and sending or being refused. seed opens the screen
 * and keeps it in feedback for both tests. submit waits, taps the 提交 button and lets the reply
 * arrive.
 */
package com.hf.yuguo.user;

import static com.hf.yuguo.user.UserSteps.screen;
import static com.hf.yuguo.user.UserSteps.text;
import static com.hf.yuguo.user.UserSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	/**
	 * Opened by seed before each test; both tests act on this one screen.
	 */
	private Activity feedback;

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		UserSteps.logIn();
		Activity tab = AppDriver.start(new Intent(AppDriver.app(), TabActivityUser.class));
		AppDriver.tap(screen(tab), "意见反馈");
		feedback = AppDriver.follow();
		AppDriver.settle(1500);
	}

	private void submit() {
		AppDriver.advance(1000);
		AppDriver.tap(screen(feedback), "提交", R.id.feedback_sure);
		AppDriver.settle(1000);
	}

	@Test
	public void pickAKindFromTheServersListWriteAndSend() {
		assertEquals("功能建议", text(screen(feedback), R.id.radio_selection));
		// Choosing 客户投诉 sets the selection to 投诉商家, the first of the kinds in the list shown
		// below.
		AppDriver.tap(screen(feedback), "客户投诉");
		assertEquals("投诉商家", text(screen(feedback), R.id.radio_selection));
		feedback.findViewById(R.id.radio_selection_lay).performClick();
		AppDriver.advance(100);
		ListView kinds = (ListView) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_goods_sort_list);
		// The popup list shows exactly these two kinds, in this order.
		assertEquals(List.of("投诉商家", "配送问题"), AppDriver.visibleTexts(kinds));
		kinds.performItemClick(kinds.getChildAt(1), 1, 0);
		assertEquals("配送问题", text(screen(feedback), R.id.radio_selection));
		type(screen(feedback), R.id.feedback_content, "送餐太慢了，汤都洒了");
		// The counter counts characters. 送餐太慢了，汤都洒了 is 5 characters, a comma, then 4 more, which
		// makes 10 of the 100 allowed.
		assertEquals("10/100", text(screen(feedback), R.id.feedback_count));
		assertTrue(feedback.findViewById(R.id.feedback_sure).isClickable());
		submit();
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void anEmptyFeedbackIsRefused() {
		// With no text the button is not clickable. Submitting still answers with the refusal
		// toast, and the screen stays open.
		assertFalse(feedback.findViewById(R.id.feedback_sure).isClickable());
		submit();
		assertEquals("请检查输入，不可为空", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
	}
}
