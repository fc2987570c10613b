/*
 * Drives the coupon package pages of cinema 1001 against the local backend and checks what each
 * step leaves in the backend's couponActivities and couponOrders lists. One path goes from the
 * package list to a package's detail, orders within the per-user limit and the server's stock, and
 * reaches its pay page. Other tests call the sale routes directly through answer to pin the rules
 * the pages rest on: a payment at the wrong price is refused, a channel payment stays pending
 * until markPaid, a waiting payment is polled until time runs out, and only the asked cinema's
 * packages are sold.
 */
package com.calvotor.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.mall.activity.CouponDetailActivity;
import com.calvotor.mall.activity.CouponsActivity;
import com.calvotor.pay.activity.BuyCouponsActivity;
import com.calvotor.person.AccountTestBase;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mx.sellebex.AppConstants;
import com.mx.taltatia.PageNavigator;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import localbackend.MallOrderRoutes;

/** The coupon packages of the cinema, one package's detail, ordering it and its pay page. */
public class CouponsTest extends AccountTestBase {

    /**
     * Returns the backend's own stored package object with that activityId, so a property added
     * here is what later requests read, as the stock changes in these tests show.
     */
    private JsonObject activity(String id) {
        return backend.first(backend.list("couponActivities"), "activityId", id);
    }

