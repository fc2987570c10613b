/*
 * Launches the whole program against a local backend with Shanghai stored as the city, passes its
 * guide and keeps the next page's window. Each test polls that window's texts until the wanted
 * film or cinema shows. The city keys are removed after each test, and the backend is stopped
 * last.
 */
package com.calvotor.film;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calvotor.app.ProgramStart;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.mx.sellebex.AppConstants;

import localbackend.LocalBackend;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The film tab of the running program, in Shanghai. */
@RunWith(RobolectricTestRunner.class)
public class FilmTabTest {
    private LocalBackend backend;
    private View window;

    @Before
    public void startProgram() throws Exception {
        backend = ProgramStart.backend();
        // Written before the launch, so the pages the program opens find Shanghai as the current
        // city.
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getCityIdKey(), "310100");
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getCityNameKey(), "上海");
        Activity guide = ProgramStart.launch(backend);
        ProgramStart.finishGuide(guide);
        window = ProgramStart.next(guide).getWindow().getDecorView();
    }

    @After
    public void stopBackend() {
        // Only the two city keys are removed; other stored values stay for the next test.
        PrefsManager.Companion.getInstance().remove(AppConstants.INSTANCE.getCityIdKey());
        PrefsManager.Companion.getInstance().remove(AppConstants.INSTANCE.getCityNameKey());
        backend.stop();
    }

    /** The tab opens on the films now showing; its second page holds those coming soon. */
    @Test
    public void listsNowShowingThenComingFilms() {
        ProgramStart.runUntil(() -> ProgramStart.texts(window).contains("星河远航"));
        assertTrue(ProgramStart.texts(window).contains("城南旧事"));
        // Coming-soon films are not on the first page.
        assertFalse(ProgramStart.texts(window).contains("极地追踪"));

        ViewPager pages = window.findViewById(R.id.ptr_frameLayout).findViewById(R.id.viewPager);
        // False jumps to the second page without a smooth scroll.
        pages.setCurrentItem(1, false);
        ProgramStart.runUntil(() -> ProgramStart.texts(window).contains("极地追踪"));
    }

    /** The cinema page of the tab lists the city's cinemas only. */
    @Test
    public void cinemaPageListsTheCitysCinemas() {
        window.findViewById(R.id.home_tab_cinema).performClick();
        ProgramStart.runUntil(() -> ProgramStart.texts(window).contains("浦东影城"));
        // The other tests list this cinema in Beijing, so its absence here shows the list is
        // filtered by the stored city.
        assertFalse(ProgramStart.texts(window).contains("中心影城"));
    }
}
