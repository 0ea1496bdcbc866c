/*
 * Checks the search flows reached from the sort tab: typing a keyword, tapping a hot word and
 * scanning a code. openSearch taps the search bar and returns the search screen. scan taps the
 * icon described as 扫一扫 and answers the CaptureActivity request with the code in the result extra.
 * It then returns the screen the app starts.
 */
package com.hf.yuguo.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hf.yuguo.R;
import com.hf.yuguo.home.CaptureActivity;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.shopcart.GoodsDetailsActivity;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void aTypedKeywordSuggestsGoodsAndListsThem() {
		Activity search = openSearch();
		search.findViewById(R.id.search_text).performClick();
		// Searching with an empty box is refused with a toast. After 坚果 is typed, the suggestions
		// and then the list hold only 每日坚果 among the checked goods.
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.search_edit)).setText("坚果");
		AppDriver.settle(1500);
		assertTrue(AppDriver.visibleTexts(search).contains("每日坚果"));
		search.findViewById(R.id.search_text).performClick();
		Activity list = AppDriver.follow();
		AppDriver.settle(1500);
		List<String> texts = AppDriver.visibleTexts(list);
		assertTrue(texts.contains("每日坚果"));
		assertTrue(!texts.contains("快充数据线") && !texts.contains("手剥巴旦木"));
	}

	@Test
	public void aHotWordListsItsGoods() {
		Activity search = openSearch();
		assertTrue(AppDriver.visibleTexts(search).containsAll(List.of("坚果", "数据线", "巴旦木")));
		AppDriver.tap(search.getWindow().getDecorView(), "数据线");
		Activity list = AppDriver.follow();
		AppDriver.settle(1500);
		assertTrue(AppDriver.visibleTexts(list).containsAll(List.of("快充数据线", "编织数据线 Lightning")));
	}

	@Test
	public void aScannedBarcodeListsItsGoodsAndAGoodsCodeOpensTheGoods() {
		// A plain barcode opens the goods list narrowed to the goods with that code, so only 快充数据线
		// appears.
		Activity list = scan("6901234560028");
		assertEquals(SortDetailsActivity.class, list.getClass());
		AppDriver.settle(1500);
		List<String> texts = AppDriver.visibleTexts(list);
		assertTrue(texts.contains("快充数据线") && !texts.contains("编织数据线 Lightning"));
		// A url with type=goods_barcode followed by the Base64 of a goods id opens that goods'
		// details directly.
		Activity details = scan("https://www.mall.example/goods?type=goods_barcode&" + Base64.getEncoder().encodeToString("2001".getBytes()));
		assertEquals(GoodsDetailsActivity.class, details.getClass());
		assertEquals("2001", details.getIntent().getStringExtra("goodsId"));
	}

	private Activity openSearch() {
		Activity sort = AppDriver.start(new Intent(AppDriver.app(), TabActivitySort.class));
		sort.findViewById(R.id.switchs_searchLay).performClick();
		Activity search = AppDriver.follow();
		AppDriver.settle(1500);
		return search;
	}

	/** Taps the sort tab's scan icon and lets the scanner answer the code. */
	private Activity scan(String code) {
		Activity sort = AppDriver.start(new Intent(AppDriver.app(), TabActivitySort.class));
		ArrayList<View> scanIcon = new ArrayList<>();
		// The icon is matched by content description, so FIND_VIEWS_WITH_CONTENT_DESCRIPTION is
		// needed, and get(0) throws if nothing matches.
		sort.getWindow().getDecorView().findViewsWithText(scanIcon, "扫一扫", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		scanIcon.get(0).performClick();
		// The peek keeps the request, so receiveResult can answer that same intent.
		Intent capture = shadowOf(sort).peekNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
		shadowOf(sort).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", code));
		AppDriver.settle(100);
		return AppDriver.follow();
	}
}
