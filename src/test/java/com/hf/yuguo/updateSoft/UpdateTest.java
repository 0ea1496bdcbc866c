/*
 * Drives the in-app update from the settings screen through to the installer, with the stub server
 * answering the version check and serving the package. The test marks the first run as over,
 * launches the app, opens the settings from the user tab and calls download twice. The first time
 * a folder blocks the package path, so saving fails; the second time the path is free and the
 * package is written. download plays the system's part: it builds the download service from the
 * intent the progress screen started and hands the service's binder to the screen's connection.
 */
package com.hf.yuguo.updateSoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.application.CustomApplication;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.main.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Before
	public void seed() throws Exception {
		// Resets the stub server before each test, so changes made by one test do not reach the
		// next.
		StubServerProcess.reset();
	}

	@Test
	public void aNewerVersionIsDownloadedWithItsProgressAndOfferedForInstall() throws Exception {
		// Marks the first run as over in first_pref, so the launch takes the returning user's
		// path. LoginTest shows that the app writes this same flag itself once the first run ends.
		AppDriver.app().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		AppDriver.launch();
		AppDriver.advance(3000);
		Activity main = AppDriver.follow();
		// the push service that the main screen starts is not the one this job asks for
		shadowOf(AppDriver.app()).clearStartedServices();
		// Tab 3 is the tab whose view holds user_setup. It has to be current before
		// currentTab(main) is searched for that entry.
		MainActivity.tabHost.setCurrentTab(3);
		AppDriver.currentTab(main).findViewById(R.id.user_setup).performClick();
		Activity settings = AppDriver.follow();
		// a folder where the package goes: it cannot be saved, and the download ends with nothing left showing
		File apk = new File(DownloadService.DOWNLOAD_DIR, "yuguo_1.2.6.apk");
		// mkdirs returns false when the folder already exists. A folder left at this path by an
		// earlier run therefore fails the test here.
		assertTrue(apk.mkdirs());
		download(settings);
		NotificationManager notifications = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The failed save leaves no notification: the ongoing one that download saw while the
		// service ran has been removed.
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
		// The failure also clears the application's downloading flag.
		assertFalse(((CustomApplication) AppDriver.app()).isDownloading());
		// File.delete only removes an empty folder, which this is. Deleting it frees the path, so
		// the second download can write the package there.
		assertTrue(apk.delete());
		// asked again, it downloads
		NotificationUpdateActivity progress = download(settings);
		assertEquals("当前进度 ： 100%", ((TextView) progress.findViewById(R.id.currentPos)).getText().toString());
		assertEquals("stub update package 1.2.6", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
		// The installer request is the next activity started after the progress screen that
		// download followed.
		Intent install = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// the installer reads the package through the app's file provider, as Android 7 on requires
		assertEquals("content", install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// Querying the content URI asks the app's provider for the file's metadata.
		// try-with-resources closes the cursor even when an assertion fails.
		try (Cursor served = AppDriver.app().getContentResolver().query(install.getData(), null, null, null, null)) {
			assertTrue(served.moveToFirst());
			assertEquals(apk.getName(), served.getString(served.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			assertEquals(apk.length(), served.getLong(served.getColumnIndex(OpenableColumns.SIZE)));
		}
		// On success the progress screen finishes itself, and the download notification is gone as
		// well.
		assertTrue(progress.isFinishing());
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
	}

	/** Checks for an update from the settings, takes the offer, and lets the download run; returns the progress screen. */
	private static NotificationUpdateActivity download(Activity settings) throws Exception {
		AppDriver.tap(settings.getWindow().getDecorView(), "检查更新");
		AppDriver.settle(1000);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到新版本", shadowOf(offer).getTitle().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.advance(0);
		// the system's part: it starts the download service the screen asks for and binds the screen to it
		ComponentName download = new ComponentName(AppDriver.app(), DownloadService.class);
		// declareComponentUnbindable makes the screen's own bindService to the download service
		// fail. The only connection is then the one this helper makes by hand below.
		shadowOf(AppDriver.app()).declareComponentUnbindable(download);
		NotificationUpdateActivity progress = (NotificationUpdateActivity) AppDriver.follow();
		// The test cleared the push service from the started services, so the next started service
		// is the download intent the screen sent.
		Intent started = shadowOf(AppDriver.app()).getNextStartedService();
		// The service is built from that same intent and gets one start command, with flags 0 and
		// start id 1, as the system would deliver after startService.
		DownloadService service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1).get();
		// The binder from onBind goes straight into the screen's connection, as the system would
		// pass it after a bind.
		progress.connection.onServiceConnected(download, service.onBind(started));
		NotificationManager notifications = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(notifications).getAllNotifications();
		assertEquals(1, shown.size());
		// While the download runs, exactly one notification is up, and it is flagged as ongoing.
		assertTrue((shown.get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// The 1500 ms settle lets the download finish or fail before the caller checks the
		// outcome.
		AppDriver.settle(1500);
		return progress;
	}
}
