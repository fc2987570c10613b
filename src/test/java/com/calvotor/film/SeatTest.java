/*
 * Exercises SeatActivity's seat chart against the local backend. Seats are toggled with
 * SeatTable.onSeatClicked(row, column) and the page's count text is read after each step. The
 * tests cover the auto-pick buttons, locking on confirm, the unpaid-order dialog and its cancel,
 * which frees the seats, and a seat sold between loading the chart and confirming. unpaidOrderOfU1
 * reads the backend's orders to check whether a lock produced an order.
 */
package com.calvotor.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.calvotor.film.activity.SeatActivity;
import com.calvotor.film.activity.SelectDiscountActivity;
import com.calvotor.film.widgets.SeatSelectedView;
import com.google.gson.JsonObject;
import com.library.seattable.SeatTable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Seats of a showtime are picked on the chart (by hand or by the auto-pick buttons) and locked
 * into an unpaid order; locked seats are taken on the chart, an unpaid order is offered first and
 * can be cancelled, which frees its seats.
 */
public class SeatTest extends TicketTestBase {

    /**
     * Returns the first order of user u1 that has a _showtimeId and orderStatus 1, or null when
     * none does.
     */
    private JsonObject unpaidOrderOfU1() {
        for (com.google.gson.JsonElement e : backend.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if ("u1".equals(o.get("userId").getAsString()) && o.has("_showtimeId") && o.get("orderStatus").getAsInt() == 1) return o;
        }
        return null;
    }

    @Test
    public void picksSeatsByHandAndByAutoPickAndLocksThem() throws Exception {
        SeatActivity page = openSeatPage();
        SeatTable table = page.findViewById(R.id.seatView);
        SeatSelectedView chosen = page.findViewById(R.id.seatSelectedView);
        assertEquals("one auto-pick button per ticket allowed", 4, chosen.getChildCount());

        // Each click toggles the seat, so two different seats give "共2张" and ¥90, and clicking
        // them again in reverse empties the selection, leaving the count text "".
        table.onSeatClicked(1, 1);
        table.onSeatClicked(1, 2);
        assertEquals("共2张", count(page));
        assertEquals("¥90", ((TextView) page.findViewById(R.id.totalPrice)).getText().toString());
        table.onSeatClicked(1, 2);
        table.onSeatClicked(1, 1);
        assertEquals("", count(page));

        // "2人": the backend picks two seats side by side near the middle of the hall
        layout(chosen);
        chosen.getChildAt(1).performClick();
        // The auto-pick answer comes from the backend, so the count is awaited instead of read at
        // once.
        await(() -> "共2张".equals(count(page)));

        page.findViewById(R.id.confirm).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("the hall's cinema sells snacks", SelectDiscountActivity.class.getName(), next.getComponent().getClassName());
        JsonObject order = unpaidOrderOfU1();
        assertEquals(order.get("orderId").getAsString(), next.getStringExtra("order_id"));
        // 9000 is the order's ticket amount for the two seats shown as ¥90 above.
        assertEquals(9000, order.get("ticketAmount").getAsInt());
        assertEquals("auto-pick takes the free pair nearest the middle of the middle row (3排5座 and 6座 are sold)", "[303, 304]", lastInLog("order \\d+ locks seats (\\[[^]]*\\])"));
    }

    @Test
    public void lockedSeatsAreTakenAndAnUnpaidOrderComesFirstAndCanBeCancelled() throws Exception {
        String orderId = lockSeats();
        SeatActivity page = openSeatPage();
        SeatTable table = page.findViewById(R.id.seatView);

        // The dialog shows only after the page has checked for unpaid orders, so the wait matches
        // on content containing "未支付" and not on any dialog.
        await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            TextView content = latest == null ? null : latest.findViewById(R.id.dlg_content);
            return content != null && content.getText().toString().contains("未支付");
        });
        Dialog unpaid = ShadowDialog.getLatestDialog();
        assertTrue(unpaid.isShowing());

        table.onSeatClicked(3, 4);
        assertEquals("a locked seat cannot be taken", "", count(page));

        unpaid.findViewById(R.id.cancel_btn).performClick();
        // Cancel asks the backend to cancel, after which the order must reach orderStatus 5.
        await(() -> order(orderId).get("orderStatus").getAsInt() == 5);
        // the chart is fetched again half a second after the answer, with the seats free
        await(() -> {
            // Each poll moves the main looper's clock 100 ms so the delayed reload can run, then
            // retries the click; the wait ends once the seat is selected.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            table.onSeatClicked(3, 4);
            return "共1张".equals(count(page));
        });
    }

    @Test
    public void aSeatSoldAfterTheChartLoadedIsRefusedAndNoOrderIsMade() throws Exception {
        SeatActivity page = openSeatPage();
        ((SeatTable) page.findViewById(R.id.seatView)).onSeatClicked(3, 4);
        assertEquals("共1张", count(page));
        // meanwhile 3排4座 is sold at the counter
        backend.data.getAsJsonObject("soldSeats").getAsJsonArray("9001").add(304);

        page.findViewById(R.id.confirm).performClick();
        await(() -> "座位已被占用，请重新选座".equals(toastText()));
        // No unpaid order and no started page must follow the refusal.
        assertEquals(null, unpaidOrderOfU1());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
