/*
 * Drives the film show page against a G2Loopback server that answers each request path with canned
 * JSON. Both tests set cinema c1 as current, register the answers, build the page for one film id
 * and wait on its views. The first test taps a show and expects seat selection to start next; the
 * second leaves the show list unanswered and expects the network notice.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotor.app.FilmShow;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.SectionSeatSelect;
import com.calvotor.app.model.CinemaGlobal;
import com.mirero.G2Loopback;
import com.mirero.app.cinema.dao.Cinema;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The program's film show page (the G2 FilmShow): the film's show days at the current cinema come
 * from the server, the first day's shows fill the list, and a bookable show opens seat selection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class FilmShowTest {

    private G2Loopback server;

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        Cinema cinema = new Cinema();
        cinema.setCinemaId("c1");
        cinema.setCityId("1");
        cinema.setName("影城");
        cinema.setAddress("路一号");
        cinema.setLat("30.5");
        cinema.setLon("114.3");
        // The page reads the current cinema from this shared model, so it is set before any
        // activity is built; c1 matches the cinemaid in the canned answers.
        CinemaGlobal.getInst().mRemoteModel.setCurrentCinema(cinema);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsOfTheFirstDayAreListedAndABookableOneOpensSeats() throws Exception {
        server.answer("/filmserver/info/filmsession", "{\"status\":0,\"data\":[{\"cinemaid\":\"c1\","
                + "\"filmid\":\"f1\",\"hitcount\":1,\"sessionlist\":[{\"filmid\":\"f1\",\"name\":\"今天\","
                + "\"showdate\":\"1400000000\"}]}]}", null);
        // Two shows: s1 with 50 free seats and s2 with none. show() makes each end 7200 seconds
        // after its start, so s1 ends at 1400037200.
        server.answer("/filmserver/info/filmshow", "{\"status\":0,\"data\":["
                + show("s1", 1400030000L, 50, 1) + "," + show("s2", 1400040000L, 0, 1) + "]}", null);

        FilmShow activity = Robolectric.buildActivity(FilmShow.class,
                FilmShow.buildIntent(RuntimeEnvironment.getApplication(), "影片", "f1")).setup().get();
        // The list may not exist right after setup, so the test waits for it before unwrapping the
        // inner ListView.
        G2Loopback.waitFor(() -> activity.findViewById(R.id.refreshable_list) != null);
        final ListView list = ((RefreshableListView) activity.findViewById(R.id.refreshable_list))
                .getRefreshableView();
        G2Loopback.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // Tapping row 0 with a freshly built adapter view stands in for a user tap; Robolectric
        // records the started intent instead of launching it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertEquals(SectionSeatSelect.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsThatCannotBeFetchedLeaveTheNetworkNotice() throws Exception {
        // Only the session list is answered here; the filmshow path has no registered body.
        server.answer("/filmserver/info/filmsession", "{\"status\":0,\"data\":[{\"cinemaid\":\"c1\","
                + "\"filmid\":\"f2\",\"hitcount\":1,\"sessionlist\":[{\"filmid\":\"f2\",\"name\":\"今天\","
                + "\"showdate\":\"1400000000\"}]}]}", null);

        FilmShow activity = Robolectric.buildActivity(FilmShow.class,
                FilmShow.buildIntent(RuntimeEnvironment.getApplication(), "影片", "f2")).setup().get();
        // Two recorded requests mean both the session list and the show list were asked for, so
        // the notice checked below follows the show fetch.
        G2Loopback.waitFor(() -> server.requests.size() >= 2);
        final String expected = activity.getString(R.string.errcode_network_unavailable);
        // The error view may exist before its text is set, so the wait compares the shown text
        // with the network string instead of only finding the view.
        G2Loopback.waitFor(() -> {
            TextView shown = (TextView) activity.findViewById(R.id.tv_error_text);
            return shown != null && expected.equals(shown.getText().toString());
        });
        TextView notice = (TextView) activity.findViewById(R.id.tv_error_text);

        assertEquals(View.VISIBLE, notice.getVisibility());
    }

    /**
     * Builds one show's JSON for film f1 at c1. seats fills availableseatcount and channel fills
     * availablechannel; every other field is fixed.
     */
    private static String show(String id, long start, int seats, int channel) {
        return "{\"showid\":\"" + id + "\",\"filmid\":\"f1\",\"filmname\":\"影片\",\"cinemaid\":\"c1\","
                + "\"starttime\":" + start + ",\"endtime\":" + (start + 7200) + ",\"showlanguage\":\"国语\","
                + "\"showdimen\":\"2D\",\"availableseatcount\":" + seats + ",\"availablechannel\":" + channel
                + ",\"showprice\":6000,\"showonlineprice\":4500,\"serviceprice\":300,\"hallname\":\"1号厅\","
                + "\"hallcapacity\":120,\"halltype\":0,\"appshortname\":\"影城\"}";
    }
}
