/*
 * Robolectric tests of reviews, reached from the user tab. seed() resets the server data, empties
 * SelectedPhotos.paths and logs in as the seeded user, and reviews() opens TabActivityUser, clicks
 * its wait_assess entry and returns the list screen once its requests have been answered. Each
 * test moves on with AppDriver.follow(), which returns the activity the previous step started. The
 * tests check the two tabs of waiting and reviewed goods, write a goods review with four stars,
 * text and one photo, and review a life-service order from its own list, reading each saved review
 * back on its own screen.
 */
package com.hf.yuguo.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.photo.SelectedPhotos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		// the photo forms of earlier tests are never destroyed, so their photos would stay in the shared list
		SelectedPhotos.paths.clear();
		UserSteps.logIn();
	}

	/** The user tab's 待评价 entry: the goods to review and the reviewed ones. */
	private Activity reviews() {
		Activity tab = AppDriver.start(new Intent(AppDriver.app(), TabActivityUser.class));
		tab.findViewById(R.id.wait_assess).performClick();
		Activity reviews = AppDriver.follow();
		// Waits for the two lists' server answers before any count is read; every screen that
		// loads from the server below gets the same wait.
		AppDriver.settle(1500);
		return reviews;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void goodsToReviewAndReviewedOnesAreListedOnTwoTabs() {
		Activity reviews = reviews();
		ListView waiting = (ListView) reviews.findViewById(R.id.wait_assess_lv);
		ListView reviewed = (ListView) reviews.findViewById(R.id.assessed_lv);
		// the received order 80003 holds 每日坚果 and 手剥巴旦木; 80004's 快充数据线 is reviewed
		assertEquals(2, waiting.getCount());
		assertEquals(1, reviewed.getCount());
		reviews.findViewById(R.id.assess_2).performClick();
		// The second tab button moves the ViewPager to page index 1.
		assertEquals(1, ((ViewPager) reviews.findViewById(R.id.assess_vp)).getCurrentItem());
		// Clicks the 查看评论 (view review) entry inside the reviewed list, which opens that review's
		// screen.
		AppDriver.tap(reviewed, "查看评论");
		Activity review = AppDriver.follow();
		AppDriver.settle(1500);
		assertEquals("充电很快，线材结实，做工不错。", text(review, R.id.tv_content));
		assertEquals("果果", text(review, R.id.tv_username));
		assertEquals(5f, ((RatingBar) review.findViewById(R.id.rb_rating)).getRating(), 0);
		// a review without photos shows no photo tile
		assertEquals(0, ((GridView) review.findViewById(R.id.gv_images)).getCount());
	}

	@Test
	public void aReviewWithStarsTextAndAPhotoIsWrittenAndShown() throws Exception {
		Activity reviews = reviews();
		AppDriver.tap(reviews.findViewById(R.id.wait_assess_lv), "评价");
		Activity form = AppDriver.follow();
		((RatingBar) form.findViewById(R.id.go_assess_ratingbar)).setRating(4);
		EditText content = (EditText) form.findViewById(R.id.go_assess_edittext);
		content.setText("很好吃");
		form.findViewById(R.id.go_assess_submit).performClick();
		// The 3-character text is refused by the 10-500 length rule; the text typed next has 16
		// characters and passes.
		assertEquals("请填写10-500字的评价", ShadowToast.getTextOfLatestToast());
		content.setText("坚果颗粒饱满，日期新鲜，会回购。");
		((GridView) form.findViewById(R.id.go_assess_image_grid)).performItemClick(null, 0, 0);
		shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		PhoneGallery.pick(form);
		assertEquals("1/6", text(form, R.id.photoNum));
		form.findViewById(R.id.go_assess_submit).performClick();
		AppDriver.settle(2000);
		Activity done = AppDriver.follow();
		assertEquals("评论成功\n感谢您的评论~", text(done, R.id.text_assess));
		done.findViewById(R.id.text1).performClick();
		Activity review = AppDriver.follow();
		AppDriver.settle(1500);
		assertEquals("坚果颗粒饱满，日期新鲜，会回购。", text(review, R.id.tv_content));
		assertEquals(4f, ((RatingBar) review.findViewById(R.id.rb_rating)).getRating(), 0);
		assertEquals(1, ((GridView) review.findViewById(R.id.gv_images)).getCount());
		// A freshly opened list screen now counts two reviewed goods instead of one.
		assertEquals(2, ((ListView) reviews().findViewById(R.id.assessed_lv)).getCount());
	}

	@Test
	public void aLifeServiceOrderIsReviewedFromItsList() {
		Activity tab = AppDriver.start(new Intent(AppDriver.app(), TabActivityUser.class));
		tab.findViewById(R.id.wait_assess_takeaway).performClick();
		Activity orders = AppDriver.follow();
		AppDriver.settle(1500);
		// the newest finished order: 蜀香火锅's
		AppDriver.tap(orders.getWindow().getDecorView(), "立即评价");
		Activity form = AppDriver.follow();
		((EditText) form.findViewById(R.id.go_assess_edittext)).setText("锅底很香，服务热情，下次还来。");
		form.findViewById(R.id.go_assess_submit).performClick();
		AppDriver.settle(1500);
		AppDriver.follow().findViewById(R.id.text1).performClick();
		Activity review = AppDriver.follow();
		AppDriver.settle(1500);
		assertEquals("锅底很香，服务热情，下次还来。", text(review, R.id.tv_content));
		// The rating bar on this form was never touched, yet the saved review shows 5 stars.
		assertEquals(5f, ((RatingBar) review.findViewById(R.id.rb_rating)).getRating(), 0);
	}
}
