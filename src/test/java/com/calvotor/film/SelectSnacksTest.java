package com.calvotor.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.calvotor.app.pay.activity.OrderPayActivity;
import com.calvotor.film.activity.SeatActivity;
import com.calvotor.film.activity.SelectDiscountActivity;
import com.library.seattable.SeatTable;
import com.mx.welnedor.SnackViewBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * Once seats 1排1座 and 2座 are locked, the cinema's snacks are offered with the time left to pay;
 * the snacks picked go on with the order to the pay page, which puts them on the order. Leaving the page gives the seats up, and a
 * lock that runs out sends the user back to pick seats again.
 */
public class SelectSnacksTest extends TicketTestBase {

    private String orderId;

    /** The snack page as the seat page opens it after locking two seats by hand. */
    private SelectDiscountActivity openSnackPage() throws Exception {
        SeatActivity seats = openSeatPage();
        SeatTable table = seats.findViewById(R.id.seatView);
        table.onSeatClicked(1, 1);
        table.onSeatClicked(1, 2);
        seats.findViewById(R.id.confirm).performClick();
        await(() -> shadowOf(seats).peekNextStartedActivity() != null);
        Intent next = shadowOf(seats).getNextStartedActivity();
        orderId = next.getStringExtra("order_id");
        SelectDiscountActivity page = Robolectric.buildActivity(SelectDiscountActivity.class, next).setup().get();
        layout(page.findViewById(R.id.goodsRecyclerView));
        return page;
    }

    @Test
    public void picksSnacksAndGoesOnToPayTheOrder() throws Exception {
        SelectDiscountActivity page = openSnackPage();
        RecyclerView list = page.findViewById(R.id.goodsRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(((TextView) page.findViewById(R.id.pay_time)).getText().toString().startsWith("支付剩余时间 14:"));

        // the package 爆米花(大) is listed first
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add).performClick();
        assertEquals("25元", ((TextView) page.findViewById(R.id.price_value)).getText().toString());

        page.findViewById(R.id.next_step).performClick();
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getStringExtra("order_id"));
        @SuppressWarnings("unchecked")
        List<SnackViewBean> picked = (List<SnackViewBean>) pay.getSerializableExtra("select_buffets");
        assertEquals(1, picked.size());
        assertEquals(301L, picked.get(0).getSnackId());
        assertEquals(1, picked.get(0).getSnackNum());
        assertEquals(1, order(orderId).get("orderStatus").getAsInt());

        // the pay page puts them on the order: tickets 90 yuan and the popcorn 25
        OrderPayActivity payPage = Robolectric.buildActivity(OrderPayActivity.class, pay).setup().get();
        RecyclerView methods = payPage.findViewById(R.id.pay_type_recyclerView);
        await(() -> methods.getAdapter() != null && methods.getAdapter().getItemCount() == 3);
        assertEquals("115元", ((TextView) payPage.findViewById(R.id.total_price_value)).getText().toString());
        assertEquals(2500, order(orderId).get("snackAmount").getAsInt());
        assertEquals(301L, order(orderId).getAsJsonArray("subSnackOrderInfo").get(0).getAsJsonObject().get("snackId").getAsLong());
    }

    @Test
    public void leavingThePageCancelsTheOrderAndFreesItsSeats() throws Exception {
        SelectDiscountActivity page = openSnackPage();
        page.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        // "重新选座" gives the seats up; the other button keeps the order
        leave.findViewById(R.id.cancel_btn).performClick();
        await(page::isFinishing);
        assertEquals(5, order(orderId).get("orderStatus").getAsInt());
        // the seats can be locked again
        assertTrue(answer("/order/create_order.api", "dId", "9001", "seatId", "101|102", "totalPrice", "9000").has("orderId"));
    }

    @Test
    public void aLockThatRunsOutLeadsBackToTheSeats() throws Exception {
        SelectDiscountActivity page = openSnackPage();
        // the server lets the order go when its pay time ends
        order(orderId).addProperty("payEndtime", System.currentTimeMillis() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals("支付剩余时间 00:00", ((TextView) page.findViewById(R.id.pay_time)).getText().toString());
        Dialog timeOut = ShadowDialog.getLatestDialog();
        assertTrue(timeOut.isShowing());

        timeOut.findViewById(R.id.ok_btn).performClick();
        Intent again = shadowOf(page).getNextStartedActivity();
        assertEquals(SeatActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(page.isFinishing());

        // the seat page finds no unpaid order, and the seats are free again
        SeatActivity seats = openSeatPage(again);
        await(() -> order(orderId).get("orderStatus").getAsInt() == 10);
        ((SeatTable) seats.findViewById(R.id.seatView)).onSeatClicked(1, 1);
        assertEquals("共1张", count(seats));
    }
}
