/*
 * Exercises the city picker against the lists the application loaded. The adapter puts one header
 * row for the current and located city before the city rows, so a count of 1 + 4 means all four
 * bundled cities. Picking a city row, or the located city in the header, stores that city with its
 * first cinema through CityAndCinemaDao. Two tests replace the list files through G1TestBase: an
 * empty list must give only the header, and a half-written file must give the bundled cities
 * instead.
 */
package com.calvotor.app.g1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.SelectCityActivity;
import com.calvotor.app.business.dao.CityAndCinemaDao;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.data.bean.CinemaBean;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.data.bean.LocationResultBean;
import com.calvotor.app.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/** Choosing a city from the bundled list stores it with its first cinema and reports the change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class SelectCityActivityTest {

    @Test
    public void choosingACityStoresItWithItsFirstCinema() {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        ListView cities = (ListView) activity.findViewById(R.id.cityListView);
        ListAdapter adapter = cities.getAdapter();
        // position 0 is the header with the current and located city; 3 is the third city, 上海
        assertEquals(1 + 4, adapter.getCount());
        cities.performItemClick(adapter.getView(3, null, cities), 3, adapter.getItemId(3));

        CityBean stored = new CityAndCinemaDao(app).query();
        assertEquals("310100", stored.get_cityeCode());
        assertEquals("上海", stored.get_cityeName());
        // Shanghai has one cinema in the bundled list, so its stored count is 1.
        assertEquals("1", stored.get_cinemaCount());
        CinemaBean cinema = stored.get_cinemaBeans().get(0);
        assertEquals("3101001", cinema.get_cinemaId());
        assertEquals("021-55000004", cinema.get_telephone());
        // Besides the DAO row, a choice sets isCity to 1 and broadcasts selectCitySuccess with
        // type 1. The last broadcast is read, so broadcasts sent earlier in the run don't matter.
        assertEquals("1", new SharedPreferencesUtil(app).getString("isCity", "-1"));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent last = broadcasts.get(broadcasts.size() - 1);
        assertEquals("selectCitySuccess", last.getAction());
        assertEquals("1", last.getStringExtra("type"));
        // The picker closes itself after a choice.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCityLocatedAgainIsStoredNotTheOneSavedBefore() {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        SharedPreferencesUtil preferences = new SharedPreferencesUtil(app);
        // The saved location names 北京, and its code 110100 is what the header must not store.
        preferences.putString("locationCityName", "北京");
        preferences.putString("isWandaCity", "1");
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        // relocated in 上海; the location service found no cached city bean for it
        LocationResultBean located = new LocationResultBean();
        located.setCityName("上海");
        located.setIsWandaCitye("1");
        // The result arrives as a locationResult broadcast. Idling the main looper lets the
        // activity's receiver handle it before the header row is read.
        app.sendBroadcast(new Intent("locationResult").putExtra("locationResultBean", located));
        shadowOf(Looper.getMainLooper()).idle();

        ListView cities = (ListView) activity.findViewById(R.id.cityListView);
        // The header row is inflated from the adapter and its location layout is clicked. 310100
        // is 上海's code in the bundled list.
        cities.getAdapter().getView(0, null, cities).findViewById(R.id.locationLayout).performClick();
        assertEquals("310100", new CityAndCinemaDao(app).query().get_cityeCode());
    }

    @Test
    public void listsUpdatedToNoCitiesOpenTheScreenWithNone() {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        // Replaces the stored lists with files that hold no cities or cinemas. The finally block
        // restores them even when an assertion fails.
        G1TestBase.writeNoCitiesOrCinemas(app);
        try {
            SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
            ListView cities = (ListView) activity.findViewById(R.id.cityListView);
            // only the header with the current and located city
            assertEquals(1, cities.getAdapter().getCount());
        } finally {
            G1TestBase.removeCityAndCinemaLists();
        }
    }

    @Test
    public void aCutOffListFileFallsBackToTheBundledCities() throws Exception {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        G1TestBase.writeNoCitiesOrCinemas(app);
        try {
            Path cities = Paths.get(FileDirAndPath.Xml.CITYESXMLPATH);
            byte[] whole = Files.readAllBytes(cities);
            // Keeps only the first half of the file's bytes, which leaves XML whose closing tags
            // are gone. The picker must still show the four bundled cities rather than none.
            Files.write(cities, Arrays.copyOf(whole, whole.length / 2));
            SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.cityListView);
            assertEquals(1 + 4, list.getAdapter().getCount());
        } finally {
            G1TestBase.removeCityAndCinemaLists();
        }
    }
}
