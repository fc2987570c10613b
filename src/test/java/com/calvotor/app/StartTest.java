package com.calvotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.volley.VolleyUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.calvotor.app.activity.GuideActivity;
import com.calvotor.app.activity.MainFragmentTabActivity;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.dravenix.kotlinframe.utils.SpUtils;
import com.mx.sellebex.AppConstants;
import com.pridevik.frame.FrameApplication;

import java.io.InputStream;
import java.lang.reflect.Field;

import localbackend.LocalBackend;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start, from its launcher, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private LocalBackend backend;

	@Before
	public void startBackend() throws Exception {
		backend = ProgramStart.backend();
		// a start from a clean store: no box ad remembered as shown, and an image loader of this start's own (the one kept
		// from earlier tests has its threads waiting on answers that their tests' main looper never delivered)
		SpUtils.INSTANCE.put(RuntimeEnvironment.getApplication(), AppConstants.INSTANCE.getTheatersAdKey(), null);
		Field glide = Glide.class.getDeclaredField("glide");
		glide.setAccessible(true);
		glide.set(null, null);
		Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class,
				new VolleyUrlLoader.Factory(FrameApplication.getVolleyQueue()));
	}

	@After
	public void stopBackend() {
		PrefsManager.Companion.getInstance().remove(AppConstants.INSTANCE.getCityIdKey());
		backend.stop();
	}

	/** The first run shows the guide, whose last page opens the main tabs and the city's box ad; the next run opens the tabs at once. */
	@Test
	public void startsOnTheGuideThenOnTheMainScreen() {
		PrefsManager.Companion.getInstance().put(AppConstants.INSTANCE.getCityIdKey(), "110100"); // a city taken, as the city prompt stores it
		Activity first = ProgramStart.launch(backend);
		assertTrue(first instanceof GuideActivity);
		ProgramStart.finishGuide(first);
		assertTrue(ProgramStart.next(first) instanceof MainFragmentTabActivity);
		// the city's box ad shows once its picture came through the image proxy
		ProgramStart.runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
				&& d.findViewById(R.id.iv_ad) != null && ((ImageView) d.findViewById(R.id.iv_ad)).getDrawable() != null));

		Activity again = ProgramStart.launch(backend);
		assertTrue(again instanceof MainFragmentTabActivity);
		ViewGroup tabBar = again.findViewById(R.id.home_tab_bar);
		assertTrue(tabBar.isShown());
		assertEquals(5, tabBar.getChildCount());
		assertEquals(View.VISIBLE, again.findViewById(R.id.home_tabbar_film_img_selected).getVisibility());
		ProgramStart.runUntil(() -> ProgramStart.logged(backend, "/batch_request.api"));
	}

	/** The activity tab's badge shows while the backend holds a note, and stays off once its click is reported. */
	@Test
	public void hotNoteBadgeStaysOffAfterItsClickIsReported() {
		Activity guide = ProgramStart.launch(backend);
		ProgramStart.finishGuide(guide);
		Activity main = ProgramStart.next(guide);
		View badge = main.findViewById(R.id.activity_hot_icon);
		ProgramStart.runUntil(() -> badge.getVisibility() == View.VISIBLE);

		main.findViewById(R.id.home_tabbar_activity_view).performClick();
		assertEquals(View.GONE, badge.getVisibility());
		ProgramStart.runUntil(() -> ProgramStart.logged(backend, "/hotnote/click.api"));

		Activity again = ProgramStart.launch(backend);
		ProgramStart.runUntil(() -> again.findViewById(R.id.me_hot_icon).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, again.findViewById(R.id.activity_hot_icon).getVisibility());
	}
}
