/*
 * Loads a one-row hall of four seats from the loopback server into the seat-selection page, then
 * taps the seat view at computed coordinates. It checks that the sold seat ignores a tap, that
 * free seats are added and removed, and that going on without an account opens Login. seat builds
 * the JSON for each seat, and tap sends a press-and-release pair. The coordinates assume each seat
 * is 16dp square and that the row starts at the view's top-left corner.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.SectionSeatSelect;
import com.calvotor.app.fragments.SectionSeatSelectFragment;
import com.calvotor.app.login.Login;
import com.calvotor.app.widget.SeatSelectView;
import com.mirero.G2Loopback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Picking seats for a show: the hall comes from the server, a free seat is picked by a tap, a
 * sold one is not, and going on without an account asks to log in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class SeatSelectTest {

    private G2Loopback server;

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Puts every seat in rowindex 0 with colindex col and colname col + 1. For example, seat(3,
     * "R") is the fourth seat of the only row, named "4". The test gives status "F" to the seats
     * it can pick and "R" to the one it cannot.
     */
    private static String seat(int col, String status) {
        return "{\"seatstatus\":\"" + status + "\",\"seat\":{\"cinemaid\":\"c1\",\"sectionid\":\"1\","
                + "\"colname\":\"" + (col + 1) + "\",\"rowname\":\"1\",\"colindex\":" + col
                + ",\"rowindex\":0,\"available\":1,\"damaged\":0,\"type\":\"N\"}}";
    }

    /**
     * Both events share the same down time and position and are 50 ms apart, so the view sees a
     * short press with no movement.
     */
    private static void tap(SeatSelectView view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aFreeSeatIsPickedASoldOneIsNotAndGoingOnAsksToLogIn() throws Exception {
        // The hall reply's starttime and endtime are in seconds. They match the ShowParam times
        // below divided by 1000.
        server.answer("/filmserver/info/cinemahallseat", "{\"status\":0,\"seatcnt\":4,\"show\":{\"sid\":\"s1\","
                + "\"fid\":\"f1\",\"filmname\":\"影片\",\"starttime\":1400030000,\"endtime\":1400037200,"
                + "\"language\":\"国语\",\"dimen\":\"2D\",\"hall\":{\"hid\":\"h1\",\"cinemaid\":\"c1\","
                + "\"name\":\"1号厅\",\"capacity\":4}},\"data\":[" + seat(0, "F") + "," + seat(1, "F") + ","
                + seat(2, "F") + "," + seat(3, "R") + "]}", null);
        ArrayList<SectionSeatSelect.ShowParam> shows = new ArrayList<SectionSeatSelect.ShowParam>();
        // 1400030000000L and 1400037200000L are the hall reply's starttime and endtime multiplied
        // by 1000.
        shows.add(new SectionSeatSelect.ShowParam("s1", 1400030000000L, 1400037200000L, "f1", "1号厅", 0,
                6000, 4500, 300, "国语", "2D", 4, 3, 1, ""));
        SectionSeatSelect activity = Robolectric.buildActivity(SectionSeatSelect.class,
                SectionSeatSelect.buildIntent(RuntimeEnvironment.getApplication(), shows, 0)).setup().get();
        // The first wait lasts until the page has sent its hall request. The second wait has a
        // condition that is already true and runs before the fragment and seat view are read.
        G2Loopback.waitFor(() -> !server.requests.isEmpty());
        G2Loopback.waitFor(() -> true);
        SectionSeatSelectFragment page = (SectionSeatSelectFragment) activity.getSupportFragmentManager()
                .getFragments().get(0);
        SeatSelectView seats = (SeatSelectView) activity.findViewById(R.id.select_seat_view);
        // A seat's side in pixels is 16dp times the density. The centre of column c is at x = size
        // * (c + 0.5), and row 0's centre is at y = size / 2.
        float size = 16 * activity.getResources().getDisplayMetrics().density;

        // x = 3.5 * size is the centre of column 3, the "R" seat, so nothing is picked.
        tap(seats, size * 3.5f, size / 2);
        assertEquals(0, page.mSelectedArray.size());
        // x = size / 2 is the centre of column 0, a free seat.
        tap(seats, size / 2, size / 2);
        assertEquals(1, page.mSelectedArray.size());
        // the first seat of the row, at the end of a picked pair, can be given back
        tap(seats, size * 1.5f, size / 2);
        // Column 1 is added next to column 0, giving two picked seats.
        assertEquals(2, page.mSelectedArray.size());
        tap(seats, size / 2, size / 2);
        assertEquals(1, page.mSelectedArray.size());

        // One seat is still picked and no account is logged in, so the next step opens Login.
        activity.findViewById(R.id.btn_next_step).performClick();
        assertEquals(Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
