/*
 * Tests the profile screen that opens from the user tab's avatar: showing the server's values,
 * replacing the avatar through pick and crop, and editing the nickname, sex and birthday.
 * profile() opens the screen and advances the clock so that its data has arrived. Each edit is
 * checked on the screen right away and again on a freshly opened profile, which reads the values
 * back from the server. The avatar test plays both system screens itself by feeding results to the
 * profile's requests.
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
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		UserSteps.logIn();
	}

	/** The profile as the user tab's avatar opens it, once the server answered. */
	private UserInfoActivity profile() {
		// The clock moves one second before the avatar tap and again after the profile request
		// settles, so time-driven updates on both screens have run before the caller reads them.
		TabActivityUser tab = (TabActivityUser) AppDriver.start(new Intent(AppDriver.app(), TabActivityUser.class));
		AppDriver.advance(1000);
		tab.findViewById(R.id.user_img).performClick();
		UserInfoActivity profile = (UserInfoActivity) AppDriver.follow();
		AppDriver.settle(1500);
		AppDriver.advance(1000);
		return profile;
	}

	@Test
	public void theProfileShowsTheServersValues() {
		UserInfoActivity profile = profile();
		assertEquals("13800138000", text(screen(profile), R.id.username));
		assertEquals("果果", text(screen(profile), R.id.nickname));
		assertEquals("男", text(screen(profile), R.id.sex));
		assertEquals("1990-01-01", text(screen(profile), R.id.birthday));
	}

	@Test
	public void aPickedImageBecomesTheAvatar() throws Exception {
		File png = new File(AppDriver.app().getFilesDir(), "face.png");
		// A 300x300 solid image is written as a PNG; its size tells it apart from the 240x240 crop
		// checked at the end.
		Bitmap face = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		face.eraseColor(Color.rgb(200, 60, 30));
		try (OutputStream out = new FileOutputStream(png)) {
			face.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		UserInfoActivity profile = profile();
		profile.findViewById(R.id.head_lay).performClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the chooser is the gallery option, as the ACTION_PICK check below confirms.
		shadowOf(choose).clickOnItem(0);
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The file URI is returned as the picked image; the profile then asks for a crop of that
		// same URI.
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// the phone's crop screen answers the cropped 240x240 image
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(png), crop.getData());
		Bitmap picked = BitmapFactory.decodeFile(png.getPath());
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createScaledBitmap(picked, 240, 240, true)));
		AppDriver.settle(3000);

		UserInfoActivity again = profile();
		// The uploaded URL has the user id 10001 followed by digits; the message prints the actual
		// URL when the match fails.
		assertTrue(again.headImageUrl, again.headImageUrl.matches("https://cdn.example/upload/headIco/10001-\\d+\\.jpg"));
		Bitmap shown = ((BitmapDrawable) ((ImageView) again.findViewById(R.id.head_image)).getDrawable()).getBitmap();
		// Width 240 shows that the cropped image, not the 300-pixel original, was uploaded and is
		// displayed.
		assertEquals(240, shown.getWidth());
	}

	@Test
	public void changeTheNicknameSexAndBirthday() {
		UserInfoActivity profile = profile();
		profile.findViewById(R.id.nickname_lay).performClick();
		Activity nickname = AppDriver.follow();
		assertEquals("果果", text(screen(nickname), R.id.nickname));
		type(screen(nickname), R.id.nickname, "小果子");
		nickname.findViewById(R.id.sure).performClick();
		AppDriver.settle(1000);
		assertEquals("昵称设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(nickname.isFinishing());

		// Each step advances the clock before tapping the next row on the profile, which was shown
		// again after the previous screen closed.
		AppDriver.advance(1000);
		profile.findViewById(R.id.sex_lay).performClick();
		Activity sex = AppDriver.follow();
		sex.findViewById(R.id.woman_lay).performClick();
		AppDriver.settle(1000);
		assertEquals("性别设置成功", ShadowToast.getTextOfLatestToast());

		AppDriver.advance(1000);
		profile.findViewById(R.id.birthday_lay).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 4 is May, which is displayed as 05.
		picker.updateDate(2000, 4, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle(1000);
		assertEquals("2000-05-20", text(screen(profile), R.id.birthday));

		UserInfoActivity again = profile();
		assertEquals("小果子", text(screen(again), R.id.nickname));
		assertEquals("女", text(screen(again), R.id.sex));
		assertEquals("2000-05-20", text(screen(again), R.id.birthday));
	}

	@Test
	public void anEmptyOrIllegalNicknameIsRefused() {
		UserInfoActivity profile = profile();
		profile.findViewById(R.id.nickname_lay).performClick();
		Activity nickname = AppDriver.follow();
		type(screen(nickname), R.id.nickname, "果果 !");
		// Text containing a space and "!" triggers a toast as it is typed, and the field keeps its
		// old value.
		assertEquals("请检查输入", ShadowToast.getTextOfLatestToast());
		assertEquals("果果", text(screen(nickname), R.id.nickname));
		nickname.findViewById(R.id.nickname_clear).performClick();
		// After the field is cleared the confirm button is not clickable, so clicking it anyway
		// neither saves nor finishes the screen.
		assertFalse(nickname.findViewById(R.id.sure).isClickable());
		nickname.findViewById(R.id.sure).performClick();
		AppDriver.settle(1000);
		assertFalse(nickname.isFinishing());
	}
}
