package com.calvotor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvotor.app.activity.SplashActivity;
import com.dravenix.kotlinframe.constant.AppConstant;
import com.mirero.app.cinema.net.CalvotorServerAPI;
import com.mx.dalsalio.ServiceUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localbackend.LocalBackend;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program under Robolectric the way the device would: the backend replacement, the
 * gateway setting pointed at it, then the launcher, handing on to whatever screen it opens.
 */
public final class ProgramStart {
	private ProgramStart() {
	}

	/** Starts the backend replacement and points the app's gateway and batch URLs, the older REST server and the image proxy at it (the settings). */
	public static LocalBackend backend() throws IOException {
		LocalBackend backend = new LocalBackend(new File(System.getProperty("app.basedir", "."),
				"stubs/localbackend/seed.json")).start(0);
		ServiceUrls.INSTANCE.setQasGatewayUrl(backend.url("/gateway_info.api"));
		ServiceUrls.INSTANCE.setQasBatchUrl(backend.url("/batch_request.api"));
		CalvotorServerAPI.sServerUrl = backend.url("/filmserver");
		AppConstant.INSTANCE.setPackageVersion(backend.url("/picture/cut_picture") + "?uri=");
		return backend;
	}

	/**
	 * Runs the launcher: waits for the gateway's answer to move the service paths onto the
	 * backend, lets the launcher's second pass, and creates the screen it started.
	 */
	public static Activity launch(LocalBackend backend) {
		forgetStarted();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		runUntil(() -> ServiceUrls.INSTANCE.getHotNoteUrl().startsWith(backend.baseUrl()));
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		return next(splash);
	}

	/** Taps the guide's last page, as a user finishing it does. */
	public static void finishGuide(Activity guide) {
		ViewPager pager = guide.findViewById(R.id.viewPager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		shadowOf(Looper.getMainLooper()).idle();
		forgetStarted();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View image = ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
			if (image.hasOnClickListeners()) image.performClick();
		}
	}

	/** Creates, starts and shows the first activity started since the last forgetStarted (system pages aside). */
	public static Activity next(Activity from) {
		for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
			if (intent.getComponent() == null) continue;
			try {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				return Robolectric.buildActivity(type, intent).setup().visible().get();
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError(from + " started no activity");
	}

	/** Drops the record of the activities started so far. */
	public static void forgetStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// dropped
		}
	}

	/** Runs the main looper, letting network answers in, until the condition holds (20 s at most). */
	public static void runUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20_000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Whether the backend's log has a line containing the text. */
	public static boolean logged(LocalBackend backend, String text) {
		for (String line : backend.log()) if (line.contains(text)) return true;
		return false;
	}

	/** The texts of the shown text views of a window, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (!view.isShown()) return texts;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, File file) throws IOException {
		View window = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
