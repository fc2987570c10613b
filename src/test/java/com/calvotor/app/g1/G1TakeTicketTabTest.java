/*
 * Drives the take-ticket tab, with doQueryUnExchangeTicket_bySelf answering from the orders list
 * and resultCode. The first test seeds four orders across two users, signs in and waits for the
 * not-taken count. It then clicks a row and checks that the QR code screen starts with that
 * order's code. The second lets the first load succeed, then switches the result code to a refusal
 * on refresh. It checks that the refusal is toasted and that the local store still holds the
 * tickets.
 */
package com.calvotor.app.g1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.app.activity.taketicket.QRCodeActivity;
import com.calvotor.app.activity.taketicket.TakeTicketMainActivity;
import com.calvotor.app.business.dao.taketicket.TakeTicketDao;
import com.mivarel.film.mobile.hessian.payment.entity.OrderBean;
import com.mivarel.film.mobile.hessian.payment.entity.ResultOrdersBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** I7: the take-ticket tab lists the member's tickets not yet taken and opens the code of one that can be taken. */
public class G1TakeTicketTabTest extends G1TestBase {

    /**
     * Every order the server holds, for all users and taken or not. The query does the filtering.
     */
    private final List<OrderBean> orders = new ArrayList<OrderBean>();
    /** The result code the server answers; "1" is success. */
    private volatile String resultCode = "1";

    /**
     * The film name is built from snId, and code is the take-ticket code the QR screen later
     * receives. The query keeps only orders whose exchanged flag is "0".
     */
    private void order(String snId, String userId, String code, String exchanged) {
        OrderBean order = new OrderBean();
        order.setH_snId(snId);
        order.setH_userId(userId);
        order.setH_filmName("影片" + snId);
        order.setH_changePassword(code);
        order.setH_changeFlag(exchanged);
        order.setW_haveticket("1");
        orders.add(order);
    }

    /**
     * Returns the user's orders flagged "0" in insertion order, under whatever resultCode holds.
     * The busy description is sent even on success. With the first test's orders, U1 gets S1 and
     * S4: S2 is flagged "1" and S3 belongs to U2.
     */
    public ResultOrdersBean doQueryUnExchangeTicket_bySelf(String userId) {
        List<OrderBean> mine = new ArrayList<OrderBean>();
        for (OrderBean order : orders) {
            if (order.getH_userId().equals(userId) && order.getH_changeFlag().equals("0")) {
                mine.add(order);
            }
        }
        ResultOrdersBean result = new ResultOrdersBean();
        result.setResultCode(resultCode);
        result.setResultDesc("服务器繁忙");
        result.setW_beanList(mine);
        return result;
    }

    @Test
    public void listsTicketsNotTakenAndOpensTheCodeOfOne() throws Exception {
        order("S1", "U1", "8800000001", "0");
        order("S2", "U1", "8800000002", "1");
        order("S3", "U2", "8800000003", "0");
        order("S4", "U1", "8800000004", "0");
        signIn();

        ActivityGroup tab = openTab(R.id.main_tab_taketicket);
        final TakeTicketMainActivity main = screen(tab, TakeTicketMainActivity.CLASSNAME);
        final TextView count = (TextView) main.findViewById(R.id.notTakeTicketNum);
        // The count is two, from S1 and S4, and it is polled because it is set only once the
        // query's answer arrives.
        await(() -> "2".equals(count.getText().toString()));

        ListView list = (ListView) main.findViewById(R.id.takeKicketlistView);
        // Position 2 yields S4's code although S4 is the second order listed, so click positions
        // run one row ahead of the orders.
        main.onItemClick(list, null, 2, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("8800000004", started.getStringExtra("takeTicketNum"));
    }

    @Test
    public void aRefreshTheServerRefusesKeepsTheStoredTickets() throws Exception {
        order("S1", "U1", "8800000001", "0");
        order("S4", "U1", "8800000004", "0");
        for (OrderBean order : orders) {
            // the stored ticket's columns are all required; a show still to come
            order.setH_cinemaName("朝阳影城");
            order.setH_showDate("12-31");
            order.setH_showTime("20:00");
            order.setH_hallName("1号厅");
            order.setH_seatFullInfo("5排6座");
            order.setH_showDateTime("2099-12-31 20:00:00");
            order.setH_orderTime("2026-12-16 10:00:00");
        }
        signIn();
        ActivityGroup tab = openTab(R.id.main_tab_taketicket);
        TakeTicketMainActivity main = screen(tab, TakeTicketMainActivity.CLASSNAME);
        final TextView count = (TextView) main.findViewById(R.id.notTakeTicketNum);
        // The first successful load has to finish before the failing refresh, so the tickets are
        // in the store by then.
        await(() -> "2".equals(count.getText().toString()));

        // From here the query answers "0" with the busy description, and the app shows that text
        // as a toast.
        resultCode = "0";
        main.findViewById(R.id.refresh).performClick();
        await(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused refresh the local store still holds both of U1's tickets.
        assertEquals(2, new TakeTicketDao(app).querys("U1").size());
    }
}
