/*
 * Drives the splash screen twice in one test and reads which activity it starts once its delay has
 * passed. The first pass runs on a fresh application with nothing stored, so the splash must open
 * city selection. The test then stores a city with one cinema through the DAO and sets the two
 * preference flags, and a second splash must open the main screen. The helper builds a new splash
 * on each call, so the second pass sees the stored state.
 */
package com.calvotor.app.g1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvotor.app.MApplication;
import com.calvotor.app.activity.LoadActivity;
import com.calvotor.app.activity.MainActivity;
import com.calvotor.app.activity.SelectCityActivity;
import com.calvotor.app.business.dao.CityAndCinemaDao;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The G1 splash: a first start asks for a city, a returning user goes to the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class LoadActivityTest {

    private static String nextScreenAfterSplash() {
        LoadActivity splash = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // Advances the paused main looper by three seconds so that work the splash posted with a
        // delay runs. If nothing has been started yet, getNextStartedActivity returns null and the
        // chained call throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashAsksForACityFirstThenOpensTheMainScreen() {
        assertEquals(SelectCityActivity.class.getName(), nextScreenAfterSplash());

        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        CityBean city = app.get_letterAndCityBean().get_cityBeans().get(0);
        // The count is set before the insert, so the stored city records two cinemas even though
        // only its first cinema bean is passed.
        city.set_cinemaCount("2");
        new CityAndCinemaDao(app).insert(city, city.get_cinemaBeans().get(0));
        SharedPreferencesUtil preferences = new SharedPreferencesUtil(app);
        preferences.putString("isCity", "1");
        preferences.putString("isUse", "1");
        assertEquals(MainActivity.class.getName(), nextScreenAfterSplash());
    }
}
