/*
 * Signs in, creates a one-snack order on the test backend, and lets Pay start the pay page from a
 * bare host activity. The recorded intent is replayed onto OrderPayMallActivity, so the page gets
 * exactly the extras Pay gave it. The test then follows the "more" link and picks the first member
 * card on SelectCardActivity, handing its result back by hand. Finally it pays, and the backend's
 * order and card records are the last checks.
 */
package com.calvotor.app.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.app.pay.activity.OrderPayMallActivity;
import com.calvotor.mall.activity.GoodsListActivity;
import com.calvotor.person.AccountTestBase;
import com.calvotor.person.activity.SelectCardActivity;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.mx.sellebex.AppConstants;
import com.mx.taltatia.Pay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The Java mall pay page, opened with the extras the program hands the mall pay page, pays a snack order with the member card; "more" opens the snack list. */
public class OrderPayMallJavaTest extends AccountTestBase {

    /**
     * Casts the view to TextView, so the id must name one.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheOrdersAmountAndPaysItWithTheMemberCard() throws Exception {
        String token = signIn("13800000000").getToken();
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getCinemaIdKey(), "1001");
        // One snack at unitPrice 2500 is later shown as 25元, so prices are in hundredths of a
        // yuan: 1 × 2500 / 100 = 25.
        String orderId = answer("/order/create_order.api", "token", token,
                "snack", "[{\"snackId\":\"301\",\"snackNum\":1,\"unitPrice\":2500}]").get("orderId").getAsString();
        // Serves only as a context for Pay: Robolectric records the activity Pay starts instead of
        // launching it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Pay.INSTANCE.gotoOrderPayByCouponsPage(host, orderId);
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, where peekNextStartedActivity
        // only looked at it.
        Intent extras = new Intent(shadowOf(host).getNextStartedActivity()).setClass(host, OrderPayMallActivity.class);
        OrderPayMallActivity pay = Robolectric.buildActivity(OrderPayMallActivity.class, extras).setup().get();
        await(() -> "25元".equals(text(pay, R.id.total_price_value)) && "1张可用".equals(text(pay, R.id.tv_payment_card_desc)));
        // "more" opens the snack list page
        pay.findViewById(R.id.layout_more).performClick();
        assertEquals(GoodsListActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        pay.findViewById(R.id.tv_payment_card_desc).performClick();
        ShadowActivity.IntentForResult toCards = shadowOf(pay).getNextStartedActivityForResult();
        SelectCardActivity cards = Robolectric.buildActivity(SelectCardActivity.class, toCards.intent).setup().get();
        RecyclerView list = cards.findViewById(R.id.select_card_recycler);
        // The RecyclerView creates no item views until it is measured and laid out, so each poll
        // does both before counting children.
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 3000);
            return list.getChildCount() > 0;
        });
        list.getChildAt(0).performClick();
        cards.onBackPressed();
        // The original request intent is passed back so the page can match the result to the
        // request it made.
        shadowOf(pay).receiveResult(toCards.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals(View.GONE, pay.findViewById(R.id.pay_type_recyclerView).getVisibility());

        pay.findViewById(R.id.pay_btn).performClick();
        // Payment is checked on the backend: the coupon order must reach status 3, and card
        // C100001 must then hold 17500.
        await(() -> backend.first(backend.list("couponOrders"), "orderId", orderId).get("orderStatus").getAsInt() == 3);
        assertEquals(17500, backend.first(backend.list("cards"), "cardNo", "C100001").get("balance").getAsInt());
    }
}
