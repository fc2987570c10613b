package com.calvotor.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotor.app.pay.activity.OrderPayActivity;
import com.calvotor.app.pay.presenter.PayDataModel;
import com.mx.welnedor.PromotionViewBean;
import com.mx.welnedor.SelectCardViewBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;

/**
 * The pay page's choices on a locked order of two 45-yuan seats: a member card pays once the SMS code
 * sent to the order's mobile is typed right, and its balance is taken; a promotion sets the ticket
 * price, keeps coupons out, and is what the order costs when paid.
 */
public class PayRulesTest extends TicketTestBase {

    private OrderPayActivity pay;
    private String orderId;

    private void openPayPage() throws Exception {
        orderId = lockSeats();
        pay = Robolectric.buildActivity(OrderPayActivity.class, new Intent().putExtra("order_id", orderId)).setup().get();
        RecyclerView methods = pay.findViewById(R.id.pay_type_recyclerView);
        await(() -> methods.getAdapter() != null && methods.getAdapter().getItemCount() == 3);
    }

    /** What the page holds for its pickers (the card and promotion pickers are screens still missing). */
    private PayDataModel payData() {
        return ReflectionHelpers.getField(pay, "payData");
    }

    /** The page gets the picker's answer. */
    private void answer(int resultCode, Intent data) {
        ReflectionHelpers.callInstanceMethod(pay, "onActivityResult", ClassParameter.from(int.class, 1992),
                ClassParameter.from(int.class, resultCode), ClassParameter.from(Intent.class, data));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String total() {
        return ((TextView) pay.findViewById(R.id.total_price_value)).getText().toString();
    }

    @Test
    public void aMemberCardPaysTheOrderAfterAnSmsCode() throws Exception {
        openPayPage();
        ArrayList<SelectCardViewBean> cards = payData().getCards();
        assertEquals(1, cards.size());
        cards.get(0).setSelect(true);
        answer(1993, new Intent().putExtra("key_cards", cards).putExtra("pay_card_select", cards.get(0)));

        // the card covers the 90 yuan, so no other method is needed; the backend asks for an SMS code first
        pay.findViewById(R.id.pay_btn).performClick();
        await(() -> backend.log().stream().anyMatch(l -> l.startsWith("card pay sms")));
        Dialog check = ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.et_verify_code)).setText("000000");
        check.findViewById(R.id.ok_btn).performClick();
        await(() -> "验证码错误".equals(toastText()));
        assertEquals(20000, backend.first(backend.list("cards"), "cardNo", "C100001").get("balance").getAsInt());

        ((EditText) check.findViewById(R.id.et_verify_code)).setText(lastInLog("card pay sms to 13800000000: (\\d+)"));
        check.findViewById(R.id.ok_btn).performClick();
        await(() -> order(orderId).get("orderStatus").getAsInt() == 3);
        assertEquals(11000, backend.first(backend.list("cards"), "cardNo", "C100001").get("balance").getAsInt());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPromotionSetsTheTicketPriceAndKeepsCouponsOut() throws Exception {
        openPayPage();
        assertEquals("90元", total());
        ArrayList<PromotionViewBean> promotions = payData().getPromotions();
        PromotionViewBean tuesday = null;
        for (PromotionViewBean p : promotions) if ("P100".equals(p.getCode())) tuesday = p;
        tuesday.setChecked(true);
        answer(1994, new Intent().putExtra("pay_coupon_is_changed", true)
                .putExtra("key_promotions", promotions).putExtra("pay_promotion_select", tuesday));
        assertEquals("two seats at the promotion's 30 yuan", "60元", total());

        // a coupon would undo the promotion: the page asks first and opens no coupon picker
        pay.findViewById(R.id.coupon_view).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_content)).getText().toString().contains("不能同时使用"));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();

        // paid through the bank, the order costs the promotion's price
        RecyclerView methods = pay.findViewById(R.id.pay_type_recyclerView);
        methods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        methods.layout(0, 0, 1080, 1000);
        methods.findViewHolderForAdapterPosition(2).itemView.performClick();
        pay.findViewById(R.id.pay_btn).performClick();
        ShadowActivity shadow = shadowOf(pay);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        assertEquals(6000, order(orderId).get("realPay").getAsInt());
    }
}
