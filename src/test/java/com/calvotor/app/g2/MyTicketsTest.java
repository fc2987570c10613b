/*
 * Drives the member tab's ticket list and FilmTicketDetailActivity against a logged-in G2Loopback
 * server that knows one paid order, o1. The order JSON is built by order() each time a request is
 * answered, so it always reflects the current state and refundable fields. The refund endpoint
 * changes state only for o1, letting tests check whether a refund was asked for. The tests cover
 * opening a ticket by a real touch on the list and by the fragment's click handler, requesting a
 * refund, refusing one when the order is not refundable, and the resend button when a stored
 * countdown lies in the future.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotor.app.MainApp;
import com.calvotor.app.MemberActivity;
import com.calvotor.app.R;
import com.calvotor.app.assist.FilmTicketDetailActivity;
import com.calvotor.app.fragments.list.MyFilmTicketList;
import com.calvotor.app.util.DialogUtils;
import com.mirero.G2Loopback;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The member tab's ticket list shows the user's orders, a paid one opens its pickup code, and
 * asking for a refund moves the order to refunding on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class MyTicketsTest {

    private G2Loopback server;
    /**
     * The order's state string shown to the app; only a refund request for o1 changes it.
     */
    private String state = "未取票";
    /**
     * Goes into the isrefund field of the order JSON; one test sets it to 0 before the detail page
     * loads.
     */
    private int refundable = 1;

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        server.logIn();
        // The list answer echoes the uid request parameter into the order, while the detail answer
        // always uses uid "7".
        server.answer("/filmserver/user/order", p -> "{\"status\":0,\"count\":1,\"data\":[" + order(p.get("uid")) + "]}");
        server.answer("/filmserver/trade/orderdetail", p -> "{\"status\":0,\"order\":" + order("7")
                + ",\"productorder\":[],\"favorinfo\":[],\"favoractivityinfo\":[],\"cinemainfo\":{\"name\":\"影城\"},\"favoractivityvariable\":0}");
        server.answer("/filmserver/trade/refundorder", p -> {
            // A request for any other order id leaves the state as it was.
            state = "o1".equals(p.get("orderid")) ? "退票中" : state;
            return "{\"status\":0}";
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTapOnTheFirstTicketRowOpensThatTicket() throws Exception {
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class,
                MemberActivity.buildIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        G2Loopback.waitFor(() -> member.findViewById(R.id.refreshable_list) != null);
        ListView list = ((RefreshableListView) member.findViewById(R.id.refreshable_list)).getRefreshableView();
        G2Loopback.waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        // The touch point lies 10 px inside the list's right edge and halfway down the first row,
        // in screen coordinates; for example, a list at (0, 100), 480 px wide, with a row at top 0
        // and 80 px high gives (470, 140).
        float x = at[0] + list.getWidth() - 10, y = at[1] + row.getTop() + row.getHeight() / 2f;
        // Down and up are 50 ms apart, well under Android's default long-press timeout, so the
        // pair is treated as a tap.
        long now = 1000;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent opened = shadowOf(member).getNextStartedActivity();
        assertEquals(FilmTicketDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent must carry the tapped order's id, o1, under the orderId extra.
        assertEquals("o1", opened.getStringExtra("orderId"));
    }

    /**
     * Builds the JSON for order o1 with the given uid, reading state and refundable at call time.
     */
    private String order(String uid) {
        return "{\"orderid\":\"o1\",\"showid\":\"s1\",\"filmname\":\"影片\",\"uid\":\"" + uid + "\","
                + "\"mobile\":\"13800000000\",\"filmstarttime\":1400030000,\"starttime\":1400030000,"
                + "\"totalprice\":4500,\"ticketdisprice\":4500,\"pickupticketcode\":\"246810\",\"paystate\":1,"
                + "\"orderstatestring\":\"" + state + "\",\"isrefund\":" + refundable + ",\"seatlist\":\"\",\"hallname\":\"1号厅\"}";
    }

    @Test
    public void aPaidTicketShowsItsCodeAndCanBeRefunded() throws Exception {
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class,
                MemberActivity.buildIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        G2Loopback.waitFor(() -> member.findViewById(R.id.refreshable_list) != null);
        ListView list = ((RefreshableListView) member.findViewById(R.id.refreshable_list)).getRefreshableView();
        G2Loopback.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The first fragment in the member activity is taken to be the ticket list, and row 0 is
        // clicked through its handler instead of a touch.
        Fragment tickets = member.getSupportFragmentManager().getFragments().get(0);
        ((MyFilmTicketList) tickets).onSingleTopClick(0);
        Intent opened = shadowOf(member).getNextStartedActivity();
        assertEquals(FilmTicketDetailActivity.class.getName(), opened.getComponent().getClassName());

        FilmTicketDetailActivity detail = Robolectric.buildActivity(FilmTicketDetailActivity.class, opened)
                .setup().get();
        TextView code = (TextView) detail.findViewById(R.id.tv_pick_up_ticket_code);
        G2Loopback.waitFor(() -> code.getText().toString().contains("246810"));
        detail.findViewById(R.id.btn_apply_to_refund).performClick();
        // Confirming the refund dialog is what sends the refund request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_action).performClick();
        // Once the progress dialog is gone, the refund answer has been handled, so state can be
        // checked.
        G2Loopback.waitFor(() -> !DialogUtils.getInstance().getProgressisShowing());
        assertEquals("退票中", state);
    }

    @Test
    public void aCodeSentBeforeTheDeviceRestartedDoesNotBlockResending() throws Exception {
        // The stored countdown end lies an hour past the current uptime, which counts from boot;
        // even so, the resend button is required to stay enabled.
        MainApp.getInst().getSharedPreferences().edit().putLong(FilmTicketDetailActivity.COUNT_DOWN_KEY,
                SystemClock.uptimeMillis() + 3600000).commit();
        FilmTicketDetailActivity detail = Robolectric.buildActivity(FilmTicketDetailActivity.class,
                FilmTicketDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), "o1")).setup().get();
        TextView code = (TextView) detail.findViewById(R.id.tv_pick_up_ticket_code);
        G2Loopback.waitFor(() -> code.getText().toString().contains("246810"));

        assertTrue(detail.findViewById(R.id.btn_send_message).isEnabled());
    }

    @Test
    public void aTicketThatCannotBeRefundedShowsTheRuleAndAsksNothing() throws Exception {
        // Set before the detail page loads, so the order it receives says isrefund 0.
        refundable = 0;
        FilmTicketDetailActivity detail = Robolectric.buildActivity(FilmTicketDetailActivity.class,
                FilmTicketDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), "o1")).setup().get();
        TextView code = (TextView) detail.findViewById(R.id.tv_pick_up_ticket_code);
        G2Loopback.waitFor(() -> code.getText().toString().contains("246810"));
        detail.findViewById(R.id.btn_apply_to_refund).performClick();
        TextView rule = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        // The dialog shown for an order that cannot be refunded must carry the refund rule text.
        assertEquals(detail.getString(R.string.cinema_ticket_refund_ticket_rule), rule.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_action).performClick();
        G2Loopback.waitFor(() -> true);

        assertEquals("未取票", state);
        // No refund request may appear in the server's request log, and state must still be the
        // initial value.
        assertFalse(server.requests.toString().contains("/trade/refundorder"));
    }
}
