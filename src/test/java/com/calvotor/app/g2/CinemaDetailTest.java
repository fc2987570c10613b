/*
 * Sets a current cinema with id c2 in CinemaGlobal's remote model, answers the cinemadetail
 * request with a record built from the request's cinemaid, and opens CinemaDetail. The address
 * 路c2号 can only appear if the page asked for the current cinema's id and then drew the reply, so
 * waiting for that text proves both. Clicking the map row must then start ShowMapLocationActivity
 * with the cinema's latitude.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calvotor.app.CinemaDetail;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.gdmap.ShowMapLocationActivity;
import com.calvotor.app.model.CinemaGlobal;
import com.mirero.G2Loopback;
import com.mirero.app.cinema.dao.Cinema;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The current cinema's detail comes from the server, and its address opens the map there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class CinemaDetailTest {

    private G2Loopback server;

    @Before
    public void setUp() throws Exception {
        // A new server is made for each test and stopped in tearDown.
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        Cinema cinema = new Cinema();
        cinema.setCinemaId("c2");
        cinema.setCityId("1");
        cinema.setName("影城");
        cinema.setAddress("路一号");
        cinema.setLat("30.5");
        cinema.setLon("114.3");
        // CinemaDetail.buildIntent is given only the context, so the cinema the page shows comes
        // from this shared singleton.
        CinemaGlobal.getInst().mRemoteModel.setCurrentCinema(cinema);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCurrentCinemasDetailIsShownAndItsAddressOpensTheMap() throws Exception {
        server.answer("/filmserver/info/cinemadetail", p -> "{\"status\":0,\"data\":[{\"cinemaid\":\""
                + p.get("cinemaid") + "\",\"cinemaname\":\"二号影城\",\"address\":\"路" + p.get("cinemaid") + "号\","
                + "\"telephone\":\"027-1234\",\"lon\":\"114.3\",\"lat\":\"30.5\",\"businfo\":\"公交\","
                + "\"parkinginfo\":\"停车\",\"info\":\"\",\"cinemaactivity\":[],\"seatcount\":800}]}");
        CinemaDetail page = Robolectric.buildActivity(CinemaDetail.class,
                CinemaDetail.buildIntent(RuntimeEnvironment.getApplication())).setup().get();
        // waitFor polls until the condition holds. The view is null-checked because the page may
        // not have drawn it yet.
        G2Loopback.waitFor(() -> {
            TextView address = (TextView) page.findViewById(R.id.tv_cinema_address);
            return address != null && "路c2号".contentEquals(address.getText());
        });

        page.findViewById(R.id.rl_cinema_detail_map).performClick();

        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(ShowMapLocationActivity.class.getName(), map.getComponent().getClassName());
        // The extra's default of 0 would show if it were missing; the 1e-9 delta compares the
        // double with 30.5.
        assertEquals(30.5, map.getDoubleExtra("businessLatitude", 0), 1e-9);
    }
}
