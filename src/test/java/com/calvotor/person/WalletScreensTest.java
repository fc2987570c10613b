package com.calvotor.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvotor.app.pay.activity.ChargeMemberCardActivity;
import com.calvotor.person.activity.ChargeCardCompleteActivity;
import com.calvotor.person.activity.MemberCardDetailActivity;
import com.calvotor.person.activity.MyWalletActivity;
import com.calvotor.person.activity.ScanActivity;
import com.dravenix.kotlinframe.base.BaseActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mx.obrora.AddCouponView;
import com.mx.sellebex.AppConstants;

import org.junit.Test;

import java.lang.reflect.Method;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import localbackend.WalletRoutes;

/** E1 wallet, E2 card detail, E4 recharge and E8 scan-to-add: the wallet's screens against the backend. */
public class WalletScreensTest extends AccountTestBase {

    /** A page holding the coupon row as the coupon choice holds it: started, so a scan reaches it. */
    public static class CouponHost extends BaseActivity {
        AddCouponView addView;

        @Override
        protected void createView(Bundle savedInstanceState) {
            addView = new AddCouponView(this);
            setContentView(addView);
            addView.start();
        }
    }

    /** Whether a text view under the view shows exactly that text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String owner(String couponId) {
        return backend.first(backend.list("coupons"), "couponId", couponId).get("userId").getAsString();
    }

    @Test
    public void theWalletListsTheUsersUsableCoupons() throws Exception {
        signIn("13800000000");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().visible().get();
        View root = wallet.getWindow().getDecorView();
        await(() -> shows(root, "立减10元"));
        assertFalse("an expired coupon stays off the list", shows(root, "爆米花券"));
    }

    @Test
    public void theCardDetailShowsTheCardAndTheCinemasItServes() throws Exception {
        signIn("13800000000");
        Intent intent = new Intent().putExtra(AppConstants.INSTANCE.getMEMBER_CARD_NO(), "C100001");
        MemberCardDetailActivity detail = Robolectric.buildActivity(MemberCardDetailActivity.class, intent).setup().visible().get();
        await(() -> "C100001".equals(text(detail, R.id.person_member_card_number)));
        assertEquals("储值卡", text(detail, R.id.person_member_card_name));
        assertEquals("¥200", text(detail, R.id.person_number_card_description2));
        RecyclerView cinemas = detail.findViewById(R.id.cinema_recyler);
        await(() -> cinemas.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aRechargeStaysUnpaidUntilPaidThenOpensTheCompletePage() throws Exception {
        signIn("13800000000");
        Intent intent = new Intent().putExtra("member_card_no", "C100001");
        ChargeMemberCardActivity charge = Robolectric.buildActivity(ChargeMemberCardActivity.class, intent).setup().visible().get();
        RecyclerView payMethods = charge.findViewById(R.id.pay_method_recycler);
        RecyclerView amounts = charge.findViewById(R.id.charge_price_recyclerView);
        await(() -> payMethods.getAdapter().getItemCount() > 0 && amounts.getAdapter().getItemCount() == 3);
        payMethods.measure(0, 0);
        payMethods.layout(0, 0, 1000, 1000);
        payMethods.getChildAt(0).performClick();
        charge.findViewById(R.id.charge_pay_now).performClick();
        await(() -> backend.list("rechargeOrders").size() == 1);
        JsonObject order = backend.list("rechargeOrders").get(0).getAsJsonObject();
        assertEquals(10000, order.get("amount").getAsInt());
        assertEquals(20000, backend.first(backend.list("cards"), "cardNo", "C100001").get("balance").getAsInt());

        WalletRoutes.markRechargePaid(backend, order.get("order_id").getAsLong());
        // the pay page answers 2010 once paid
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(charge, 0, 2010, null);
        await(() -> {
            Intent next = shadowOf(charge).peekNextStartedActivity();
            return next != null && ChargeCardCompleteActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(shadowOf(charge).getNextStartedActivity().getBooleanExtra("member_Card_charge_success", false));
        assertEquals(30000, backend.first(backend.list("cards"), "cardNo", "C100001").get("balance").getAsInt());
    }

    @Test
    public void aScannedCouponNumberIsBoundToTheUser() throws Exception {
        signIn("13800000000");
        Robolectric.buildActivity(CouponHost.class).setup();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.handleDecode(new Result("Q2002", null, null, BarcodeFormat.QR_CODE));
        assertTrue(scan.isFinishing());
        await(() -> "u1".equals(owner("Q2002")));
    }

    @Test
    public void aCouponNumberBindsOnlyOnceAndOnlyWhenItExists() throws Exception {
        signIn("13800000000");
        CouponHost host = Robolectric.buildActivity(CouponHost.class).setup().get();
        input(host).setText("Q9999");
        host.addView.getChildAt(2).performClick();
        await(() -> "券号不存在".equals(ShadowToast.getTextOfLatestToast()));

        backend.first(backend.list("coupons"), "couponId", "Q2002").addProperty("userId", "u2");
        input(host).setText("Q2002");
        host.addView.getChildAt(2).performClick();
        await(() -> "优惠券已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("u2", owner("Q2002"));
    }

    private static TextView input(CouponHost host) {
        return (TextView) host.addView.getChildAt(0);
    }

    @Test
    public void aCardThatIsNotTheUsersShowsTheFailedPage() throws Exception {
        signIn("13900000009");
        Intent intent = new Intent().putExtra(AppConstants.INSTANCE.getMEMBER_CARD_NO(), "C100001");
        MemberCardDetailActivity detail = Robolectric.buildActivity(MemberCardDetailActivity.class, intent).setup().visible().get();
        await(() -> detail.findViewById(R.id.loading_data_fail).getVisibility() == View.VISIBLE);
        assertEquals("", text(detail, R.id.person_member_card_number));
    }
}
