/*
 * Builds a seat chart from hand-made seat data and taps seats through the table, checking the
 * manager's selection against the hall's rules. These rules are: no lone free seat left beside a
 * choice, couple halves chosen and freed together, unsellable places ignored, and a cap of three
 * tickets. The listener mirrors the selection into chosen through selectedActivitySeat and
 * cancelSeatItem, so chosen counts only those callbacks.
 */
package com.library.seattable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.library.seattable.area.FilmSeatManager;
import com.library.seattable.viewbean.SeatInfo;
import com.library.seattable.viewbean.SeatInfo.RealtimeSeats.Area;
import com.library.seattable.viewbean.SeatInfo.RealtimeSeats.Area.Seat;
import com.pridevik.frame.FrameApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Choosing seats on the chart: the taps and the hall's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameApplication.class)
public class SeatTableTest {

    private SeatTable table;
    private FilmSeatManager manager;
    private final List<Seat> chosen = new ArrayList<>();

    /**
     * Seat ids are row * 10 + column, and coordy and coordx hold the row and the column, so seat
     * (1, 4) has id 14.
     */
    private static Seat seat(int row, int column, int type, int status) {
        Seat seat = new Seat();
        seat.setSeatId(row * 10 + column);
        seat.setCoordy(row);
        seat.setCoordx(column);
        seat.setType(type);
        seat.setStatus(status);
        return seat;
    }

    @Before
    public void setUp() {
        // Row 0: six plain free seats. Row 1: a couple seat, a sold seat and one under repair.
        List<Seat> seats = new ArrayList<>();
        for (int column = 0; column < 6; column++) {
            seats.add(seat(0, column, 1, 1));
        }
        seats.add(seat(1, 0, 3, 1));
        seats.add(seat(1, 1, 4, 1));
        seats.add(seat(1, 3, 1, 2));
        seats.add(seat(1, 4, 5, 1));
        Area area = new Area();
        area.setSeat(seats);
        SeatInfo info = new SeatInfo();
        // The row and column counts match the highest indexes used here, 1 and 5.
        info.getRealtimeSeats().setMaxHallrowcnt(1);
        info.getRealtimeSeats().setMaxHallcolcnt(5);
        // The ticket cap that coupleSeatsGoTogetherUpToTheLimit runs into.
        info.getRealtimeSeats().setMaxOrderTicketsCount(3);
        info.getRealtimeSeats().getArea().add(area);

        manager = new FilmSeatManager(new SeatManager.OnClickListener<Seat>() {
            @Override
            public boolean allowAccessClick() {
                return true;
            }

            @Override
            public void layoutAdvertisingSpace(Rect rect) {
            }

            @Override
            public void cancelSeatItem(Seat info) {
                chosen.remove(info);
            }

            // Left empty, so selections arriving here are not counted in chosen.
            @Override
            public void selectedSeatItem(Seat info) {
            }

            @Override
            public void selectedActivitySeat(Seat info) {
                chosen.add(info);
            }
        });
        table = new SeatTable(RuntimeEnvironment.getApplication());
        table.setSeatManager(manager);
        manager.setData(info);
    }

    @Test
    public void tapsChooseAndFreeSeatsWithoutLeavingASingleGap() {
        // Choosing (0,1) first would leave seat (0,0) free on its own at the row's edge, so the
        // tap is refused.
        table.onSeatClicked(0, 1);
        assertFalse("seat 0 would be left alone", manager.isChecked(0, 1));

        table.onSeatClicked(0, 0);
        table.onSeatClicked(0, 1);
        assertTrue(manager.isChecked(0, 0));
        assertTrue(manager.isChecked(0, 1));
        assertEquals(2, chosen.size());

        // (1,3) is sold, (1,4) is under repair and (1,2) has no seat, so none of these taps
        // changes the two-seat selection.
        table.onSeatClicked(1, 3);
        table.onSeatClicked(1, 4);
        table.onSeatClicked(1, 2);
        assertEquals("sold, under repair and empty places stay as they are", 2, manager.getSelectList().size());

        // Freeing (0,1) leaves (0,0) chosen at the row's edge, which is allowed, and the cancel
        // drops chosen to one.
        table.onSeatClicked(0, 1);
        assertFalse(manager.isChecked(0, 1));
        assertEquals(1, chosen.size());
    }

    @Test
    public void coupleSeatsGoTogetherUpToTheLimit() {
        // (1,0) and (1,1) carry types 3 and 4, the two halves of a couple seat.
        table.onSeatClicked(1, 0);
        assertTrue(manager.isChecked(1, 0));
        assertTrue("the other half comes along", manager.isChecked(1, 1));

        table.onSeatClicked(0, 0);
        // The couple counts as two tickets, so (0,0) reaches the cap of three and (0,5) stays
        // free.
        table.onSeatClicked(0, 5);
        assertEquals("three tickets at most", 3, manager.getSelectList().size());
        assertFalse(manager.isChecked(0, 5));

        table.onSeatClicked(1, 1);
        assertFalse(manager.isChecked(1, 1));
        // After both halves go, chosen holds only the (0,0) seat.
        assertFalse("freeing one half frees both", manager.isChecked(1, 0));
        assertEquals(1, chosen.size());
    }

    @Test
    public void seatIconIsSizedToTheSeatWhenOneSideAlreadyFits() throws Exception {
        File icon = File.createTempFile("seat", ".png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            // A 28 by 52 icon: its width already equals the first size given to SeatEvents, and
            // the loaded bitmap is expected to take the second, 26, as its height.
            Bitmap.createBitmap(28, 52, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap bitmap = new SeatEvents(28f, 26f).loadBitmap(icon.getPath());
        assertEquals(26, bitmap.getHeight());
    }
}
