/*
 * Drives the pay page against the local backend for an order of seats locked by lockSeats, in
 * three separate tests. The bank test clicks method row 2, expects PayWebViewActivity to be
 * started with a url, then marks the order paid in the backend and returns result 2010 to the
 * page, which then finishes. The Alipay test clicks row 0, finds the gate page in the started
 * screens and checks its URL, then pauses and resumes the page so the backend drops the pending
 * trade. The card test binds a second card in the backend and posts a sticky EventBus message,
 * after which the page shows two cards without adding price lines.
 */
package com.calvotor.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvotor.app.pay.activity.OrderPayActivity;
import com.calvotor.app.pay.h5pay.PayWebViewActivity;
import com.google.gson.JsonObject;
import com.mx.message.AddMemberCardMessage1;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import localbackend.TicketRoutes;

/** Pay a ticket order; the bank's H5 page or Alipay's wap gate leaves it unpaid until the channel (here the test) reports it paid. */
public class PayTicketTest extends TicketTestBase {

    @Test
    public void paysThroughTheBankPageAndTheOrderIsIssued() throws Exception {
        String orderId = lockSeats();
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class,
                new Intent().putExtra("order_id", orderId)).setup().get();
        RecyclerView methods = pay.findViewById(R.id.pay_type_recyclerView);
        // The methods arrive from the backend asynchronously; the later clicks pick rows by
        // position, so the list must hold all three first.
        await(() -> methods.getAdapter() != null && methods.getAdapter().getItemCount() == 3);
        assertEquals("90元", ((TextView) pay.findViewById(R.id.total_price_value)).getText().toString());

        // The list has no child views until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null without this.
        methods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        methods.layout(0, 0, 1080, 1000);
        // Row 2 is the method that leads to PayWebViewActivity, as the next asserts check.
        methods.findViewHolderForAdapterPosition(2).itemView.performClick();
        pay.findViewById(R.id.pay_btn).performClick();

        ShadowActivity shadow = shadowOf(pay);
        // The start only happens after the backend answers; peek waits without consuming it, so
        // getNextStartedActivity below still returns it.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent bank = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PayWebViewActivity.class.getName(), bank.getComponent().getClassName());
        assertNotNull(bank.getStringExtra("url"));
        assertEquals(1, order(orderId).get("payStatus").getAsInt());

        // The channel's report is played by the test: the backend marks the order paid, then
        // result code 2010 is handed to the page as if the bank page had closed with it.
        TicketRoutes.markPaid(backend, orderId);
        shadow.receiveResult(bank, 2010, null);
        await(pay::isFinishing);
        assertEquals(3, order(orderId).get("orderStatus").getAsInt());
    }

    @Test
    public void alipayOpensItsWapGateWithTheSignedOrderAndLeavesItUnpaid() throws Exception {
        String orderId = lockSeats();
        ActivityController<OrderPayActivity> controller = Robolectric.buildActivity(OrderPayActivity.class,
                new Intent().putExtra("order_id", orderId)).setup();
        OrderPayActivity pay = controller.get();
        RecyclerView methods = pay.findViewById(R.id.pay_type_recyclerView);
        await(() -> methods.getAdapter() != null && methods.getAdapter().getItemCount() == 3);
        methods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        methods.layout(0, 0, 1080, 1000);
        methods.findViewHolderForAdapterPosition(0).itemView.performClick();
        pay.findViewById(R.id.pay_btn).performClick();

        // no Alipay app here: the channel's wap gate opens with the order's parameters and the backend's sign
        Intent[] gate = new Intent[1];
        // getNextStartedActivity consumes each recorded start, so any screens started before the
        // gate are skipped until H5PayActivity turns up; the one-slot array lets the lambda hand
        // the match out.
        await(() -> (gate[0] = shadowOf(pay).getNextStartedActivity()) != null
                && "com.alipay.sdk.app.H5PayActivity".equals(gate[0].getComponent().getClassName()));
        String url = gate[0].getStringExtra("url");
        String tradeNo = order(orderId).getAsJsonObject("_trade").get("tradeNo").getAsString();
        // Only the URL prefix is fixed: the gate address, then partner, req_data, sec_id, service
        // and v in that order, where sec_id must equal the tradeNo the backend stored in the
        // order's _trade.
        assertTrue(url, url.startsWith(backend.url("/pay/gate") + "&partner=cinema1001&req_data=&sec_id=" + tradeNo
                + "&service=wap.trade.pay&v=2.0&sign="));
        // The sign is not recomputed here; the URL must only end in exactly 64 lowercase hex
        // digits.
        assertTrue(url, url.matches(".*&sign=[0-9a-f]{64}"));

        // back on the pay page, the order is unpaid: its payment is released to be paid again
        controller.pause().resume();
        await(() -> !order(orderId).has("_trade"));
        assertEquals(1, order(orderId).get("orderStatus").getAsInt());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aCardBoundMeanwhileShowsAndThePriceLinesStayOnce() throws Exception {
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class,
                new Intent().putExtra("order_id", lockSeats())).setup().get();
        TextView cards = pay.findViewById(R.id.tv_card_info);
        await(() -> "1张可用".equals(cards.getText().toString()));
        RecyclerView lines = pay.findViewById(R.id.pay_info_recyclerview);
        int shown = lines.getAdapter().getItemCount();

        // a second card is bound on the card pages, which tell the pay page
        JsonObject card = backend.first(backend.list("cards"), "cardNo", "C100001").deepCopy();
        card.addProperty("cardNo", "C100002");
        backend.list("cards").add(card);
        // Posted sticky, the message is kept by EventBus and can also reach a subscriber that
        // registers after the post.
        EventBus.getDefault().postSticky(new AddMemberCardMessage1("add MemberCard Success"));
        await(() -> "2张可用".equals(cards.getText().toString()));
        // The card reload must not append the price lines again; the count taken before the bind
        // must still hold.
        assertEquals(shown, lines.getAdapter().getItemCount());
    }
}
