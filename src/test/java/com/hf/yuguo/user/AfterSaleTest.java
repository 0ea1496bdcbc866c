/*
 * Exercises the after-sale part of the user tab against the stub server: which orders are offered,
 * a return applied for with a photo, an exchange that must go through a contact and address
 * screen, and the progress of a request. afterSaleOrders opens the order list, form taps 申请售后
 * there and fills in the problem, and progress opens the follow-up list from the same order list,
 * so the tests chain these helpers in that order. Each test starts from a reset server, an empty
 * photo list and a logged-in user.
 */
package com.hf.yuguo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.photo.SelectedPhotos;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		// the photo forms of earlier tests are never destroyed, so their photos would stay in the shared list
		SelectedPhotos.paths.clear();
		UserSteps.logIn();
	}

	/** The user tab's 退货 entry: the orders open to after-sale. */
	private Activity afterSaleOrders() {
		// Each call starts a new user tab, so the helpers never depend on a screen that an earlier
		// step left open.
		Activity tab = AppDriver.start(new Intent(AppDriver.app(), TabActivityUser.class));
		tab.findViewById(R.id.return_goods).performClick();
		Activity list = AppDriver.follow();
		AppDriver.settle(1500);
		return list;
	}

	/** The after-sale form of the finished order's goods, with the problem described. */
	private Activity form(Activity orders) {
		AppDriver.tap(orders.getWindow().getDecorView(), "申请售后");
		Activity form = AppDriver.follow();
		AppDriver.settle(1500);
		((EditText) form.findViewById(R.id.as_problem_desc)).setText("数据线插上手机不充电");
		return form;
	}

	/** The progress list (售后进度) from the after-sale orders. */
	private Activity progress(Activity orders) {
		orders.findViewById(R.id.after_sale_follow_up).performClick();
		Activity list = AppDriver.follow();
		AppDriver.settle(1500);
		return list;
	}

	/**
	 * The tall screen keeps every row and form control laid out, which the text lookups and clicks
	 * need.
	 */
	@Test
	@Config(qualifiers = "h1600dp")
	public void aReturnIsAppliedForWithAPhotoFromThePhone() throws Exception {
		// a finished order of two goods, older than 80004
		StubServerProcess.add("orders", "orderId:80004", "[{\"orderId\":\"80006\",\"createTime\":\"2025-05-10 10:00:00\",\"goodsInfoList\":["
				+ "{\"goodsId\":\"2007\",\"goodsTitle\":\"手剥巴旦木\",\"goodsPrice\":\"39.90\",\"goodsCount\":\"1\",\"goodsImage\":\"\"},"
				+ "{\"goodsId\":\"2003\",\"goodsTitle\":\"每日坚果\",\"goodsPrice\":\"109.00\",\"goodsCount\":\"1\",\"goodsImage\":\"\"}]}]");
		Activity orders = afterSaleOrders();
		List<String> shown = AppDriver.visibleTexts(orders);
		assertTrue(shown.containsAll(Arrays.asList("80004", "完成", "快充数据线", "80006", "每日坚果")));
		// 80003 must not be listed, so the list holds back orders that are not open to after-sale
		// rather than showing every order.
		assertFalse(shown.contains("80003"));
		Activity form = form(orders);
		assertEquals("（最多可申请1件）", ((TextView) form.findViewById(R.id.apply_max_count)).getText().toString());
		form.findViewById(R.id.apply_add_img).performClick();
		// The add-image click opens a popup window. Its Photo item is clicked inside the content
		// view of the latest popup that Robolectric recorded.
		shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		PhoneGallery.pick(form);
		// After one pick the grid holds one photo, and the hint beside it becomes visible.
		assertEquals(1, ((GridView) form.findViewById(R.id.apply_image_grid)).getCount());
		assertEquals(View.VISIBLE, form.findViewById(R.id.apply_image_tips).getVisibility());
		form.findViewById(R.id.apply_next).performClick();
		AppDriver.settle(1500);
		assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
		// Submitting a return goes straight to the server from this form: a toast confirms it and
		// the form closes.
		assertTrue(form.isFinishing());
		// The request then shows in the progress list as a return awaiting review (退货待审核).
		assertTrue(AppDriver.visibleTexts(progress(orders)).containsAll(Arrays.asList("80004", "退货待审核")));
	}

	@Test
	@Config(qualifiers = "h1600dp")
	public void anExchangeNeedsTheContactAndAddressToBeSent() {
		Activity orders = afterSaleOrders();
		Activity form = form(orders);
		// Choosing exchange changes what next does: instead of submitting, it opens the address
		// screen.
		form.findViewById(R.id.radio_exchange_goods).performClick();
		form.findViewById(R.id.apply_next).performClick();
		Activity address = AppDriver.follow();
		View submit = address.findViewById(R.id.apply_next);
		// Submit stays unclickable until the contact name, phone and address are all filled in.
		assertFalse(submit.isClickable());
		((Spinner) address.findViewById(R.id.select_province)).setSelection(4);
		AppDriver.settle(300);
		assertEquals("杭州市", ((Spinner) address.findViewById(R.id.select_city)).getSelectedItem());
		assertEquals("上城区", ((Spinner) address.findViewById(R.id.select_district)).getSelectedItem());
		((EditText) address.findViewById(R.id.apply_as_contact_name)).setText("王果果");
		((EditText) address.findViewById(R.id.apply_as_contact_phone)).setText("13800138000");
		// With the name and phone but no address, the button is still not clickable.
		assertFalse(submit.isClickable());
		((EditText) address.findViewById(R.id.apply_as_address)).setText("文三路90号");
		assertTrue(submit.isClickable());
		submit.performClick();
		AppDriver.settle(1500);
		assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
		// A successful exchange closes both the address screen and the form beneath it.
		assertTrue(address.isFinishing() && form.isFinishing());
		assertTrue(AppDriver.visibleTexts(progress(orders)).contains("换货待审核"));
	}

	@Test
	public void theProgressOfARequestIsFollowedNewestFirst() {
		Activity list = progress(afterSaleOrders());
		assertTrue(AppDriver.visibleTexts(list).containsAll(Arrays.asList("80005", "退货处理中", "编织数据线 Lightning")));
		// 查看进度 opens the step-by-step track of the request.
		AppDriver.tap(list.getWindow().getDecorView(), "查看进度");
		Activity progress = AppDriver.follow();
		AppDriver.settle(1500);
		List<String> track = AppDriver.visibleTexts(progress);
		// The latest step, 售后已受理, sits above the first step, the submitted application, so the
		// track reads newest first.
		assertTrue(track.indexOf("售后已受理，请将商品寄回") < track.indexOf("您的退货申请已提交，等待审核"));
	}
}
