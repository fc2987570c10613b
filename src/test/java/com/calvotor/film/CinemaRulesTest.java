package com.calvotor.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotor.film.activity.CinemaShowTimeActivity;
import com.calvotor.film.activity.CityListActivity;
import com.calvotor.film.activity.SelectCinemaActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules the city and cinema choice and the showtime pages rest on, and their error paths. */
public class CinemaRulesTest extends CinemaTestBase {

    /** The cinema chosen is kept: a later page opened with a film only (the film detail's buy button) shows that cinema. */
    @Test
    public void theChosenCinemaIsTheDefaultOfLaterPages() throws Exception {
        SelectCinemaActivity select = Robolectric.buildActivity(SelectCinemaActivity.class,
                new Intent().putExtra("target_activity_Id", "x")).setup().get();
        settle(() -> find(select.getWindow().getDecorView(), "北城影城") != null);
        click(select.getWindow().getDecorView(), "北城影城");

        CinemaShowTimeActivity page = Robolectric.buildActivity(CinemaShowTimeActivity.class,
                new Intent().putExtra("film_id", "501")).setup().get();
        settle(() -> find(page.getWindow().getDecorView(), "14:00") != null);
        assertEquals("北城影城", ((TextView) page.findViewById(R.id.cinema_name_tv)).getText().toString());
    }

    /** Searching filters the cities, a term matching none shows the empty view, and choosing the same city keeps the cinema. */
    @Test
    public void citySearchAndChoice() throws Exception {
        prefs().putString("cinema_id", "1001");
        CityListActivity page = Robolectric.buildActivity(CityListActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        settle(() -> find(root, "深圳") != null);
        EditText search = page.findViewById(R.id.searchContent);
        search.setText("shen");
        settle(() -> page.findViewById(R.id.searchRecyclerView).getVisibility() == View.VISIBLE);
        settle(() -> find(page.findViewById(R.id.searchRecyclerView), "深圳") != null);
        assertNull(find(page.findViewById(R.id.searchRecyclerView), "上海"));
        search.setText("xyz");
        settle(() -> page.findViewById(R.id.cityEmpty).getVisibility() == View.VISIBLE);

        search.setText("bei");
        settle(() -> find(page.findViewById(R.id.searchRecyclerView), "北京") != null);
        click(page.findViewById(R.id.searchRecyclerView), "北京");
        assertEquals("110100", prefs().getString("city_id"));
        assertEquals("1001", prefs().getString("cinema_id"));
    }

    /** A cinema opened on a date (from a film's showtimes) shows that date's shows, not the first date's. */
    @Test
    public void showtimesOfTheDateAsked() throws Exception {
        JsonObject later = backend.first(backend.list("showtimes"), "showtimeId", "9001").deepCopy();
        later.addProperty("showtimeId", "9101");
        later.addProperty("date", SHOW_DAY.plusDays(1).toString());
        later.addProperty("time", "10:15");
        backend.list("showtimes").add(later);
        CinemaShowTimeActivity page = Robolectric.buildActivity(CinemaShowTimeActivity.class, new Intent()
                .putExtra("cinema_id", "1001").putExtra("film_id", "501").putExtra("film_date", SHOW_DAY.plusDays(1).toString().replace("-", ""))).setup().get();
        View root = page.getWindow().getDecorView();
        settle(() -> find(root, "10:15") != null);
        assertNull(find(page.findViewById(R.id.show_recyclerView), "19:30"));
    }

    /** A cinema without showtimes says so; an unreachable backend shows the retry layout. */
    @Test
    public void emptyAndUnreachable() throws Exception {
        CinemaShowTimeActivity empty = Robolectric.buildActivity(CinemaShowTimeActivity.class,
                new Intent().putExtra("cinema_id", "9999")).setup().get();
        settle(() -> find(empty.getWindow().getDecorView(), "该影院暂无排期") != null);

        backend.stop();
        SelectCinemaActivity select = Robolectric.buildActivity(SelectCinemaActivity.class).setup().get();
        settle(() -> select.findViewById(R.id.loading_network_error_layout).getVisibility() == View.VISIBLE);
        assertNotNull(select.findViewById(R.id.loading_network_error_layout));
    }
}
