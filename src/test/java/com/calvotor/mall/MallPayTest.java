/*
 * Pays a snack order on the mall pay page and checks the backend's order, card balance and snack
 * coupon afterwards. snackOrder creates an unpaid 25 yuan order and payPage opens the page as the
 * app does; chooseCard and the coupon page are started for a result and their results are fed back
 * to the pay page. Tests cover paying by card alone, a coupon lowering what the channel is asked
 * with the card then paying instead, a card short of the amount, and, through the routes directly,
 * pending channel payments, cancel and timeout.
 */
package com.calvotor.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.mall.activity.OrderDetailMallActivity;
import com.calvotor.mall.activity.SelectSnackCouponActivity;
import com.calvotor.mall.adapter.SnackCouponAdapter;
import com.calvotor.pay.activity.OrderPayMallActivity;
import com.calvotor.person.activity.SelectCardActivity;
import com.calvotor.person.AccountTestBase;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.google.gson.JsonObject;
import com.mx.sellebex.AppConstants;
import com.mx.taltatia.Pay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import localbackend.MallOrderRoutes;

/** Paying a snack order on the mall pay page, its detail, choosing snack coupons there, and the rules they rest on. */
public class MallPayTest extends AccountTestBase {

    /**
     * Kept after the first snackOrder, so later calls in the same test reuse one sign-in and one
     * token.
     */
    private String token;

