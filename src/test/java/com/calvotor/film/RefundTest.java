/*
 * Tests refunds through the chargeback pages against the local backend. The first test opens a
 * paid order's detail page, follows its entry, which the test tracks through the view's tag, from
 * "refund" to submitting a whole-order refund, then back to "status", and on to
 * ChargeBackDetailActivity. The second test builds a paid order with a snack item and a refund
 * through direct API calls, then checks which sub-order the snack prompt asks details for.
 */
package com.calvotor.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvotor.film.activity.ChargeBackActivity;
import com.calvotor.film.activity.ChargeBackDetailActivity;
import com.calvotor.film.activity.OrderDetailActivity;
import com.mx.sellebex.AppConstants;

import localbackend.TicketRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** A paid ticket order is refunded from its detail page; afterwards the page leads to the refund's details. */
public class RefundTest extends TicketTestBase {

    @Test
    public void refundsTheWholeOrderAndShowsTheRefundDetails() throws Exception {
        String orderId = paidOrder();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra(AppConstants.INSTANCE.getOrderIdKey(), orderId)).setup().get();
        TextView entry = detail.findViewById(R.id.tv_register_return_ticket);
        // The entry's mode is read from its tag under key R.string.app_name; it is set only once
        // the order has loaded.
        await(() -> "refund".equals(entry.getTag(R.string.app_name)));
        Intent refundIntent = next(detail, entry);
        assertEquals(ChargeBackActivity.class.getName(), refundIntent.getComponent().getClassName());

        ChargeBackActivity refund = Robolectric.buildActivity(ChargeBackActivity.class, refundIntent).setup().get();
        await(() -> refund.findViewById(R.id.fs_root).getVisibility() == View.VISIBLE);
        // The whole-order option must already be selected, so the submit click needs no choice
        // first.
        assertTrue(refund.findViewById(R.id.lla_enable_all_list).isSelected());
        refund.findViewById(R.id.tv_submit_charge_back_register).performClick();
        await(refund::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
        // The test expects orderStatus 8 once the refund is submitted.
        assertEquals(8, order(orderId).get("orderStatus").getAsInt());
        // lastInLog returns the captured group of the backend's refund line for this order; 9000
        // is the amount it must report.
        assertEquals("9000", lastInLog("order " + orderId + " refunds (\\d+)"));

        // back on the detail page the order reloads, and its entry now leads to the refund's state
        shadowOf(detail).receiveResult(refundIntent, Activity.RESULT_OK, null);
        await(() -> "status".equals(entry.getTag(R.string.app_name)));
        ChargeBackActivity state = Robolectric.buildActivity(ChargeBackActivity.class, next(detail, entry)).setup().get();
        TextView prompt = state.findViewById(R.id.tv_select_detail);
        // The prompt becomes visible only after the refund state has loaded, and clicking it
        // earlier would start nothing.
        await(() -> prompt.getVisibility() == View.VISIBLE);
        Intent detailsIntent = next(state, prompt);
        assertEquals(ChargeBackDetailActivity.class.getName(), detailsIntent.getComponent().getClassName());

        ChargeBackDetailActivity details = Robolectric.buildActivity(ChargeBackDetailActivity.class, detailsIntent).setup().get();
        TextView refundState = details.findViewById(R.id.tv_back_state);
        await(() -> refundState.getText().length() > 0);
        assertEquals("退款成功", refundState.getText().toString());
        assertEquals("原支付账户", ((TextView) details.findViewById(R.id.tv_back_account)).getText().toString());
    }

    /** After a whole refund, the snack part's prompt leads to the refund details of the snack sub-order. */
    @Test
    public void snackPromptAsksTheSnackSubOrdersDetails() throws Exception {
        // The order is made paid through the backend API with no pay page: confirm_order adds
        // goodInfo "302:1", go_pay sends one external payment of type 14 for 10200, markPaid
        // settles it and refund_order asks refundOrderType "1".
        String orderId = lockSeats();
        answer("/order/confirm_order.api", "orderId", orderId, "goodInfo", "302:1");
        answer("/order/go_pay.api", "requestInfo", "{\"orderId\":\"" + orderId
                + "\",\"externalPayment\":{\"paymentType\":14,\"paymentPrice\":10200}}");
        TicketRoutes.markPaid(backend, orderId);
        answer("/order/refund_order.api", "orderId", orderId, "refundOrderType", "1");
        ChargeBackActivity state = Robolectric.buildActivity(ChargeBackActivity.class,
                new Intent().putExtra(AppConstants.INSTANCE.getOrderIdKey(), orderId)).setup().get();
        View snacks = state.findViewById(R.id.buffset_detail_layout);
        await(() -> snacks.getVisibility() == View.VISIBLE);
        Intent detailsIntent = next(state, snacks);
        assertEquals(ChargeBackDetailActivity.class.getName(), detailsIntent.getComponent().getClassName());
        // The snack prompt must pass the order id with "2" appended as the sub-order ids.
        assertEquals(orderId + "2", detailsIntent.getStringExtra(AppConstants.INSTANCE.getSubOrderIdsKey()));
    }

    /** The page the click on the view starts. */
    private static Intent next(Activity page, View view) throws Exception {
        // The shadow is taken before the click so the wait can peek at the start without consuming
        // it; the start is then taken and returned.
        ShadowActivity shadow = shadowOf(page);
        view.performClick();
        await(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }
}
