package com.calvotor.app;

import android.app.Activity;

import java.io.File;

import localbackend.LocalBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command of the README, not a test: Robolectric plays the device. It starts the
 * backend replacement, points the gateway setting at it and runs the program from its launcher
 * twice: the first run shows the guide (the user then taps through it), the second the main
 * screen. Each run's top window is saved as target/start-run&lt;n&gt;.png and its texts printed.
 * Surefire runs it only when named: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

	@Test
	public void start() throws Exception {
		LocalBackend backend = ProgramStart.backend();
		try {
			Activity first = show(1, ProgramStart.launch(backend));
			ProgramStart.finishGuide(first);
			show(2, ProgramStart.launch(backend));
		} finally {
			backend.stop();
		}
	}

	private static Activity show(int run, Activity top) throws Exception {
		// lets the screen's requests answer and their results show
		long end = System.currentTimeMillis() + 2000;
		ProgramStart.runUntil(() -> System.currentTimeMillis() > end);
		File file = new File(System.getProperty("app.basedir", "."), "target/start-run" + run + ".png");
		ProgramStart.screenshot(top, file);
		System.out.println("run " + run + ": " + top.getClass().getSimpleName() + ", screenshot " + file);
		System.out.println("run " + run + " texts: " + ProgramStart.texts(top.getWindow().getDecorView()));
		return top;
	}
}
