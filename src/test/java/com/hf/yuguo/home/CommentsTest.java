/*
 * Checks that a shop's comments load page by page and switch by kind. Eight extra comments are
 * seeded on the stub server for shop 151, and the first load fills 10 rows. A pull-up at the
 * list's end adds 2 rows, and a click on the map view swaps in the 2 rows of its kind.
 */
package com.hf.yuguo.home;

import static com.hf.yuguo.host.AppDriver.visibleTexts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CommentsTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void allOfAShopsCommentsComePageByPageAndByKind() throws Exception {
		StringBuilder rows = new StringBuilder();
		for (int i = 1; i <= 8; i++) {
			// The day is appended after a fixed 0, so the loop's range must keep i to a single
			// digit.
			rows.append(i == 1 ? "[" : ",").append("{\"comment\":\"老评论").append(i).append("\",\"commentTime\":\"2024-01-0").append(i)
					.append(" 12:00:00\",\"images\":null}");
		}
		StubServerProcess.add("lsesComments", "shopId:151", rows.append("]").toString());
		CommentCenterActivity comments = (CommentCenterActivity) AppDriver.start(new Intent(AppDriver.app(), CommentCenterActivity.class)
				.putExtra("shopId", "151"));
		AppDriver.settle(1500);
		assertTrue(visibleTexts(comments).containsAll(asList("全部(10)", "评论(8)", "有图(2)", "一般般，鸭血不够嫩。", "老评论7")));
		assertEquals(10, comments.commentAdapter.getCount());
		// scrolled to the end, then pulled up
		ListView list = (ListView) comments.findViewById(R.id.commentlist);
		list.setSelection(list.getCount() - 1);
		AppDriver.settle(100);
		// The pull goes 600 pixels up; advance runs the refresh view's delayed posts, and then
		// settle waits for the next page to arrive.
		AppDriver.pull(comments.refreshView, -600);
		AppDriver.advance(2000);
		AppDriver.settle(1500);
		assertEquals(12, comments.commentAdapter.getCount());
		comments.findViewById(R.id.map).performClick();
		AppDriver.settle(1500);
		assertEquals(2, comments.commentAdapter.getCount());
	}
}
