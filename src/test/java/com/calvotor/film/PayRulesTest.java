package com.calvotor.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotor.app.pay.activity.OrderPayActivity;
import com.calvotor.film.activity.DisablePromotionActivity;
import com.calvotor.film.activity.OrderCheckActivity;
import com.calvotor.film.activity.OrderDetailActivity;
import com.calvotor.film.activity.PromotionActivity;
import com.calvotor.person.activity.SelectCardActivity;
import com.calvotor.person.activity.SelectCouponActivity;
import com.mx.obrora.OrderVerificationDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import localbackend.TicketRoutes;

/**
 * The pay page's choices on a locked order of two 45-yuan seats, each made in the picker the page
 * opens: a coupon lowers the ticket price once the backend accepts it for the seats, and is spent by
 * the payment; a member card pays once the SMS code sent to the order's mobile is typed right, and its
 * balance is taken; a promotion sets the ticket price and keeps coupons out. A coupon spent meanwhile
 * and a card short of money are refused.
 */
public class PayRulesTest extends TicketTestBase {

    private OrderPayActivity pay;
    private String orderId;
    private Intent pickerIntent;

    private void openPayPage() throws Exception {
        orderId = lockSeats();
        pay = Robolectric.buildActivity(OrderPayActivity.class, new Intent().putExtra("order_id", orderId)).setup().get();
        RecyclerView methods = pay.findViewById(R.id.pay_type_recyclerView);
        await(() -> methods.getAdapter() != null && methods.getAdapter().getItemCount() == 3);
    }

