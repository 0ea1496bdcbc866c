package com.hf.yuguo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the host's part for the app under Robolectric: starts the launcher's activity and the
 * activities that the app starts, runs the main looper and its clock, and reads what a screen shows.
 * Robolectric's TabHost starts no tab content, so the driver starts a tab's activity itself, as the
 * phone's LocalActivityManager would, and shows it inside the tab host's content frame.
 */
public final class AppDriver {

	private static final Map<Class<?>, Activity> TABS = new HashMap<>();

	private AppDriver() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the activity of the manifest's launcher intent. */
	public static Activity launch() {
		TABS.clear();
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return start(intent);
	}

	public static Activity start(Intent intent) {
		return Robolectric.buildActivity(classOf(intent).asSubclass(Activity.class), intent).setup().get();
	}

	/** Starts the activity that the app asked for last, or returns null when it asked for none. */
	public static Activity follow() {
		Intent next = null;
		for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null;) {
			next = i;
		}
		return next == null ? null : start(next);
	}

	/** The activity of a tab host's current tab, started on its first showing. */
	public static Activity currentTab(Activity host) {
		Intent intent = shadowOf(shadowOf(((TabActivity) host).getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		Class<?> type = classOf(intent);
		Activity tab = TABS.get(type);
		if (tab == null) {
			tab = start(intent);
			TABS.put(type, tab);
		}
		return tab;
	}

	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the app's clock run for ms milliseconds. */
	public static void advance(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper for about ms milliseconds of real time, while the network answers. */
	public static void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts that the screen shows, in view order. */
	public static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<>();
		if (activity instanceof TabActivity) {
			texts.addAll(visibleTexts(currentTab(activity)));
		}
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Draws the screen into a PNG file (the test class needs native graphics). */
	public static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		if (activity instanceof TabActivity) {
			View frame = activity.findViewById(android.R.id.tabcontent);
			int[] at = new int[2];
			frame.getLocationInWindow(at);
			canvas.clipRect(at[0], at[1], at[0] + frame.getWidth(), at[1] + frame.getHeight());
			canvas.translate(at[0], at[1]);
			currentTab(activity).getWindow().getDecorView().draw(canvas);
		}
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
