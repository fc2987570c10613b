/*
 * Opens the home page with cinema c1 as current and a canned hot-film list of one film, f7. The
 * test finds that film's row by its name and taps its buy button. The started intent must target
 * the film show page and carry f7 as the film id extra.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotor.app.FilmShow;
import com.calvotor.app.Home;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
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

/** The ticket tab lists the current cinema's hot films, and "buy" opens the film's shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class HotFilmsTest {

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
        // The home page reads the current cinema from this shared model, so it is set before the
        // activity is built.
        CinemaGlobal.getInst().mRemoteModel.setCurrentCinema(cinema);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void hotFilmsAreListedAndBuyOpensTheirShows() throws Exception {
        server.answer("/filmserver/info/films", "{\"status\":0,\"data\":[{\"fid\":\"f7\",\"name\":\"影片甲\","
                + "\"engname\":\"A\",\"showdate\":\"1400000000\",\"summary\":\"好看\",\"description\":\"\","
                + "\"producecrop\":\"\",\"starring\":\"\",\"director\":\"\",\"type\":\"剧情\",\"area\":\"\","
                + "\"language\":\"国语\",\"duration\":120,\"status\":1}]}", null);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ListView list = ((RefreshableListView) home.findViewById(R.id.refreshable_list)).getRefreshableView();
        View[] row = new View[1];
        // Rows are matched by film name rather than by position. Each pass builds every row's view
        // and keeps the last one whose name is 影片甲, and the wait ends once such a row exists.
        G2Loopback.waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View v = list.getAdapter().getView(i, null, list);
                TextView name = v == null ? null : (TextView) v.findViewById(R.id.tv_film_name);
                if (name != null && "影片甲".contentEquals(name.getText())) {
                    row[0] = v;
                }
            }
            return row[0] != null;
        });

        row[0].findViewById(R.id.btn_buy_ticket).performClick();

        // Robolectric records the started intent instead of launching it, so its target and extras
        // can be read back.
        Intent shows = shadowOf(home).getNextStartedActivity();
        assertEquals(FilmShow.class.getName(), shows.getComponent().getClassName());
        assertEquals("f7", shows.getStringExtra(FilmShow.INTENT_EXTRA_FILM_ID));
    }
}
