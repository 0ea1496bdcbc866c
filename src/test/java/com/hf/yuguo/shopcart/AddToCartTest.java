/*
 * Adds goods 2002 to the cart through the details screen's variant popup and follows the count
 * into the badges. The popup's options are tapped by their text. Black with 2m has no stock, so
 * confirm is disabled. Black with 1m shows 80, and the plus button raises the count to 2. The
 * details badge goes from 4 to 6, while the cart tab's badge reads 4 afterwards through
 * CartTest.badge.
 */
package com.hf.yuguo.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.user.LoginActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class AddToCartTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void theChosenVariantAndCountGoIntoTheCartAndTheBadgesCountIt() throws Exception {
		logIn();
		Activity main = AppDriver.start(new Intent(AppDriver.app(), MainActivity.class));
		// MainActivity is started first so that the cart tab can be opened from it later.
		GoodsDetailsActivity details = (GoodsDetailsActivity) GoodsDetailsTest.open("2002");
		assertEquals("4", details.cartRedPoint.getText().toString());
		details.findViewById(R.id.add_goods_cart).performClick();
		AppDriver.settle(1000);
		// The variant picker is a PopupWindow, so it is reached through the application shadow
		// rather than through the activity's views.
		View popup = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
		assertTrue(AppDriver.visibleTexts(popup).containsAll(List.of("颜色", "白色", "黑色", "长度", "1m", "2m", "29.00", "300")));
		choose(popup, "黑色");
		choose(popup, "2m");
		Button confirm = popup.findViewById(R.id.popup_goods_confirm);
		assertEquals("当前商品无货", confirm.getText().toString());
		assertFalse(confirm.isEnabled());
		choose(popup, "1m");
		// 80 shows once 1m is chosen.
		assertTrue(AppDriver.visibleTexts(popup).contains("80"));
		// One tap on plus makes the count 2, which is why the details badge goes from 4 to 6.
		popup.findViewById(R.id.cart_goods_numadd).performClick();
		confirm.performClick();
		AppDriver.settle(1000);
		assertEquals("成功加入购物车！", ShadowToast.getTextOfLatestToast());
		assertEquals("6", details.cartRedPoint.getText().toString());
		main.findViewById(R.id.main_tab_cart).performClick();
		Activity cart = AppDriver.currentTab(main);
		AppDriver.settle(1500);
		assertTrue(AppDriver.visibleTexts(cart).contains("颜色:黑色 长度:1m"));
		assertEquals("4", CartTest.badge(main));
	}

	@Test
	public void loggedOutTheCartButtonAsksToLogIn() {
		// No userId is stored, so the cart button answers with 请先登录 and starts LoginActivity.
		Activity details = AppDriver.start(new Intent(AppDriver.app(), GoodsDetailsActivity.class).putExtra("goodsId", "2002"));
		details.findViewById(R.id.add_goods_cart).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class, AppDriver.follow().getClass());
	}

	private void choose(View popup, String value) {
		// Taps the view showing value, then waits so the popup can update its stock and button.
		AppDriver.tap(popup, value);
		AppDriver.settle(1000);
	}

	/**
	 * Shared by the cart tests: stores the user name and id as log-in does.
	 */
	static void logIn() {
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userName", "13800138000")
				.putString("userId", "10001").commit();
	}
}
