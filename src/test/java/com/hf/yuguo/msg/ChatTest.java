/*
 * Drives the chat screens under Robolectric as user 10001. Each test starts a screen directly,
 * taps rows and menu entries, and moves to the activity each tap starts with AppDriver.follow.
 * Messages and cards are read back through lastRow, which asks the chat's adapter to build its
 * final row. That works even when the row is not laid out on screen. Picking an order or browsed
 * goods goes through addFromMenu. It delivers the picker's result to the chat by hand, because
 * Robolectric records a result but does not route it back.
 */
package com.hf.yuguo.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat screens: nothing in the app opens the conversation list (its row in the message centre is hidden), so they start here. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * Every chat test runs as user 10001, and the userId is committed synchronously before any
	 * activity is built.
	 */
	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userId", "10001").commit();
	}

	@Test
	public void aChatSendsTextAndTheCardsOfAnOrderAndOfBrowsedGoods() {
		Activity conversations = AppDriver.start(new Intent(AppDriver.app(), MsgListActivity.class));
		// Row 0 opens the first conversation; the check below expects its shop name 阿迪达斯专卖 on the
		// chat screen.
		shadowOf((AbsListView) conversations.findViewById(R.id.msg_list)).performItemClick(0);
		MsgChatActivity chat = (MsgChatActivity) AppDriver.follow();
		assertTrue(AppDriver.visibleTexts(chat).contains("阿迪达斯专卖"));
		((TextView) chat.findViewById(R.id.msg_chat_edittext)).setText("有货吗");
		chat.sendButton.performClick();
		View sent = lastRow(chat);
		assertEquals("有货吗", text(sent, R.id.chat_send_msg_text));
		// Only the shape of the send time is checked (yyyy-MM-dd HH:mm:ss), not its value.
		assertTrue(text(sent, R.id.chat_send_create_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		// Position 2 of the "+" grid opens the order picker and position 3 the browsed-goods
		// picker, which is why addFromMenu chooses the list id by position == 2.
		Activity orders = addFromMenu(chat, 2);
		View card = lastRow(chat);
		assertEquals("80001 87.00 2025-06-05 09:30:00", text(card, R.id.msg_order_id) + " " + text(card, R.id.msg_order_sum) + " "
				+ text(card, R.id.msg_order_timestamp));
		// The order picker must have finished itself once its row was picked.
		assertTrue(orders.isFinishing());
		addFromMenu(chat, 3);
		assertEquals("每日坚果 79.00", text(lastRow(chat), R.id.msg_history_name) + " " + text(lastRow(chat), R.id.msg_history_price));
	}

	@Test
	public void theChatOpensTheShopDetailsWhichCloseOnReturn() {
		Activity conversations = AppDriver.start(new Intent(AppDriver.app(), MsgListActivity.class));
		shadowOf((AbsListView) conversations.findViewById(R.id.msg_list)).performItemClick(0);
		// The chat's 店铺详情 entry must start MsgShopDetailsActivity, and 返回 there must finish it.
		AppDriver.tap(AppDriver.follow().getWindow().getDecorView(), "店铺详情");
		Activity shop = AppDriver.follow();
		assertEquals(MsgShopDetailsActivity.class, shop.getClass());
		AppDriver.tap(shop.getWindow().getDecorView(), "返回");
		assertTrue(shop.isFinishing());
	}

	@Test
	public void askingAboutAnOrderOpensAChatWithItsCard() {
		Activity conversations = AppDriver.start(new Intent(AppDriver.app(), MsgListActivity.class));
		// 官方会话 and then 售后 lead to an order list whose picked row opens a chat carrying that
		// order's card.
		AppDriver.tap(conversations.getWindow().getDecorView(), "官方会话");
		AppDriver.tap(AppDriver.follow().getWindow().getDecorView(), "售后");
		Activity orders = AppDriver.follow();
		AppDriver.settle(1500);
		// a pull down, and a finger that drags the list up as the reload starts, before the next frame
		AbsListView rows = orders.findViewById(R.id.msg_order_list);
		AppDriver.pull(orders.findViewById(R.id.pulltorefresgview), 600);
		// The delay equals the clock advance below, so the upward drag runs just as the reload
		// begins; row 1 must still be order 80002 afterwards.
		rows.postDelayed(() -> AppDriver.pull(rows, -300), 2000);
		AppDriver.advance(2000);
		AppDriver.settle(1500);
		shadowOf(rows).performItemClick(1);
		MsgChatActivity chat = (MsgChatActivity) AppDriver.follow();
		assertTrue(AppDriver.visibleTexts(chat).contains("晴川"));
		assertEquals("80002", text(lastRow(chat), R.id.msg_order_id));
	}

	@Test
	public void chatNotificationsOnTurnSoundAndVibrationOff() {
		Activity setup = AppDriver.start(new Intent(AppDriver.app(), MsgSetupActivity.class));
		// Turning chat notifications on must leave neither the sound switch nor the vibration
		// switch enabled.
		setup.findViewById(R.id.switch_btn_msg_notify).performClick();
		AppDriver.settle(100);
		assertFalse(setup.findViewById(R.id.switch_btn_msg_voice).isEnabled() || setup.findViewById(R.id.switch_btn_msg_vib).isEnabled());
	}

	/** Opens the "+" menu, taps its entry at position, picks the first row of the screen it opens and hands the pick back. */
	private static Activity addFromMenu(MsgChatActivity chat, int position) {
		// addLayout opens the "+" grid, and the grid must be shown before one of its items can be
		// clicked.
		chat.addLayout.performClick();
		assertTrue(chat.findViewById(R.id.msg_chat_add_grid).isShown());
		shadowOf((AbsListView) chat.findViewById(R.id.msg_chat_add_grid)).performItemClick(position);
		Activity picker = AppDriver.follow();
		AppDriver.settle(1500);
		// Picks the first row: order 80001 for position 2 and 每日坚果 for position 3, as the test's
		// assertions expect.
		shadowOf((AbsListView) picker.findViewById(position == 2 ? R.id.msg_order_list : R.id.msg_browse_history_list)).performItemClick(0);
		// The chat receives the picker's result code and data against the picker's own starting
		// intent, which is what lets the new card appear in the chat.
		shadowOf(chat).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return picker;
	}

	/** The chat's last row as the list shows it. */
	private static View lastRow(MsgChatActivity chat) {
		ListAdapter rows = chat.messageList.getAdapter();
		// A null convertView makes the adapter build a fresh row for the last position; the tests
		// call this only after adding a message, so the count is at least 1.
		return rows.getView(rows.getCount() - 1, null, chat.messageList);
	}

	/**
	 * The id must name a TextView inside row, or the cast fails.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
