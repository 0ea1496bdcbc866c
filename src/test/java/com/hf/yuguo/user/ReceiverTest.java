/*
 * Tests the receiver (delivery address) list and its add and edit form against the reset stub
 * server. receivers() opens the list through the profile's manage row; row() finds a row's view by
 * adapter position; delete() confirms a row's delete dialog; submit() presses the form's submit
 * button and waits for the answer. The list is also checked in the mode where it was opened to
 * choose a receiver, and the form's local checks are tested field by field in the order it runs
 * them.
 */
package com.hf.yuguo.user;

import static com.hf.yuguo.user.UserSteps.screen;
import static com.hf.yuguo.user.UserSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A 1600dp-tall screen lays out every row, so row() can find each row as a child view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ReceiverTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		UserSteps.logIn();
	}

	/** The receivers screen as the profile's 管理 row opens it, once the list arrived. */
	private Activity receivers() {
		Activity profile = AppDriver.start(new Intent(AppDriver.app(), UserInfoActivity.class));
		AppDriver.advance(1000);
		profile.findViewById(R.id.manage_lay).performClick();
		Activity list = AppDriver.follow();
		AppDriver.settle(1500);
		return list;
	}

	private View row(Activity list, int position) {
		ListView rows = (ListView) list.findViewById(R.id.receiver_list);
		// getChildAt indexes only laid-out children, so the adapter position is shifted by the
		// first visible position.
		return rows.getChildAt(position - rows.getFirstVisiblePosition());
	}

	private void delete(Activity list, int position) {
		row(list, position).findViewById(R.id.receiver_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button confirms the delete; the wait lets the server answer before the list
		// is read.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle(1000);
	}

	private void submit(Activity form) {
		// The clock moves one second before submitting, so work the form delays on the clock has
		// run first.
		AppDriver.advance(1000);
		form.findViewById(R.id.add_receiver_submit).performClick();
		AppDriver.settle(1000);
	}

	@Test
	public void theListShowsEachReceiverAndMovesTheDefault() {
		Activity list = receivers();
		List<String> shown = AppDriver.visibleTexts(list);
		assertTrue(shown.toString(), shown.containsAll(List.of("王果果", "13800138000", "广东省,深圳市,南山区,科技园南路1号",
				"李小禾", "浙江省,杭州市,西湖区,文三路90号", "四川省,成都市,锦江区,春熙路99号2单元")));
		assertTrue(((CheckBox) row(list, 0).findViewById(R.id.receiver_default_checkbox)).isChecked());
		// Setting row 2 as the default gives a toast and moves the check mark on the open list
		// without a reload.
		row(list, 2).findViewById(R.id.receiver_default_addr).performClick();
		AppDriver.settle(1000);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertFalse(((CheckBox) row(list, 0).findViewById(R.id.receiver_default_checkbox)).isChecked());
		assertTrue(((CheckBox) row(list, 2).findViewById(R.id.receiver_default_checkbox)).isChecked());
		// the server lists the default first
		list = receivers();
		// After the reload the new default is the first row.
		assertTrue(((CheckBox) row(list, 0).findViewById(R.id.receiver_default_checkbox)).isChecked());
		assertTrue(AppDriver.visibleTexts(row(list, 0)).contains("四川省,成都市,锦江区,春熙路99号2单元"));
	}

	@Test
	public void openedToChooseOneATappedRowGoesBackToTheOrder() {
		// The "onResult" extra turns a row tap into a choice: the list sets result code 2 and
		// returns the receiver's id, name and address.
		Activity list = AppDriver.start(new Intent(AppDriver.app(), ManageReceiverActivity.class).putExtra("onResult", true));
		AppDriver.settle(1500);
		ListView rows = (ListView) list.findViewById(R.id.receiver_list);
		rows.performItemClick(row(list, 0), 0, 0);
		assertEquals(2, shadowOf(list).getResultCode());
		Intent chosen = shadowOf(list).getResultIntent();
		assertEquals("7001", chosen.getStringExtra("receiverId"));
		assertEquals("王果果", chosen.getStringExtra("receiverName"));
		// The area parts are joined by commas, and the street is appended with no separator.
		assertEquals("广东省,深圳市,南山区科技园南路1号", chosen.getStringExtra("receiverAreaDetail"));
	}

	@Test
	public void deleteReceiversUntilTheEmptyViewShows() {
		Activity list = receivers();
		// Deleting position 1 twice removes the second row and then the former third row, which
		// moved up; position 0 goes last.
		delete(list, 1);
		List<String> shown = AppDriver.visibleTexts(list);
		assertFalse(shown.contains("李小禾"));
		assertTrue(shown.toString(), shown.containsAll(List.of("广东省,深圳市,南山区,科技园南路1号", "四川省,成都市,锦江区,春熙路99号2单元")));
		delete(list, 1);
		delete(list, 0);
		assertTrue(AppDriver.visibleTexts(list).contains("您还没有收货地址哟~"));
		// A reload also shows the empty text together with the add link, so the deletions reached
		// the server.
		assertTrue(AppDriver.visibleTexts(receivers()).containsAll(List.of("您还没有收货地址哟~", "去添加")));
	}

	@Test
	public void addAReceiverWhoseAddressIsPickedOnTheMap() {
		Activity list = receivers();
		list.findViewById(R.id.add_receiver).performClick();
		Activity form = AppDriver.follow();
		type(screen(form), R.id.add_receiver_name, "赵小六");
		type(screen(form), R.id.add_receiver_number, "13655556666");
		form.findViewById(R.id.address_to_map).performClick();
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		Activity map = AppDriver.start(pick);
		AppDriver.settle(1000);
		ListView places = (ListView) map.findViewById(R.id.listView);
		// The first place in the map's list is chosen; its result Intent is handed to the form
		// with result code 1.
		places.performItemClick(places.getChildAt(0), 0, 0);
		shadowOf(form).receiveResult(pick, 1, shadowOf(map).getResultIntent());
		type(screen(form), R.id.add_receiver_address, "3栋502");
		submit(form);
		// A successful submit sets result code 2 and closes the form.
		assertEquals(2, shadowOf(form).getResultCode());
		assertTrue(form.isFinishing());
		assertTrue(AppDriver.visibleTexts(receivers()).containsAll(List.of("赵小六", "13655556666", "四川省,成都市,锦江区,春熙路1号锦江区楼宇 13栋502")));
	}

	@Test
	public void editAReceiversName() {
		Activity list = receivers();
		row(list, 1).findViewById(R.id.receiver_edit).performClick();
		Activity form = AppDriver.follow();
		AppDriver.settle(500);
		// The edit form opens filled with the row's name, phone and street, under an edit title.
		assertTrue(AppDriver.visibleTexts(form).containsAll(List.of("修改收货人", "李小禾", "13900139000", "文三路90号")));
		type(screen(form), R.id.add_receiver_name, "李大禾");
		submit(form);
		assertTrue(form.isFinishing());
		assertTrue(AppDriver.visibleTexts(receivers()).containsAll(List.of("李大禾", "13900139000", "浙江省,杭州市,西湖区,文三路90号")));
	}

	@Test
	public void aMissingNamePhoneOrAddressIsRefused() {
		Activity form = AppDriver.start(new Intent(AppDriver.app(), AddReceiverActivity.class));
		// An empty form is checked in order: name first, then an 11-digit phone, then an address.
		// Each submit stops at the first field that fails, and the form stays open.
		submit(form);
		assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
		type(screen(form), R.id.add_receiver_name, "赵小六");
		type(screen(form), R.id.add_receiver_number, "1365555");
		submit(form);
		assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
		type(screen(form), R.id.add_receiver_number, "13655556666");
		submit(form);
		assertEquals("请选择收货人地址", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}
}
