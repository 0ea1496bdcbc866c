package com.hf.yuguo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
		if (TabActivity.class.isAssignableFrom(classOf(intent))) {
			// a new tab host starts its tabs anew (tests start the main screen without launch())
			TABS.clear();
		}
		return Robolectric.buildActivity(classOf(intent).asSubclass(Activity.class), intent).setup().get();
	}

	/** Starts the activity that the app asked for last, or returns null when it asked for none. */
	public static Activity follow() {
		// Robolectric hands out the started intents newest first; the older ones are dropped.
		Intent next = shadowOf(app()).getNextStartedActivity();
		while (shadowOf(app()).getNextStartedActivity() != null) {
		}
		return next == null ? null : start(next);
	}

	/** The activity of a tab host's current tab, started on its first showing. */
	public static Activity currentTab(Activity host) {
		Intent intent = shadowOf(shadowOf(((TabActivity) host).getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		Class<?> type = classOf(intent);
		Activity tab = TABS.get(type);
		// a tab started in an earlier test belongs to that test's application
		if (tab == null || tab.getApplication() != app()) {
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

	/** Drags a finger dy pixels across view, down (dy > 0) or up, and lifts it: a pull to refresh or to load more. */
	public static void pull(View view, int dy) {
		pull(view, dy, 10);
	}

	/** The same pull in moves of dy / moves pixels each. */
	public static void pull(View view, int dy, int moves) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		for (int step = 1; step <= moves; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, dy * step / (float) moves, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, dy, 0));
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

	/** The texts that a view shows (a popup's content, a dialog's), in view order. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<>();
		collect(view, texts);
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

	/**
	 * Taps the shown view whose text is text, as a finger would: a row of a list or grid gets the
	 * list's item click, anything else the click of the view or of its nearest clickable parent.
	 */
	public static void tap(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("nothing shows " + text);
		}
		for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
			if (v.isClickable()) {
				v.performClick();
				return;
			}
		}
	}

	/** Taps the view id of the row (or box) that shows text: its nearest parent that holds an id view. */
	public static void tap(View root, String text, int id) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("nothing shows " + text);
		}
		while (view.findViewById(id) == null) {
			view = (View) view.getParent();
		}
		view.findViewById(id).performClick();
	}

	private static View find(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Plays the browser for a WebView, which Robolectric lacks: fetches the page the view loaded
	 * last, tells its WebViewClient that the page started, runs the android.*('...') calls of the
	 * page's scripts through the view's "android" object and tells the client the page finished.
	 * Returns the page's HTML.
	 */
	public static String loadPage(WebView view) throws Exception {
		String url = shadowOf(view).getLastLoadedUrl();
		String html;
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		WebViewClient client = shadowOf(view).getWebViewClient();
		client.onPageStarted(view, url, null);
		for (Matcher script = Pattern.compile("<script>(.*?)</script>", Pattern.DOTALL).matcher(html); script.find();) {
			callAndroid(view, script.group(1));
		}
		client.onPageFinished(view, url);
		return html;
	}

	/** Taps the element of the page html that starts with text: runs the android.* calls of its onclick. */
	public static void tapPage(WebView view, String html, String text) throws Exception {
		Matcher element = Pattern.compile("onclick=\"([^\"]*)\"[^>]*>" + Pattern.quote(text)).matcher(html);
		if (!element.find()) {
			throw new AssertionError("the page shows no " + text);
		}
		callAndroid(view, element.group(1));
	}

	private static void callAndroid(WebView view, String js) throws Exception {
		Object bridge = shadowOf(view).getJavascriptInterface("android");
		for (Matcher call = Pattern.compile("android\\.(\\w+)\\(([^)]*)\\)").matcher(js); call.find();) {
			List<Object> args = new ArrayList<>();
			// quoted texts, and true/false for boolean parameters (android.noUserId(true))
			for (Matcher arg = Pattern.compile("'([^']*)'|(true|false)").matcher(call.group(2)); arg.find();) {
				args.add(arg.group(2) != null ? (Object) Boolean.valueOf(arg.group(2)) : arg.group(1).replace("&amp;", "&")
						.replace("&#39;", "'").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">"));
			}
			for (Method method : bridge.getClass().getMethods()) {
				if (method.getName().equals(call.group(1)) && method.getParameterCount() == args.size()) {
					method.setAccessible(true);
					method.invoke(bridge, args.toArray());
				}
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
