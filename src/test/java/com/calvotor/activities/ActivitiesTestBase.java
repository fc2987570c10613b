package com.calvotor.activities;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotor.app.ProgramStart;
import com.calvotor.app.R;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mx.UserManager;
import com.mx.beldelix.UserInfoUtils;
import com.mx.dramevik.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localbackend.LocalBackend;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The activity tab and the pages behind it, reached the way the program reaches them: launcher, main
 * tabs, activity tab (the city chosen is Beijing), against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ActivitiesTestBase {
	protected LocalBackend backend;

	@Before
	public void startBackend() throws Exception {
		backend = ProgramStart.backend();
		PrefsManager.Companion.getInstance().putString("city_id", "110100");
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** The main screen past the guide, on its activity tab once the list shows that text. */
	protected Activity activityTab(String shown) {
		Activity guide = ProgramStart.launch(backend);
		ProgramStart.finishGuide(guide);
		Activity main = ProgramStart.next(guide);
		main.findViewById(R.id.home_tabbar_activity_view).performClick();
		ProgramStart.runUntil(() -> shows(main, shown));
		return main;
	}

	/**
	 * Taps the row of the activity on the tab and returns the page it opens, once its comments are asked for.
	 * The page syncs its cookies before loading; Robolectric's cookie manager fails on a page with none yet,
	 * so the backend's pages get one first, as from an earlier visit.
	 */
	protected Activity openActivity(Activity main, String title) {
		CookieManager.getInstance().setCookie(backend.baseUrl(), "visited=1");
		View row = find(main.getWindow().getDecorView(), title);
		while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
		ProgramStart.forgetStarted();
		row.performClick();
		Activity detail = ProgramStart.next(main);
		ProgramStart.runUntil(() -> ProgramStart.logged(backend, "/activity/comment_list.api"));
		return detail;
	}

	/** Taps the view and returns the page it opens. */
	protected static Activity open(Activity from, View view) {
		ProgramStart.forgetStarted();
		view.performClick();
		return ProgramStart.next(from);
	}

	protected static boolean shows(Activity activity, String text) {
		return ProgramStart.texts(activity.getWindow().getDecorView()).contains(text);
	}

	/** The shown text view with that text. */
	protected static View find(View view, String text) {
		if (!view.isShown()) return null;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Types into the open comment box and sends it. */
	protected static void send(String text) {
		Dialog box = ShadowDialog.getLatestDialog();
		((EditText) box.findViewById(R.id.dialog_input)).append(text);
		box.findViewById(R.id.dialog_publish).performClick();
	}

	/** Signs in with the seeded phone as the login page does, and keeps the user as the app does after it. */
	protected void signIn() {
		String phone = "13800000000";
		JsonObject sent = answer("/user/login_verify_code.api", "phone", phone);
		String code = null;
		List<String> log = backend.log();
		for (String line : log) if (line.contains("SMS code ") && line.contains(phone)) code = line.replaceAll(".*SMS code (\\d+).*", "$1");
		JsonObject login = answer("/user/login.api", "phone", phone, "requestId", sent.get("requestID").getAsString(), "vcode", code);
		UserInfo info = new Gson().fromJson(login, UserInfo.class);
		UserManager.getInstance().setToken(info.getToken());
		UserInfoUtils.INSTANCE.setUserValue(RuntimeEnvironment.getApplication(), info);
	}

	protected JsonObject answer(String path, String... params) {
		Map<String, String> map = new HashMap<>();
		for (int i = 0; i + 1 < params.length; i += 2) map.put(params[i], params[i + 1]);
		return (JsonObject) backend.answer(new LocalBackend.Request(path, map, new HashMap<>()));
	}

	/** The stored comment (or reply) entries of the backend whose field has that value. */
	protected int count(String list, String field, String value) {
		return backend.where(backend.list(list), field, value).size();
	}
}
