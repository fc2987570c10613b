package com.calvotor.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvotor.film.activity.CinemaDetailActivity;
import com.calvotor.film.activity.CinemaMapActivity;
import com.calvotor.film.activity.CinemaShowTimeActivity;
import com.calvotor.film.activity.CityListActivity;
import com.calvotor.film.activity.FilmShowtimeActivity;
import com.calvotor.film.activity.SelectCinemaActivity;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.library.coverflowrecyclerview.CoverFlowBigRecyclerView;
import com.mx.taltatia.Film;
import com.mx.taltatia.ShowtimeOrigin;

import org.junit.Test;
import org.robolectric.Robolectric;


/** Choose a city and a cinema, a cinema's detail and map, its showtimes, and a film's showtimes across cinemas. */
public class CinemasTest extends CinemaTestBase {

    /** The city list shows the cities; a hot city tapped is stored, and the cinema of the old city is dropped. */
    @Test
    public void choosesACity() throws Exception {
        prefs().putString("cinema_id", "1001");
        CityListActivity page = Robolectric.buildActivity(CityListActivity.class).setup().get();
        settle(() -> find(page.getWindow().getDecorView(), "上海") != null);
        click(page.getWindow().getDecorView(), "上海");
        assertEquals("310100", prefs().getString("city_id"));
        assertEquals("上海", prefs().getString("city_name"));
        assertEquals("", prefs().getString("cinema_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    /** The cinemas of the stored city are listed; the one tapped becomes the default cinema. */
    @Test
    public void choosesTheCurrentCinema() throws Exception {
        SelectCinemaActivity page = Robolectric.buildActivity(SelectCinemaActivity.class,
                new Intent().putExtra("target_activity_Id", "x")).setup().get();
        View root = page.getWindow().getDecorView();
        settle(() -> find(root, "北城影城") != null);
        assertNotNull(find(root, "中心影城"));
        assertNull(find(root, "浦东影城"));
        click(root, "北城影城");
        assertEquals("1002", prefs().getString("cinema_id"));
        assertEquals("北城影城", prefs().getString("cinema_name"));
        assertEquals(100, shadowOf(page).getResultCode());
    }

    /** The detail shows the cinema's address, phone, traffic, features and offers. */
    @Test
    public void showsACinemasDetail() throws Exception {
        CinemaDetailActivity page = Robolectric.buildActivity(CinemaDetailActivity.class,
                new Intent().putExtra("cinema_id", "1001")).setup().get();
        View root = page.getWindow().getDecorView();
        settle(() -> find(root, "中心影城") != null);
        assertNotNull(find(root, "北京市朝阳区建国路1号"));
        assertNotNull(find(root, "010-00000001"));
        assertNotNull(find(root, "地铁1号线国贸站A口步行300米"));
        assertNotNull(find(root, "IMAX激光厅"));
        assertNotNull(find(root, "周二半价"));
    }

    /** The address leads to the map, which marks the cinema; buying there makes it the default cinema. */
    @Test
    public void showsACinemaOnTheMap() throws Exception {
        CinemaDetailActivity detail = Robolectric.buildActivity(CinemaDetailActivity.class,
                new Intent().putExtra("cinema_id", "1001")).setup().get();
        settle(() -> find(detail.getWindow().getDecorView(), "中心影城") != null);
        detail.findViewById(R.id.address_layout).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CinemaMapActivity.class.getName(), next.getComponent().getClassName());

        CinemaMapActivity map = Robolectric.buildActivity(CinemaMapActivity.class, next).setup().get();
        View root = map.getWindow().getDecorView();
        settle(() -> find(root, "北京市朝阳区建国路1号") != null);
        assertNotNull(find(root, "中心影城"));
        settle(() -> map.findViewById(R.id.select_seat).getVisibility() == View.VISIBLE);
        map.findViewById(R.id.select_seat).performClick();
        assertEquals("1001", prefs().getString("cinema_id"));
    }

    /**
     * A cinema's page shows the cinema, its first film and that film's showtimes under their date's tab; only a
     * show past that date's midnight carries the next-day tag.
     */
    @Test
    public void showsTheShowtimesOfACinema() throws Exception {
        JsonObject late = backend.first(backend.list("showtimes"), "showtimeId", "9001").deepCopy();
        late.addProperty("showtimeId", "9102");
        late.addProperty("time", "25:30");
        backend.list("showtimes").add(late);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Film.INSTANCE.gotoShowtimePage(from, ShowtimeOrigin.IN_THEATERS, "1001", "501", null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(CinemaShowTimeActivity.class.getName(), next.getComponent().getClassName());
        CinemaShowTimeActivity page = Robolectric.buildActivity(CinemaShowTimeActivity.class, next).setup().get();
        View root = page.getWindow().getDecorView();
        settle(() -> find(root, "19:30") != null);
        assertEquals("中心影城", ((TextView) page.findViewById(R.id.cinema_name_tv)).getText().toString());
        assertEquals("星河远航", ((TextView) page.findViewById(R.id.movie_name)).getText().toString());
        assertNotNull(find(root, "1号厅"));
        assertNotNull(find(root, "周" + "一二三四五六日".charAt(SHOW_DAY.getDayOfWeek().getValue() - 1)
                + String.format(" %02d月%02d日", SHOW_DAY.getMonthValue(), SHOW_DAY.getDayOfMonth())));
        assertNotEquals(View.VISIBLE, tagOf(root, "19:30").getVisibility());
        assertEquals("次日", tagOf(root, "01:30").getText().toString());
        assertEquals(View.VISIBLE, tagOf(root, "01:30").getVisibility());
    }

    /** A showtime's reminder shows above the showtimes; when its next answer has no body, the reminder goes and the page stays. */
    @Test
    public void dropsTheRemindersWhenTheirAnswerHasNoBody() throws Exception {
        JsonObject reminder = new JsonObject();
        reminder.addProperty("showtimeId", "9001");
        reminder.addProperty("note", "会员日观影半价");
        reminder.addProperty("uniqueCode", "1");
        backend.list("showtimeReminders").add(reminder);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Film.INSTANCE.gotoShowtimePage(from, ShowtimeOrigin.IN_THEATERS, "1001", "501", null);
        CinemaShowTimeActivity page = Robolectric.buildActivity(CinemaShowTimeActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        settle(() -> find(root, "会员日观影半价") != null);

        backend.route("/mkt/activity/reminders.api", r -> JsonNull.INSTANCE);
        // the date tapped again asks for its reminders anew
        click(root, "周" + "一二三四五六日".charAt(SHOW_DAY.getDayOfWeek().getValue() - 1)
                + String.format(" %02d月%02d日", SHOW_DAY.getMonthValue(), SHOW_DAY.getDayOfMonth()));
        settle(() -> find(root, "会员日观影半价") == null);
        assertNotNull(find(root, "19:30"));
    }

    /** Another film chosen in the banner shows its showtimes of the date chosen before, not of that date's place. */
    @Test
    public void keepsTheDateWhenAnotherFilmIsChosen() throws Exception {
        JsonObject first = backend.first(backend.list("showtimes"), "showtimeId", "9001").deepCopy();
        first.addProperty("showtimeId", "9103");
        first.addProperty("date", SHOW_DAY.plusDays(1).toString());
        first.addProperty("time", "10:00");
        backend.list("showtimes").add(first);
        JsonObject second = backend.first(backend.list("showtimes"), "showtimeId", "9002");
        second.addProperty("date", SHOW_DAY.plusDays(1).toString());
        second = second.deepCopy();
        second.addProperty("showtimeId", "9104");
        second.addProperty("date", SHOW_DAY.plusDays(2).toString());
        second.addProperty("time", "12:00");
        backend.list("showtimes").add(second);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Film.INSTANCE.gotoShowtimePage(from, ShowtimeOrigin.IN_THEATERS, "1001", "501",
                SHOW_DAY.plusDays(1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
        CinemaShowTimeActivity page = Robolectric.buildActivity(CinemaShowTimeActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        settle(() -> find(root, "10:00") != null);

        // the banner settles on the second film (banner positions start at 2)
        java.lang.reflect.Field banner = CinemaShowTimeActivity.class.getDeclaredField("filmBanner");
        java.lang.reflect.Field listener = CoverFlowBigRecyclerView.class.getDeclaredField("coverFlowListener");
        banner.setAccessible(true);
        listener.setAccessible(true);
        ((CoverFlowBigRecyclerView.CoverFlowListener) listener.get(banner.get(page))).onItemSelected(3);
        settle(() -> find(root, "21:40") != null || find(root, "12:00") != null);
        assertEquals("城南旧事", ((TextView) page.findViewById(R.id.movie_name)).getText().toString());
        assertNotNull(find(root, "21:40"));
    }

    /** The opening tag of the showtime row that shows the time. */
    private static TextView tagOf(View root, String time) {
        View row = find(root, time);
        while (row.findViewById(R.id.opening_tag) == null) row = (View) row.getParent();
        return row.findViewById(R.id.opening_tag);
    }

    /** A film's showtimes list the cinemas of the city; a cinema tapped opens its showtimes of that film and date. */
    @Test
    public void showsTheShowtimesOfAFilmAcrossCinemas() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Film.INSTANCE.gotoFilmShowtimePage(from, "星河远航", "501");
        Intent next = shadowOf(from).getNextStartedActivity();
        FilmShowtimeActivity page = Robolectric.buildActivity(FilmShowtimeActivity.class, next).setup().get();
        View root = page.getWindow().getDecorView();
        settle(() -> find(root, "中心影城") != null);
        assertNull(find(root, "浦东影城"));
        click(root, "中心影城");
        Intent cinema = shadowOf(page).getNextStartedActivity();
        assertEquals("1001", cinema.getStringExtra("cinema_id"));
        assertEquals("501", cinema.getStringExtra("film_id"));
        assertEquals(SHOW_DAY.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE), cinema.getStringExtra("film_date"));
    }
}
