/*
 * Drives the app's home tab under Robolectric through the AppDriver helpers, against a stub server
 * that each test's @Before resets, and checks what the home shows and where its taps lead. Each
 * test starts with openHome, which launches the app, lets the clock run past the launch screen,
 * optionally passes the guide, and waits for the server's answers before handing back the home
 * tab's activity. The private helpers at the bottom read state back out: shop names from the
 * recommend list's adapter, the banner pager inside the cycle fragment, the newest dialog holding
 * a given view, and the coupon image's source drawable. Tests that change a system property or the
 * security manager put it back in @After or in a finally block.
 */
package com.hf.yuguo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.user.LoginActivity;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	/**
	 * Resets the stub server before each test, so data a test adds with StubServerProcess.add,
	 * such as the extra shops of the paging test, does not reach the next test.
	 */
	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	/**
	 * Runs after every test, so the location code set by the sort test never carries over to a
	 * later test in the same JVM.
	 */
	@After
	public void locateAgain() {
		System.clearProperty("amap.location.adcode");
	}

	@Test
	public void homeShowsTheStreetTheCategoriesTheCyclingBannerAndTheShopsNearby() {
		TabActivityHome home = openHome(false);
		assertEquals("春熙路", ((TextView) home.findViewById(R.id.city_icon)).getText().toString());
		assertTrue(AppDriver.visibleTexts(home).containsAll(List.of("美食", "生鲜水果", "甜品饮品")));
		assertEquals(List.of("川味小馆"), shopNames(home));
		// the three banner ads, between copies of the last and the first, move on every 5 s
		ViewPager banner = banner(home);
		// Five pages in all, so valid current items are 0 to 4.
		assertEquals(5, banner.getAdapter().getCount());
		int shown = banner.getCurrentItem();
		AppDriver.advance(5000);
		// Worked through: shown 1 expects 2, shown 3 expects 4 (the copy of the first ad), shown 4
		// expects 1; one 5000 ms step must move the pager exactly one ad on.
		assertEquals(shown % 4 + 1, banner.getCurrentItem());
	}

	@Test
	public void theSortBarAndItsPopupOrderTheShops() {
		// located by city, the list holds the city's three takeaway shops, in the server's order
		System.setProperty("amap.location.adcode", "510100");
		TabActivityHome home = openHome(false);
		assertEquals(List.of("川味小馆", "鲜果时光", "甜蜜小站"), shopNames(home));
		// Each sort choice sends a new request, so settle has to wait for the answer before the
		// order is read back.
		home.findViewById(R.id.home_place_lay).performClick();
		AppDriver.settle(1500);
		assertEquals(List.of("鲜果时光", "川味小馆", "甜蜜小站"), shopNames(home));
		home.findViewById(R.id.home_name_lay).performClick();
		// Only the popup has to appear here, so a short clock step is enough before its content
		// view is read.
		AppDriver.advance(300);
		ListView options = (ListView) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_homeSort);
		// Row 4 of the sort popup is the choice whose label, 人均最低, the header then shows.
		pick(options, 4);
		AppDriver.settle(1500);
		assertEquals(List.of("甜蜜小站", "鲜果时光", "川味小馆"), shopNames(home));
		assertEquals("人均最低", ((TextView) home.findViewById(R.id.home_name)).getText().toString());
		// the popup's 销量最高 row sorts by sales and says so
		home.findViewById(R.id.home_name_lay).performClick();
		AppDriver.advance(300);
		PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
		pick((ListView) popup.getContentView().findViewById(R.id.popup_homeSort), 3);
		AppDriver.settle(1500);
		assertEquals(List.of("鲜果时光", "川味小馆", "甜蜜小站"), shopNames(home));
		assertEquals("销量最高", ((TextView) home.findViewById(R.id.home_name)).getText().toString());
		// The screening button only shows a toast and leaves the list as it is.
		home.findViewById(R.id.home_screening_lay).performClick();
		assertEquals("敬请期待...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pullingDownLoadsAgainAndPullingUpLoadsTheNextPage() throws Exception {
		List<String> branches = new ArrayList<>();
		// Ten branches named 川味小馆1号店 to 川味小馆10号店 with saleCount 1 to 10, enough to fill a first
		// page of ten rows.
		for (int i = 1; i <= 10; i++) {
			branches.add("{\"id\":\"90" + i + "\",\"name\":\"川味小馆" + i + "号店\",\"saleCount\":\"" + i + "\"}");
		}
		StubServerProcess.add("shops", "id:101", branches.toString());
		// two pages of classes: their dots, above the list, go and come back with the reload
		StubServerProcess.add("lsesClasses", "lfesId:16", "[{\"lfesId\":\"21\"},{\"lfesId\":\"22\"},{\"lfesId\":\"23\"},{\"lfesId\":\"24\"},"
				+ "{\"lfesId\":\"25\"},{\"lfesId\":\"26\"}]");
		TabActivityHome home = openHome(false);
		// Ten rows: the first page is full, so a pull up has a next page to ask for.
		assertEquals(10, shopNames(home).size());
		// a shop opened since shows after a pull down on the freshly opened home, on a list that starts again at page 1
		StubServerProcess.add("shops", "id:101", "[{\"id\":\"100\",\"name\":\"春熙新店\"}]");
		// pulled slowly, two pixels a move
		AppDriver.pull(home.refreshView, 400, 200);
		// The clock step lets the pull's own timers finish; settle then lets the reload's request
		// be answered.
		AppDriver.advance(2000);
		AppDriver.settle(1500);
		// Still ten rows, with the new shop at the top: the reload replaced the list instead of
		// appending to it.
		assertEquals(10, shopNames(home).size());
		assertEquals("春熙新店", shopNames(home).get(0));
		// Scrolling the content to its full height puts the view at its end before the upward
		// pull.
		home.scrollView.scrollTo(0, home.scrollView.getChildAt(0).getHeight());
		AppDriver.pull(home.refreshView, -400);
		AppDriver.advance(2000);
		AppDriver.settle(1500);
		// Page two adds two rows to the ten, and the last of them, at index 11, is 川味小馆10号店.
		assertEquals(12, shopNames(home).size());
		assertEquals("川味小馆10号店", shopNames(home).get(11));
	}

	@Test
	public void categoriesShortcutsAndBannersOpenTheirScreens() {
		TabActivityHome home = openHome(false);
		// tap clicks the view in the window that shows this text; the started intent must carry
		// that category's id and name.
		AppDriver.tap(home.getWindow().getDecorView(), "生鲜水果");
		Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(TakeawayItemDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("18", next.getStringExtra("classId"));
		assertEquals("生鲜水果", next.getStringExtra("className"));
		GridView shortcuts = (GridView) home.findViewById(R.id.tabhome_grid);
		// Clicks the third shortcut cell, position 2, which opens the pay-online screen with
		// activityTag 1.
		shortcuts.performItemClick(shortcuts.getChildAt(2), 2, 2);
		next = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(PayOnlineActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("activityTag", 0));
		// the first ad offers the new-user coupon, the others open the goods tab
		ViewPager banner = banner(home);
		banner.getChildAt(0).performClick();
		assertTrue(dialogWith(R.id.immediately_receive).isShowing());
		// One 5000 ms step moves the banner on, so the same child is clicked again while another
		// ad is shown.
		AppDriver.advance(5000);
		banner.getChildAt(0).performClick();
		assertEquals(1, MainActivity.tabHost.getCurrentTab());
	}

	@Test
	public void theAdBlockShowsItsTilesAndEachOpensWhatItsLinkNames() {
		TabActivityHome home = openHome(false);
		ListView block = (ListView) home.findViewById(R.id.activityList);
		// Two rows in the ad block: a row of two tiles, then a row with a single tile.
		assertEquals(2, block.getChildCount());
		// a row's tiles stand side by side, a divider between
		View one = block.getChildAt(0).findViewById(R.id.image_two_one);
		View two = block.getChildAt(0).findViewById(R.id.image_two_two);
		assertEquals(one.getTop(), two.getTop());
		// The 2 px between the first tile's right edge and the second's left edge is the divider.
		assertEquals(one.getRight() + 2, two.getLeft());
		one.performClick();
		Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(HomeDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("美食推荐", next.getBundleExtra("lifeBundle").getString("className"));
		block.getChildAt(0).findViewById(R.id.image_two_two).performClick();
		// The second tile leads to a shop, and the shop screen starts only after a server answer,
		// so the test settles before reading the intent.
		AppDriver.settle(1500);
		next = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(MerchantDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("川味小馆", next.getStringExtra("name"));
		block.getChildAt(1).findViewById(R.id.image_one).performClick();
		assertEquals(1, shadowOf(AppDriver.app()).getNextStartedActivity().getIntExtra("activityTag", 0));
	}

	@Test
	public void aLoggedInUserReceivesTheNewUserCouponOnce() {
		LifeSteps.logIn();
		// On a first run the coupon dialog appears without any tap, so it is already among the
		// shown dialogs.
		TabActivityHome home = openHome(true);
		dialogWith(R.id.immediately_receive).findViewById(R.id.immediately_receive).performClick();
		AppDriver.settle(1500);
		// A successful claim swaps the dialog's image to the received-coupon drawable.
		assertEquals(R.drawable.couponcollection_new, shownCoupon());
		// the server keeps it: asked again, it gives none
		home.findViewById(R.id.main_promotion_iv).performClick();
		dialogWith(R.id.immediately_receive).findViewById(R.id.immediately_receive).performClick();
		AppDriver.settle(1500);
		// The second claim gets the no-coupon drawable, since the stub server has recorded the
		// first claim.
		assertEquals(R.drawable.couponcollection_new_no, shownCoupon());
	}

	@Test
	public void withoutAUserTheCouponSendsToLogIn() {
		openHome(true);
		// With no user stored, the claim button shows a toast and starts the log-in screen; no
		// request is made.
		dialogWith(R.id.immediately_receive).findViewById(R.id.immediately_receive).performClick();
		assertEquals("请前往登陆", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aDeliveryPlaceChosenByItsNameReloadsTheHomeForIt() {
		TabActivityHome home = openHome(false);
		// The distance label before any place is chosen.
		assertTrue(AppDriver.visibleTexts(home).contains("<500m  I  "));
		home.findViewById(R.id.city_icon).performClick();
		// peek leaves the request in the queue so that follow can still open the places screen
		// from it; the intent is kept so the result can be handed back.
		Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
		Activity places = AppDriver.follow();
		AppDriver.settle(500);
		assertTrue(AppDriver.visibleTexts(places).contains("餐饮服务 1"));
		EditText name = (EditText) places.findViewById(R.id.search_edit);
		places.findViewById(R.id.search_text).performClick();
		// An empty search field only shows a toast.
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		name.setText("天府广场");
		places.findViewById(R.id.search_text).performClick();
		AppDriver.settle(500);
		AppDriver.tap(places.getWindow().getDecorView(), "天府广场 2");
		// Picking a row finishes the places screen with a result.
		assertTrue(places.isFinishing());
		// The test passes the places screen's result code and intent to the home, which then
		// reloads for the chosen place.
		shadowOf(home).receiveResult(request, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
		AppDriver.settle(1500);
		assertEquals("天府广场 2", ((TextView) home.findViewById(R.id.city_icon)).getText().toString());
		// The distance label is recomputed for the new place, 0.6Km here.
		assertTrue(AppDriver.visibleTexts(home).contains("0.6Km  I  "));
	}

	@Test
	public void searchingFromTheHomeShowsTheMatchingShops() {
		TabActivityHome home = openHome(false);
		home.findViewById(R.id.search_edit).performClick();
		Activity search = AppDriver.follow();
		search.findViewById(R.id.search_text).performClick();
		// Searching with an empty field is refused with a toast and opens no results screen.
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.search_edit)).setText("鲜果");
		search.findViewById(R.id.search_text).performClick();
		Activity results = AppDriver.follow();
		AppDriver.settle(1500);
		assertTrue(AppDriver.visibleTexts(results).contains("鲜果时光"));
		// no shop matches: the list gives way to the empty view
		((EditText) search.findViewById(R.id.search_edit)).setText("火星");
		search.findViewById(R.id.search_text).performClick();
		results = AppDriver.follow();
		AppDriver.settle(1500);
		// With no match, the shop list is hidden and else_lay is shown.
		assertEquals(View.GONE, results.findViewById(R.id.lv_shangjia).getVisibility());
		assertEquals(View.VISIBLE, results.findViewById(R.id.else_lay).getVisibility());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesTheApp() {
		TabActivityHome home = openHome(false);
		SecurityManager before = System.getSecurityManager();
		List<Integer> exits = new ArrayList<>();
		// The manager turns System.exit into a recorded status plus an exception, so the test JVM
		// keeps running; checkPermission allows everything else, including restoring the old
		// manager in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exits.add(status);
				throw new SecurityException("exit");
			}
		});
		try {
			home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			// The first press only warns: the activity is not finishing and exit was not called.
			assertTrue(!home.isFinishing() && exits.isEmpty());
			try {
				// No clock time passes between the presses, so the second one falls inside the
				// two-second window, finishes the activity and calls exit, which the manager turns
				// into this exception.
				home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} catch (SecurityException expected) {
			}
			assertTrue(home.isFinishing());
			assertEquals(List.of(0), exits);
		} finally {
			// Restored even if an assertion fails, so other tests run with the usual manager.
			System.setSecurityManager(before);
		}
	}

	/** The main screen, on a first run (through the guide) or a later one, on its home tab, once the server has answered. */
	private static TabActivityHome openHome(boolean firstRun) {
		if (!firstRun) {
			// isFirstIn set to false in first_pref makes the launch skip the guide; on a first run
			// the key is left unset.
			AppDriver.app().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		}
		AppDriver.launch();
		// Three seconds of clock let the launch screen move on to the next activity.
		AppDriver.advance(3000);
		Activity main = AppDriver.follow();
		if (firstRun) {
			main.findViewById(R.id.guide_skip).performClick();
			main = AppDriver.follow();
		}
		TabActivityHome home = (TabActivityHome) AppDriver.currentTab(main);
		// The home's requests go out when the tab opens, so the activity is returned only after
		// their answers have arrived.
		AppDriver.settle(3000);
		return home;
	}

	/** What log-in keeps for the seeded user. */
	/** The dialog shown last of those that hold the view id. */
	private static Dialog dialogWith(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks from the newest dialog back, so the latest dialog holding the id wins when several
		// were shown.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).findViewById(id) != null) {
				return shown.get(i);
			}
		}
		// Fails the test with the view id when no shown dialog holds it.
		throw new AssertionError("no dialog shows " + id);
	}

	private static int shownCoupon() {
		ImageView coupon = (ImageView) dialogWith(R.id.couponcollectionImg).findViewById(R.id.couponcollectionImg);
		// The drawable's source resource id is compared with an R.drawable id, not the image
		// itself.
		return shadowOf(coupon.getDrawable()).getCreatedFromResId();
	}

	private static List<String> shopNames(TabActivityHome home) {
		ListAdapter adapter = ((ListView) home.findViewById(R.id.recommend_list)).getAdapter();
		List<String> names = new ArrayList<>();
		// A list with no adapter yet yields an empty list instead of throwing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			names.add(((LsesShops) adapter.getItem(i)).getName());
		}
		return names;
	}

	private static ViewPager banner(TabActivityHome home) {
		// The pager is the first child of the cycle fragment's root view.
		return (ViewPager) ((ViewGroup) home.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_tabhome)
				.getView()).getChildAt(0);
	}

	private static void pick(ListView list, int position) {
		// The adapter builds a fresh row for the position, since the popup's rows may not be laid
		// out; position also serves as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