    /** The cinema's package list, its first package tapped. */
    private CouponsActivity tapTheFirstPackage() throws Exception {
        signIn("13800000000");
        // Cinema 1001 goes into the prefs as well as onto the list page's intent below, so the
        // list shown is that cinema's packages.
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getCinemaIdKey(), "1001");
        Intent toList = new Intent().putExtra(AppConstants.INSTANCE.getCinemaIdKey(), "1001");
        CouponsActivity list = Robolectric.buildActivity(CouponsActivity.class, toList).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // layout always returns false, so the condition holds only once a row's name view exists;
        // until then each poll measures and lays the list out, so the RecyclerView can bind its
        // rows.
        await(() -> rows.findViewById(R.id.tv_name) != null || layout(rows));
        ((View) rows.findViewById(R.id.tv_name).getParent()).performClick();
        return list;
    }

    @Test
    public void listsTheCinemasPackagesAndOrdersOneWithinTheLimit() throws Exception {
        CouponsActivity list = tapTheFirstPackage();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals("观影券", ((TextView) rows.findViewById(R.id.tv_name)).getText().toString());

        // The intent the row click started is used as is, so the detail page opens with exactly
        // what the list handed it.
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, toDetail).setup().get();
        View items = detail.findViewById(R.id.couponItemView);
        // The scroll view becoming visible is the sign that the detail has loaded from the server.
        await(() -> detail.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("剩余50份", ((TextView) detail.findViewById(R.id.tv_remaining)).getText().toString());
        assertNotNull(items);
        // the limit is 3, one is bought already: the counter stops at 2
        View plus = ((android.view.ViewGroup) detail.findViewById(R.id.counterView)).getChildAt(2);
        plus.performClick();
        plus.performClick();
        detail.findViewById(R.id.tv_buy_now).performClick();
        // The seed already holds one coupon order, the one bought before, so a size of 2 means the
        // new order exists and index 1 is it.
        await(() -> backend.list("couponOrders").size() == 2);
        JsonObject order = backend.list("couponOrders").get(1).getAsJsonObject();
        assertEquals(1, order.get("orderStatus").getAsInt());
        // 6000 is 2 × 3000, and the stock shown as 50 drops to 48 by the 2 packages ordered.
        assertEquals(6000, order.get("amount").getAsInt());
        assertEquals(48, activity("601").get("inventoryQuantity").getAsInt());

        // the pay page shows the order; paying through a channel leaves it unpaid
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        BuyCouponsActivity pay = Robolectric.buildActivity(BuyCouponsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        await(() -> "观影券".equals(((TextView) pay.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("60元", ((TextView) pay.findViewById(R.id.total_price)).getText().toString());
        // two packages of two coupons each
        assertEquals(" 4 ", ((TextView) pay.findViewById(R.id.tv_count)).getText().toString());
        RecyclerView methods = pay.findViewById(R.id.pay_method_recycler);
        await(() -> methods.getChildCount() > 0 || layout(methods));
        // The first pay method row is picked before pay_now is pressed.
        methods.getChildAt(0).performClick();
        pay.findViewById(R.id.pay_now).performClick();
        // order is the backend's stored object, so _payment appearing on it shows the pay request
        // arrived; orderStatus still 1 means a channel payment alone does not complete the order.
        await(() -> order.has("_payment"));
        assertEquals(6000, order.getAsJsonObject("_payment").get("channelPays").getAsInt());
        assertEquals(1, order.get("orderStatus").getAsInt());
    }

    /** The stock the detail page gets from the server, not the list's, bounds how many can be picked. */
    @Test
    public void detailPicksNoMoreThanTheStockTheServerGives() throws Exception {
        CouponsActivity list = tapTheFirstPackage();
        // Stock is cut to 1 after the list has loaded but before the detail page opens, so only
        // the detail's own request can see it.
        activity("601").addProperty("inventoryQuantity", 1);
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> "剩余1份".equals(((TextView) detail.findViewById(R.id.tv_remaining)).getText().toString()));
        View plus = ((android.view.ViewGroup) detail.findViewById(R.id.counterView)).getChildAt(2);
        plus.performClick();
        plus.performClick();
        detail.findViewById(R.id.tv_buy_now).performClick();
        await(() -> backend.list("couponOrders").size() == 2);
        // Two presses still order a single package, 3000, because the server's stock of 1 caps the
        // counter.
        assertEquals(3000, backend.list("couponOrders").get(1).getAsJsonObject().get("amount").getAsInt());
    }

    /** A package order is paid for its amount only, once; only a test marks the channel's payment done. */
    @Test
    public void packagePaymentTakesTheOrdersAmountOnceAndOnlyATestMarksItPaid() {
        // The signed-in account's token is passed with each sale request, as the app's own
        // requests would carry it.
        String token = signIn("13800000000").getToken();
        String orderId = answer("/coupon/sale/order.api", "token", token, "cinemaId", "1001",
                "goodsItems", "[{\"goodsId\":601,\"quantity\":1}]").get("data").getAsString();
        // A payment of 100 against the order's 3000 is refused with bizCode 3003, while the exact
        // 3000 on the next line gets a paymentId.
        assertEquals(3003, answer("/coupon/sale/payment.api", "token", token, "orderId", orderId, "paymentPrice", "100").get("bizCode").getAsInt());
        String paymentId = answer("/coupon/sale/payment.api", "token", token, "orderId", orderId, "paymentPrice", "3000").get("paymentId").getAsString();
        // Before markPaid the payment is waiting (status 1) with the channel's prepay data already
        // given, and the order is still unpaid (lastStatus 1).
        JsonObject status = answer("/coupon/sale/payment_status.api", "orderId", orderId, "paymentId", paymentId).getAsJsonObject("paymentInfo");
        assertEquals(1, status.get("paymentStatus").getAsInt());
        assertTrue(status.getAsJsonObject("paymentJson").has("prepayParams"));
        assertEquals(1, answer("/coupon/sale/order_status.api", "orderId", orderId).get("lastStatus").getAsInt());

        // markPaid on the backend turns the payment to 2 and the order to 3; after that, a second
        // payment for the same order is refused with 3002.
        MallOrderRoutes.markPaid(backend, orderId);
        assertEquals(2, answer("/coupon/sale/payment_status.api", "orderId", orderId, "paymentId", paymentId)
                .getAsJsonObject("paymentInfo").get("paymentStatus").getAsInt());
        assertEquals(3, answer("/coupon/sale/order_status.api", "orderId", orderId).get("lastStatus").getAsInt());
        assertEquals(3002, answer("/coupon/sale/payment.api", "token", token, "orderId", orderId, "paymentPrice", "3000").get("bizCode").getAsInt());
    }

    /** A payment the server still calls waiting, its channel's data already given, is asked after until its time is over. */
    @Test
    public void aPaymentStillWaitingWithItsDataIsAskedAfterUntilItsTimeIsOver() throws Exception {
        String token = signIn("13800000000").getToken();
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getCinemaIdKey(), "1001");
        String orderId = answer("/coupon/sale/order.api", "token", token, "cinemaId", "1001",
                "goodsItems", "[{\"goodsId\":601,\"quantity\":1}]").get("data").getAsString();
        JsonObject order = backend.first(backend.list("couponOrders"), "orderId", orderId);
        // The value set here is watched below: its falling under 999 is taken as the page having
        // asked about the payment again after the first answer.
        order.addProperty("payWaits", 1000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the pay page the way other pages do, through PageNavigator with the order id and
        // 3000, and builds it from the intent that call started.
        PageNavigator.INSTANCE.gotoPayPage(host, orderId, 3000);
        BuyCouponsActivity pay = Robolectric.buildActivity(BuyCouponsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView methods = pay.findViewById(R.id.pay_method_recycler);
        await(() -> methods.getChildCount() > 0 || layout(methods));
        methods.getChildAt(0).performClick();
        pay.findViewById(R.id.pay_now).performClick();
        // asked again after the first answer
        await(() -> order.get("payWaits").getAsInt() < 999);

        // the pay time (3 s) runs out while the server still says waiting
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> "支付超时，请重新购买".equals(toastText()));
    }

    /**
     * Measures and lays the list out so its rows get bound; returning false lets it sit after ||
     * in an await condition, which then depends only on the test to its left.
     */
    private static boolean layout(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return false;
    }

    @Test
    public void sellsOnlyTheCinemasPackagesAndNoMoreThanItsLimitAndStock() throws Exception {
        // Asked for cinema 1002, the list holds only package 602, so 601 belongs to cinema 1001
        // alone.
        JsonArray other = answer("/coupon/sale/query_sale_activity_list.api", "cinemaId", "1002").getAsJsonArray("activityList");
        assertEquals(1, other.size());
        assertEquals("602", other.get(0).getAsJsonObject().get("activityId").getAsString());
        String items = "[{\"goodsId\":601,\"quantity\":3}]";
        // Without a token the order route answers 401 before any limit is checked.
        assertEquals(401, answer("/coupon/sale/order.api", "cinemaId", "1001", "goodsItems", items).get("bizCode").getAsInt());
        String token = signIn("13800000000").getToken();
        // one of the three is bought already
        assertEquals(2, answer("/coupon/sale/query_activity_details.api", "token", token, "activityId", "601").get("canBuy").getAsInt());
        // Three packages against the 2 the limit still allows are refused with 3002.
        assertEquals(3002, answer("/coupon/sale/order.api", "token", token, "cinemaId", "1001", "goodsItems", items).get("bizCode").getAsInt());
        // With the stock cut to 1, even 2 packages, within the limit, are refused with 3002; 1
        // package passes with bizCode 0.
        activity("601").addProperty("inventoryQuantity", 1);
        assertEquals(3002, answer("/coupon/sale/order.api", "token", token, "cinemaId", "1001",
                "goodsItems", "[{\"goodsId\":601,\"quantity\":2}]").get("bizCode").getAsInt());
        assertEquals(0, answer("/coupon/sale/order.api", "token", token, "cinemaId", "1001",
                "goodsItems", "[{\"goodsId\":601,\"quantity\":1}]").get("bizCode").getAsInt());
    }
}
