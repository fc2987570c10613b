package com.calvotor.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvotor.app.pay.activity.OrderPayActivity;
import com.calvotor.app.pay.h5pay.PayWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import localbackend.TicketRoutes;

/** C3: pay a ticket order; the bank's H5 page leaves it unpaid until the bank (here the test) reports it paid. */
public class PayTicketTest extends TicketTestBase {

    @Test
    public void paysThroughTheBankPageAndTheOrderIsIssued() throws Exception {
        String orderId = lockSeats();
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class,
                new Intent().putExtra("order_id", orderId)).setup().get();
        RecyclerView methods = pay.findViewById(R.id.pay_type_recyclerView);
        await(() -> methods.getAdapter() != null && methods.getAdapter().getItemCount() == 3);
        assertEquals("90元", ((TextView) pay.findViewById(R.id.total_price_value)).getText().toString());

        methods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        methods.layout(0, 0, 1080, 1000);
        methods.findViewHolderForAdapterPosition(2).itemView.performClick();
        pay.findViewById(R.id.pay_btn).performClick();

        ShadowActivity shadow = shadowOf(pay);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent bank = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PayWebViewActivity.class.getName(), bank.getComponent().getClassName());
        assertNotNull(bank.getStringExtra("url"));
        assertEquals(1, order(orderId).get("payStatus").getAsInt());

        TicketRoutes.markPaid(backend, orderId);
        shadow.receiveResult(bank, 2010, null);
        await(pay::isFinishing);
        assertEquals(3, order(orderId).get("orderStatus").getAsInt());
    }
}
