package com.hf.yuguo.host;

import android.app.Activity;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the server stand-in, then the app from the manifest's launcher
 * intent as a phone would (the splash, the guide on a first run, then the main screen on its home
 * tab), prints the texts each screen shows and writes target/screen.png of the last one.
 * Run it with: mvn -B -ntp test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	@Test
	public void start() throws Exception {
		StubServerProcess.ensureRunning();
		Activity screen = AppDriver.launch();
		show(screen);
		AppDriver.settle(1000);
		AppDriver.advance(3000);
		screen = AppDriver.follow();
		show(screen);
		View skip = screen.findViewById(screen.getResources().getIdentifier("guide_skip", "id", screen.getPackageName()));
		if (skip != null) {
			// the user skips the guide
			skip.performClick();
			screen = AppDriver.follow();
		}
		AppDriver.settle(5000);
		show(screen);
		File png = new File("target/screen.png");
		AppDriver.screenshot(screen, png);
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		for (String text : AppDriver.visibleTexts(screen)) {
			System.out.println("  " + text);
		}
	}
}
