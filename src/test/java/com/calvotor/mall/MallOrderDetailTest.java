/*
 * Opens the detail pages of a seeded mall order and a seeded coupon package order, signed in
 * through the base class, and checks what they show and what a refund asked from the page does to
 * the stored order. The last test calls the coupon sale routes directly to pin the codes the
 * server gives for a cancel or refund out of turn, for another user's order and for a request with
 * no token.
 */
package com.calvotor.mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.mall.activity.CouponOrderDetailActivity;
import com.calvotor.mall.activity.OrderDetailMallActivity;
import com.calvotor.person.AccountTestBase;
import com.google.gson.JsonObject;
import com.mx.obrora.CustomAlertDlg;
import com.mx.sellebex.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A mall order's detail, and a coupon package order's detail with its refund. */
public class MallOrderDetailTest extends AccountTestBase {

    /**
     * Both detail pages are started with only this extra, the order id under the key AppConstants
     * gives.
     */
    private static Intent order(String orderId) {
        return new Intent().putExtra(AppConstants.INSTANCE.getOrderIdKey(), orderId);
    }

    /**
     * Returns the backend's stored coupon order, so properties changed here are what the next
     * requests read.
     */
    private JsonObject couponOrder(String orderId) {
        return backend.first(backend.list("couponOrders"), "orderId", orderId);
    }

    @Test
    public void showsAGoodsOrderWithItsSnacks() throws Exception {
        signIn("13800000000");
        OrderDetailMallActivity page = Robolectric.buildActivity(OrderDetailMallActivity.class, order("3002")).setup().get();
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        // Eight adapter items mean the order has loaded; the measure and layout that follow make
        // the RecyclerView bind its rows so their views can be found.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 8);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        assertEquals("订单号：3002", ((TextView) rows.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals("爆米花", ((TextView) rows.findViewById(R.id.tv_snack_name)).getText().toString());
        // For this order the save button stays hidden, unlike the paid snack order in MallPayTest,
        // whose detail shows it.
        assertEquals(View.GONE, page.findViewById(R.id.btn_save).getVisibility());
    }

    @Test
    public void showsACouponOrderAndAsksItsRefund() throws Exception {
        signIn("13800000000");
        CouponOrderDetailActivity page = Robolectric.buildActivity(CouponOrderDetailActivity.class, order("4001")).setup().get();
        TextView status = page.findViewById(R.id.tv_order_status);
        await(() -> status.getText().length() > 0);
        assertEquals("购买成功", status.getText().toString());
        assertEquals("订单号：4001", ((TextView) page.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals(" 2 ", ((TextView) page.findViewById(R.id.tv_count)).getText().toString());

        // Tapping the hint text opens a CustomAlertDlg; confirming it moves the shown status to
        // 退款中 and the stored order to status 7.
        page.findViewById(R.id.tv_hint_text).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDlg);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        await(() -> "退款中".equals(status.getText().toString()));
        assertEquals(7, couponOrder("4001").get("orderStatus").getAsInt());
    }

    @Test
    public void refusesCancelOrRefundOutOfTurnAndOthersOrders() throws Exception {
        String token = signIn("13800000000").getToken();
        // a bought order cannot be cancelled, nor refunded with another count
        assertEquals(3002, answer("/coupon/sale/cancelorder.api", "token", token, "orderId", "4001").get("bizCode").getAsInt());
        assertEquals(3002, answer("/coupon/sale/refundorder.api", "token", token, "orderId", "4001", "goodsId", "601",
                "count", "2").get("bizCode").getAsInt());
        // Both refusals leave the stored order bought, at status 3.
        assertEquals(3, couponOrder("4001").get("orderStatus").getAsInt());
        // an unpaid one is cancelled once, then no more
        couponOrder("4001").addProperty("orderStatus", 1);
        couponOrder("4001").addProperty("payExpireTime", System.currentTimeMillis() + 60000);
        assertEquals(0, answer("/coupon/sale/cancelorder.api", "token", token, "orderId", "4001").get("bizCode").getAsInt());
        assertEquals(3002, answer("/coupon/sale/cancelorder.api", "token", token, "orderId", "4001").get("bizCode").getAsInt());
        // another user's order, or nobody signed in
        couponOrder("4001").addProperty("userId", "u9");
        assertEquals(3001, answer("/coupon/sale/query_coupon_sale_order_detail.api", "token", token, "orderId", "4001")
                .get("bizCode").getAsInt());
        assertEquals(401, answer("/coupon/sale/query_coupon_sale_order_detail.api", "orderId", "4001").get("bizCode").getAsInt());
    }
}
