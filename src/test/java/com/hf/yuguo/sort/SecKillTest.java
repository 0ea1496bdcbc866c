/*
 * Starts the flash-sale list with two goods built in the test and passed as the data extra. It
 * checks their names and prices, and that the buy button of the second row opens the details of
 * goods 2007.
 */
package com.hf.yuguo.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.model.SecKillVo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecKillTest {

	@Test
	public void theFlashSaleListShowsItsGoodsAndBuyOpensOne() {
		ArrayList<SecKillVo> sale = new ArrayList<>();
		sale.add(goods("2002", "快充数据线", "19.90", "39.00"));
		sale.add(goods("2007", "手剥巴旦木", "29.90", "49.90"));
		Activity list = AppDriver.start(new Intent(AppDriver.app(), SecKillMoreActivity.class).putExtra("data", sale));
		AppDriver.settle(300);
		List<String> texts = AppDriver.visibleTexts(list);
		assertTrue(texts.toString(), texts.containsAll(List.of("快充数据线", "￥19.90", "￥39.00", "手剥巴旦木")));
		ListView rows = list.findViewById(R.id.lv_sec_kill_more);
		// Row 1 is 手剥巴旦木, the second goods added, so its details must carry goodsId 2007.
		rows.getChildAt(1).findViewById(R.id.btn_sec_kill_more).performClick();
		assertEquals("2007", AppDriver.follow().getIntent().getStringExtra("goodsId"));
	}

	/**
	 * Sets only id, name, sale price and original price; other fields keep their defaults.
	 */
	private SecKillVo goods(String id, String name, String price, String originalPrice) {
		SecKillVo vo = new SecKillVo();
		vo.setGoodsId(id);
		vo.setName(name);
		vo.setPrice(price);
		vo.setOriginalPrice(originalPrice);
		return vo;
	}
}
