package com.calvotor.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.calvotor.film.activity.CityChangeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Java city page: the cities of the backend listed, the one tapped stored as the current city. */
public class CityChangeTest extends CinemaTestBase {

    @Test
    public void choosesACity() throws Exception {
        CityChangeActivity page = Robolectric.buildActivity(CityChangeActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        settle(() -> find(root, "上海") != null);
        click(root, "上海");
        assertEquals("310100", prefs().getString("city_id"));
        assertEquals("上海", prefs().getString("city_name"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    /** A city tapped in the indexed list, below the hot cities, is stored the same way. */
    @Test
    public void choosesACityOfTheList() throws Exception {
        CityChangeActivity page = Robolectric.buildActivity(CityChangeActivity.class).setup().get();
        ViewGroup list = page.findViewById(R.id.recyclerView);
        settle(() -> find(list.getChildAt(list.getChildCount() - 1), "深圳") != null);
        click(list.getChildAt(list.getChildCount() - 1), "深圳");
        assertEquals("440300", prefs().getString("city_id"));
        assertTrue(page.isFinishing());
    }
}