    /** A snack cart's order of one large popcorn (25 yuan) in cinema 1001, unpaid. */
    private String snackOrder() {
        if (token == null) token = signIn("13800000000").getToken();
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getCinemaIdKey(), "1001");
        // create_order with only a snack item makes an unpaid mall order: snack 301, one of them,
        // at a unit price of 2500.
        return answer("/order/create_order.api", "token", token,
                "snack", "[{\"snackId\":\"301\",\"snackNum\":1,\"unitPrice\":2500}]").get("orderId").getAsString();
    }

    /**
     * Snack orders are looked up in the backend's couponOrders list, where these tests find them.
     */
    private JsonObject order(String orderId) {
        return backend.first(backend.list("couponOrders"), "orderId", orderId);
    }

    private JsonObject card() {
        return backend.first(backend.list("cards"), "cardNo", "C100001");
    }

    /** The pay page as the program opens it for an unpaid mall order (the cart and the order list call this). */
    private OrderPayMallActivity payPage(String orderId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Pay.INSTANCE.gotoOrderPayByCouponsPage(host, orderId);
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        OrderPayMallActivity pay = Robolectric.buildActivity(OrderPayMallActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The page counts as ready once it shows the 25 yuan total and one usable card.
        await(() -> "25元".equals(text(pay, R.id.total_price_value)) && "1张可用".equals(text(pay, R.id.tv_payment_card_desc)));
        return pay;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The user's card chosen on the card page the pay page opens, and handed back. */
    private void chooseCard(OrderPayMallActivity pay) throws Exception {
        pay.findViewById(R.id.tv_payment_card_desc).performClick();
        // The card page was started for a result; its intent is kept so receiveResult can answer
        // that request.
        ShadowActivity.IntentForResult toCards = shadowOf(pay).getNextStartedActivityForResult();
        SelectCardActivity cards = Robolectric.buildActivity(SelectCardActivity.class, toCards.intent).setup().get();
        firstRow(cards.findViewById(R.id.select_card_recycler)).performClick();
        // Going back finishes the card page with its result, whose code and intent receiveResult
        // then delivers to the pay page.
        cards.onBackPressed();
        shadowOf(pay).receiveResult(toCards.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
    }

    private static View firstRow(RecyclerView list) throws Exception {
        // Each poll measures and lays the list out so rows bind as soon as its data arrives.
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 3000);
            return list.getChildCount() > 0;
        });
        return list.getChildAt(0);
    }

    @Test
    public void memberCardPaysTheWholeOrder() throws Exception {
        String orderId = snackOrder();
        OrderPayMallActivity pay = payPage(orderId);
        assertTrue(com.calvotor.app.ProgramStart.texts(pay.getWindow().getDecorView()).contains("爆米花(大)"));
        chooseCard(pay);
        // With the card covering the whole order, the channel list is hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.pay_type_recyclerView).getVisibility());
        pay.findViewById(R.id.pay_btn).performClick();
        // paid by the card alone, the page moves on to its result, the bought order's detail
        await(pay::isFinishing);
        assertEquals(3, order(orderId).get("orderStatus").getAsInt());
        // 17500 is the card's 20000, which the last test shows it returns to, less the 2500 order.
        assertEquals(17500, card().get("balance").getAsInt());
        Intent result;
        // Skips any other pages the pay page started until the order detail's intent comes up.
        do {
            result = shadowOf(pay).getNextStartedActivity();
        } while (!OrderDetailMallActivity.class.getName().equals(result.getComponent().getClassName()));
        OrderDetailMallActivity detail = Robolectric.buildActivity(OrderDetailMallActivity.class, result).setup().get();
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter() != null);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        assertEquals("待取票", ((TextView) rows.findViewById(R.id.tv_order_status)).getText().toString());
        // The expected code is orderId × 7919 mod 100000000, zero-padded to eight digits; an
        // orderId of 5 gives 39595, shown as 00039595. Spaces in the shown code are removed before
        // comparing.
        String code = String.format("%08d", Long.parseLong(orderId) * 7919 % 100000000);
        assertEquals(code, ((TextView) rows.findViewById(R.id.tv_goods_code)).getText().toString().replace(" ", ""));
        assertNotNull(((ImageView) rows.findViewById(R.id.iv_bar_code)).getDrawable());
        assertEquals("¥25", ((TextView) rows.findViewById(R.id.tv_totol_price)).getText().toString());
        // A deadline showing 1970 would mean a zero timestamp, so this checks a real one was
        // given.
        assertFalse(((TextView) rows.findViewById(R.id.tv_deadline)).getText().toString().contains("1970"));
        // its save button keeps the code's picture
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_save).getVisibility());
        // The save route answers mBizCode 0 for this paid order.
        assertEquals(0, answer("/order/save_order.api", "token", token, "orderId", orderId).get("mBizCode").getAsInt());
    }

    @Test
    public void snackCouponChosenOnThePayPageTakesItsValueOffWhatTheChannelIsAsked() throws Exception {
        String orderId = snackOrder();
        OrderPayMallActivity pay = payPage(orderId);
        await(() -> "1张可用".equals(text(pay, R.id.tv_privilege_snack_desc)));
        pay.findViewById(R.id.tv_privilege_snack_desc).performClick();
        ShadowActivity.IntentForResult toCoupons = shadowOf(pay).getNextStartedActivityForResult();
        SelectSnackCouponActivity coupons = Robolectric.buildActivity(SelectSnackCouponActivity.class, toCoupons.intent).setup().get();
        RecyclerView list = coupons.findViewById(R.id.coupons_recycler);
        firstRow(list);
        assertEquals("爆米花立减5元", ((TextView) list.findViewById(R.id.coupon_name)).getText().toString());
        list.findViewById(R.id.coupon_layout).performClick();
        // 2000 is the 2500 order less the coupon's 500.
        await(() -> ((SnackCouponAdapter) list.getAdapter()).getPrice() == 2000);
        coupons.findViewById(R.id.arl_btn).performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(pay).receiveResult(toCoupons.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("20元", text(pay, R.id.total_price_value));

        firstRow(pay.findViewById(R.id.pay_type_recyclerView)).performClick();
        pay.findViewById(R.id.pay_btn).performClick();
        await(() -> order(orderId).has("_payment"));
        // The channel is asked only the 2000 left after coupon S3001, and the order stays unpaid
        // at 1.
        assertEquals(2000, order(orderId).getAsJsonObject("_payment").get("channelPays").getAsInt());
        assertEquals("S3001", order(orderId).getAsJsonObject("_payment").get("coupons").getAsString());
        assertEquals(1, order(orderId).get("orderStatus").getAsInt());

        // that payment not finished, the card pays the order instead, in its place
        chooseCard(pay);
        pay.findViewById(R.id.pay_btn).performClick();
        await(() -> order(orderId).get("orderStatus").getAsInt() == 3);
        // The card's payment replaces the channel's: 2000 on the card, 0 on the channel, and the
        // balance goes 20000 − 2000 = 18000.
        assertEquals(2000, order(orderId).getAsJsonObject("_payment").get("cardPays").getAsInt());
        assertEquals(0, order(orderId).getAsJsonObject("_payment").get("channelPays").getAsInt());
        assertEquals(18000, card().get("balance").getAsInt());
    }

    @Test
    public void aCardShortOfTheAmountIsRefusedAndTakesNothing() throws Exception {
        String orderId = snackOrder();
        OrderPayMallActivity pay = payPage(orderId);
        chooseCard(pay);
        // The balance drops to 1000 after the card is chosen, below the 2500 order.
        card().addProperty("balance", 1000);
        pay.findViewById(R.id.pay_btn).performClick();
        await(() -> "储值卡余额不足".equals(toastText()));
        assertEquals(1000, card().get("balance").getAsInt());
        assertFalse(order(orderId).has("_payment"));
        assertEquals(1, order(orderId).get("orderStatus").getAsInt());
    }

    /** A channel's payment stays pending until a test marks it; cancelling or running out of time gives the card and coupons back. */
    @Test
    public void pendingPaymentsEndPaidOnlyByATestAndAreGivenBackOnCancelOrTimeout() throws Exception {
        String orderId = snackOrder();
        // The request splits the 2500 order: 500 from voucher S3001, 1000 from card C100001 and
        // 1000 from channel type 1.
        String request = "{\"orderId\":\"%s\",\"snackVoucher\":{\"vouchers\":\"S3001\",\"discountPrice\":500},"
                + "\"cardPayment\":{\"cardNumber\":\"C100001\",\"paymentPrice\":1000},"
                + "\"externalPayment\":{\"paymentType\":1,\"paymentPrice\":1000}}";
        assertEquals(0, answer("/order/go_pay.api", "token", token, "requestInfo", String.format(request, orderId)).get("bizCode").getAsInt());
        // The card part is taken at once (20000 to 19000), while is_pay reports 10 because the
        // channel part is still pending.
        assertEquals(19000, card().get("balance").getAsInt());
        assertEquals(10, answer("/order/is_pay.api", "orderId", orderId).get("status").getAsInt());
        // Cancelling returns the 1000 to the card and marks S3001 unused again.
        assertEquals(0, answer("/coupon/sale/cancelorder.api", "token", token, "orderId", orderId).get("bizCode").getAsInt());
        assertEquals(20000, card().get("balance").getAsInt());
        assertFalse(backend.first(backend.list("snackCoupons"), "code", "S3001").get("used").getAsBoolean());

        String late = snackOrder();
        assertEquals(0, answer("/order/go_pay.api", "token", token, "requestInfo", String.format(request, late)).get("bizCode").getAsInt());
        // Only markPaid moves the pending order to is_pay status 20.
        MallOrderRoutes.markPaid(backend, late);
        assertEquals(20, answer("/order/is_pay.api", "orderId", late).get("status").getAsInt());

        String expired = snackOrder();
        // An expiry already past makes the pay request fail: a toast, no page started, and the
        // order set to 5.
        order(expired).addProperty("payExpireTime", System.currentTimeMillis() - 1000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Pay.INSTANCE.gotoOrderPayByCouponsPage(host, expired);
        await(() -> "订单已失效".equals(toastText()));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(5, order(expired).get("orderStatus").getAsInt());
    }
}
