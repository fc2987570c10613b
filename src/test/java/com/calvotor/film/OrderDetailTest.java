/*
 * Opens the order detail page three ways: with an order the tests buy, with the seed's order
 * through the Me tab's entry, and as if sent by the payment check. Each test waits for the
 * backend's answer to reach the page. It then checks the ticket code and QR image, the SMS resend
 * through the backend log, the share panel raised by a faked screenshot, or the market link behind
 * the rating dialog.
 */
package com.calvotor.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotor.film.activity.OrderDetailActivity;
import com.mx.obrora.MarketCommentDialog;
import com.mx.sellebex.AppConstants;
import com.mx.taltatia.Person;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A paid ticket order (bought here, or the seed's opened from the Me tab) shows its ticket code and QR, resends the code by SMS and offers to share a screenshot. */
public class OrderDetailTest extends TicketTestBase {

    /** The media store holding one screenshot, just taken. */
    static class Screenshots extends ContentProvider {
        /**
         * Reports the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query alike, whatever the uri, columns or filter, with one row holding a
         * screenshot path and its added time.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor shot = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.DATE_ADDED});
            // DATE_ADDED counts seconds, and the row gets one past the current second, so at 5000
            // ms it reads 6.
            shot.addRow(new Object[]{"/sdcard/Pictures/Screenshots/Screenshot_1.png", System.currentTimeMillis() / 1000 + 1});
            return shot;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void showsTheTicketCodeAndQrResendsTheSmsAndSharesAScreenshot() throws Exception {
        String orderId = paidOrder();
        // The code the backend issued: the first electronic code of the order's first sub-ticket.
        String code = order(orderId).getAsJsonArray("subTicketOrderInfo").get(0).getAsJsonObject()
                .getAsJsonArray("electronicCode").get(0).getAsString();

        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra(AppConstants.INSTANCE.getOrderIdKey(), orderId)).setup();
        OrderDetailActivity page = controller.get();
        TextView codeView = page.findViewById(R.id.exchange_code);
        await(() -> codeView.getText().length() > 0);
        // Spaces are stripped because the page may split the code into groups.
        assertEquals(code, codeView.getText().toString().replace(" ", ""));
        assertEquals(orderId, ((TextView) page.findViewById(R.id.textOrder)).getText().toString());
        ImageView qr = page.findViewById(R.id.order_qr_code_view);
        // The QR view holds a Boolean tag keyed by the app_name resource; it must be set and
        // false, and the view must show a bitmap.
        assertFalse((Boolean) qr.getTag(R.string.app_name));
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);

        View send = page.findViewById(R.id.sent_exchangeCode);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        // The backend logs each ticket SMS; the regex takes the digits after 取票码 from the last
        // matching log line, which must be the same code.
        assertEquals(code, lastInLog("ticket sms to 13800000000: .* 取票码 (\\d+)"));
        assertTrue(toastText().contains("13800000000"));

        // a screenshot taken while the page is in front brings up the share panel
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Screenshots());
        page.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSeedsPaidOrderOpensFromTheMeTabsNextShowReminder() throws Exception {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        // The Me tab's entry starts the order page; its intent is taken from the plain activity's
        // shadow.
        Person.INSTANCE.gotoOrderDetail(me, "3001");
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        TextView codeView = page.findViewById(R.id.exchange_code);
        await(() -> codeView.getText().length() > 0);
        // The seed order 3001 carries the code 20253001.
        assertEquals("20253001", codeView.getText().toString().replace(" ", ""));
        assertEquals("3001", ((TextView) page.findViewById(R.id.textOrder)).getText().toString());
    }

    /** Opened by the check page after paying, the page asks for a rating, and "go" opens the app's market page. */
    @Test
    public void afterPayingTheRatingPromptOpensTheMarketPage() throws Exception {
        // The flag marks the page as opened by the payment check, which brings up the rating
        // dialog.
        Intent check = new Intent().putExtra(AppConstants.INSTANCE.getOrderIdKey(), paidOrder())
                .putExtra(AppConstants.INSTANCE.isFromOrderCheckKey(), true);
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, check).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof MarketCommentDialog);
        while (shadowOf(page).getNextStartedActivity() != null) ;
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_market_go).performClick();
        Intent market = shadowOf(page).getNextStartedActivity();
        // The market link names this app's own package.
        assertEquals("market://details?id=" + page.getPackageName(), market.getDataString());
    }
}
