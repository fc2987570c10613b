package com.calvotor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.calvotor.app.activity.GuideActivity;
import com.calvotor.app.activity.MainFragmentTabActivity;

import localbackend.LocalBackend;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start, from its launcher, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private LocalBackend backend;

	@Before
	public void startBackend() throws Exception {
		backend = ProgramStart.backend();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** The first run shows the guide, whose last page opens the main tabs; the next run opens them at once. */
	@Test
	public void startsOnTheGuideThenOnTheMainScreen() {
		Activity first = ProgramStart.launch(backend);
		assertTrue(first instanceof GuideActivity);
		ProgramStart.finishGuide(first);
		assertTrue(ProgramStart.next(first) instanceof MainFragmentTabActivity);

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