    /** The picker that tapping the pay page's line opens, as the page starts it. */
    private <T extends Activity> T openPicker(int line, Class<T> type) throws Exception {
        pay.findViewById(line).performClick();
        pickerIntent = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), pickerIntent.getComponent().getClassName());
        T picker = Robolectric.buildActivity(type, pickerIntent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return picker;
    }

    /** The row of the picker's list at that position, laid out. */
    private static View row(Activity picker, int list, int position) {
        RecyclerView rows = picker.findViewById(list);
        layout(rows);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The closed picker's answer reaches the pay page. */
    private void answerFrom(Activity picker) throws Exception {
        await(picker::isFinishing);
        ShadowActivity shadow = shadowOf(picker);
        shadowOf(pay).receiveResult(pickerIntent, shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String total() {
        return ((TextView) pay.findViewById(R.id.total_price_value)).getText().toString();
    }

    /** Paid through the bank: the order's pending payment as the backend took it. */
    private void payThroughTheBank() throws Exception {
        RecyclerView methods = pay.findViewById(R.id.pay_type_recyclerView);
        methods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        methods.layout(0, 0, 1080, 1000);
        methods.findViewHolderForAdapterPosition(2).itemView.performClick();
        pay.findViewById(R.id.pay_btn).performClick();
        ShadowActivity shadow = shadowOf(pay);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
    }

    /** The coupon picker with coupon Q2001 (10 yuan off) checked for the order's seats. */
    private SelectCouponActivity checkCouponQ2001() throws Exception {
        SelectCouponActivity picker = openPicker(R.id.coupon_view, SelectCouponActivity.class);
        // the list's first row is its refresh header; Q2001 comes next
        row(picker, R.id.coupons_recycler, 1).findViewById(R.id.coupon_layout).performClick();
        // "取消选择" is offered once the backend lets the coupon be checked
        await(() -> picker.findViewById(R.id.tv_other).isEnabled());
        return picker;
    }

    @Test
    public void aCouponLowersTheTicketPriceAndIsSpentByThePayment() throws Exception {
        openPayPage();
        SelectCouponActivity picker = checkCouponQ2001();
        picker.findViewById(R.id.ok_btn).performClick();
        answerFrom(picker);
        assertEquals("80元", total());
        assertEquals("立减10元", ((TextView) pay.findViewById(R.id.tv_coupon_info)).getText().toString());

        payThroughTheBank();
        assertEquals(8000, order(orderId).get("realPay").getAsInt());
        assertTrue(backend.first(backend.list("coupons"), "couponId", "Q2001").get("used").getAsBoolean());

        // paid, the order's detail (through its check page) shows the 80 yuan paid, not the 90 before the coupon
        TicketRoutes.markPaid(backend, orderId);
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, 2010, null);
        Intent[] checkPage = new Intent[1];
        await(() -> (checkPage[0] = started(OrderCheckActivity.class)) != null);
        Robolectric.buildActivity(OrderCheckActivity.class, checkPage[0]).setup();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, started(OrderDetailActivity.class)).setup().get();
        TextView paid = detail.findViewById(R.id.textMoney);
        await(() -> paid.getText().length() > 0);
        assertEquals("80", paid.getText().toString());
    }

    @Test
    public void aMemberCardPaysTheOrderAfterAnSmsCode() throws Exception {
        openPayPage();
        SelectCardActivity picker = openPicker(R.id.card_pay_view, SelectCardActivity.class);
        row(picker, R.id.select_card_recycler, 0).performClick();
        answerFrom(picker);

        // the card covers the 90 yuan, so no other method is needed; the backend asks for an SMS code first
        pay.findViewById(R.id.pay_btn).performClick();
        // the code is typed once the page took in the answer (its check's context id) and shows the check
        await(() -> ShadowDialog.getLatestDialog() instanceof OrderVerificationDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog check = ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.et_verify_code)).setText("000000");
        check.findViewById(R.id.ok_btn).performClick();
        await(() -> "验证码错误".equals(toastText()));
        assertEquals(20000, backend.first(backend.list("cards"), "cardNo", "C100001").get("balance").getAsInt());

        ((EditText) check.findViewById(R.id.et_verify_code)).setText(lastInLog("card pay sms to 13800000000: (\\d+)"));
        check.findViewById(R.id.ok_btn).performClick();
        await(() -> order(orderId).get("orderStatus").getAsInt() == 3);
        assertEquals(11000, backend.first(backend.list("cards"), "cardNo", "C100001").get("balance").getAsInt());

        // the paid order goes on to its check page, which hands it to the order's detail page
        Intent[] checkPage = new Intent[1];
        await(() -> (checkPage[0] = started(OrderCheckActivity.class)) != null);
        OrderCheckActivity page = Robolectric.buildActivity(OrderCheckActivity.class, checkPage[0]).setup().get();
        Intent detail = started(OrderDetailActivity.class);
        assertEquals(orderId, detail.getStringExtra("order_id"));
        assertTrue(detail.getBooleanExtra("is_from_order_check", false));
        assertTrue(page.isFinishing());
    }

    /** The next screen of that class started since the last look, passing over the others. */
    private static Intent started(Class<?> screen) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    @Test
    public void aPromotionSetsTheTicketPriceAndKeepsCouponsOut() throws Exception {
        openPayPage();
        assertEquals("90元", total());
        PromotionActivity picker = openPicker(R.id.activity_view, PromotionActivity.class);
        // 周二特惠: 30 yuan a seat
        row(picker, R.id.promotion_recycler, 0).findViewById(R.id.coupon_layout).performClick();
        // its last row shows the promotions the order cannot take part in: another cinema's
        row(picker, R.id.promotion_recycler, 1).findViewById(R.id.promotion_title).performClick();
        DisablePromotionActivity others = Robolectric.buildActivity(DisablePromotionActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        RecyclerView otherRows = others.findViewById(R.id.promotion_recycler);
        await(() -> otherRows.getAdapter() != null && otherRows.getAdapter().getItemCount() == 1);
        picker.onBackPressed();
        answerFrom(picker);
        assertEquals("two seats at the promotion's 30 yuan", "60元", total());

        // a coupon would undo the promotion: the page asks first and opens no coupon picker
        while (shadowOf(pay).getNextStartedActivityForResult() != null) {
            // screens started before (the app's starts are recorded together)
        }
        pay.findViewById(R.id.coupon_view).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_content)).getText().toString().contains("不能同时使用"));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        assertEquals(null, shadowOf(pay).peekNextStartedActivityForResult());

        // paid through the bank, the order costs the promotion's price
        payThroughTheBank();
        assertEquals(6000, order(orderId).get("realPay").getAsInt());
    }

    @Test
    public void aPromotionCheckedAndUncheckedLeavesTheCouponAndItsLine() throws Exception {
        openPayPage();
        SelectCouponActivity coupons = checkCouponQ2001();
        coupons.findViewById(R.id.ok_btn).performClick();
        answerFrom(coupons);
        RecyclerView lines = pay.findViewById(R.id.pay_info_recyclerview);
        int shown = lines.getAdapter().getItemCount();

        // with a coupon in use the page asks before it opens the promotions
        pay.findViewById(R.id.activity_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        pickerIntent = shadowOf(pay).getNextStartedActivityForResult().intent;
        PromotionActivity picker = Robolectric.buildActivity(PromotionActivity.class, pickerIntent).setup().get();
        row(picker, R.id.promotion_recycler, 0).findViewById(R.id.coupon_layout).performClick();
        row(picker, R.id.promotion_recycler, 0).findViewById(R.id.coupon_layout).performClick();
        picker.onBackPressed();
        answerFrom(picker);
        assertEquals("80元", total());
        assertEquals(shown, lines.getAdapter().getItemCount());
    }

    @Test
    public void aCouponSpentMeanwhileIsRefusedAndThePickerStays() throws Exception {
        openPayPage();
        SelectCouponActivity picker = checkCouponQ2001();
        // spent on another order before the choice is confirmed
        backend.first(backend.list("coupons"), "couponId", "Q2001").addProperty("used", true);
        picker.findViewById(R.id.ok_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dlg_content) != null);
        assertEquals("所选优惠券已使用或已过期，请重新选择",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_content)).getText().toString());
        assertFalse(picker.isFinishing());
        assertEquals("90元", total());
    }

    @Test
    public void aCardShortOfMoneyIsRefusedAndKeepsItsBalance() throws Exception {
        openPayPage();
        SelectCardActivity picker = openPicker(R.id.card_pay_view, SelectCardActivity.class);
        row(picker, R.id.select_card_recycler, 0).performClick();
        answerFrom(picker);
        // spent elsewhere after the pay page listed it
        backend.first(backend.list("cards"), "cardNo", "C100001").addProperty("balance", 5000);

        pay.findViewById(R.id.pay_btn).performClick();
        await(() -> "储值卡余额不足".equals(toastText()));
        assertEquals(5000, backend.first(backend.list("cards"), "cardNo", "C100001").get("balance").getAsInt());
        assertEquals(1, order(orderId).get("orderStatus").getAsInt());
    }
}
