/*
 * Follows an order from seat choice to payment against a logged-in G2Loopback server. setUp sets
 * the current cinema in CinemaGlobal and answers create-order by recording the show and seat
 * parameters and returning an order whose prices scale with the ticket count. The test opens
 * TicketStub with one seat for show s1, confirms it, checks that exactly one order was created
 * with that seat and is shown, then answers the pay-mode and bank-page endpoints and checks that
 * choosing the only pay mode starts an activity with the matching pay type. current() tells the
 * waits which fragment step is on top.
 */
package com.calvotor.app.g2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.trade.TicketStub;
import com.calvotor.app.trade.fragment.PayFragment;
import com.calvotor.app.trade.fragment.TicketStubFragment;
import com.mirero.G2Loopback;
import com.mirero.app.cinema.dao.Cinema;
import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils;
import com.mirero.pay.WandaPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The seats chosen for a show become an order on the server, the order page shows it, and
 * paying goes on to the choice of payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class OrderConfirmTest {

    private G2Loopback server;
    /**
     * Holds one entry per create-order request, as the show id and seat parameter joined by a
     * space; its size also numbers the order ids.
     */
    private final List<String> locked = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = new G2Loopback(RuntimeEnvironment.getApplication());
        server.logIn();
        Cinema cinema = new Cinema();
        cinema.setCinemaId("c1");
        cinema.setCityId("1");
        cinema.setName("影城");
        cinema.setAddress("路一号");
        cinema.setLat("30.5");
        cinema.setLon("114.3");
        // The current cinema is set before the page is built.
        CinemaGlobal.getInst().mRemoteModel.setCurrentCinema(cinema);
        server.answer("/filmserver/trade/createorder", p -> {
            locked.add(p.get("showid") + " " + p.get("seat"));
            // The ticketnum parameter must be a decimal integer, or parseInt throws inside the
            // handler.
            int tickets = Integer.parseInt(p.get("ticketnum"));
            // The order id uses the list size after the add, so the first request yields o1; with
            // 2 tickets the prices would be 9000 discounted, 9600 total and 600 service.
            return "{\"status\":0,\"order\":{\"orderid\":\"o" + locked.size() + "\",\"showid\":\"" + p.get("showid")
                    + "\",\"cinemaid\":\"" + p.get("cinemaid") + "\",\"filmname\":\"影片\",\"hallname\":\"1号厅\","
                    + "\"starttime\":1400030000,\"dimen\":\"2D\",\"mobile\":\"" + p.get("mobile") + "\","
                    + "\"ticketdisprice\":" + 4500 * tickets + ",\"totalprice\":" + 4800 * tickets + ","
                    + "\"serviceprice\":" + 300 * tickets + ",\"locktime\":900,\"favoractivity\":\"\"},"
                    + "\"cinemainfo\":{\"name\":\"影城\"},\"defaultactivity\":[],\"favoractivityvariable\":0}";
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theChosenSeatsBecomeAnOrderThatIsShownAndGoesOnToPayment() throws Exception {
        ArrayList<OrderSeatBoxingUtils.OrderSeat> seats = new ArrayList<OrderSeatBoxingUtils.OrderSeat>();
        // The second constructor argument ends up as the seat's rowname, which the assertion on
        // the seat parameter looks for.
        seats.add(new OrderSeatBoxingUtils.OrderSeat("5", "3"));
        TicketStub page = Robolectric.buildActivity(TicketStub.class,
                TicketStub.buildIntent(RuntimeEnvironment.getApplication(), "s1", seats)).setup().get();
        G2Loopback.waitFor(() -> page.findViewById(R.id.btn_fragment_cinema_product_done) != null);
        page.findViewById(R.id.btn_fragment_cinema_product_done).performClick();
        G2Loopback.waitFor(() -> current(page) instanceof TicketStubFragment
                && page.findViewById(R.id.tv_film_name) != null);

        assertEquals(1, locked.size());
        // The seat parameter is JSON text, so the row is matched as a quoted pair and the entry is
        // given as the failure message.
        assertTrue(locked.get(0), locked.get(0).startsWith("s1 ") && locked.get(0).contains("\"rowname\":\"3\""));
        assertEquals("影片", ((TextView) page.findViewById(R.id.tv_film_name)).getText().toString());

        // Only pay mode 15 is offered, so the pay grid is expected to hold exactly one item.
        server.answer("/filmserver/trade/querypaymode", "{\"status\":0,\"paymode\":[15]}", null);
        server.answer("/filmserver/trade/abcwap", "{\"status\":0,\"abcUrl\":\"http://localhost/abc\"}", null);
        page.findViewById(R.id.btn_pay).performClick();
        G2Loopback.waitFor(() -> current(page) instanceof PayFragment);

        // the bank's web payment is offered, and its result comes back as that pay type
        GridView modes = (GridView) page.findViewById(R.id.gv_order_pay_method);
        G2Loopback.waitFor(() -> modes.getAdapter().getCount() == 1);
        modes.performItemClick(null, 0, 0);
        // Peek leaves the intent in place, so getNextStartedActivity on the next line still
        // returns it.
        G2Loopback.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(WandaPay.PAY_TYPE_ABCPAYWAP, shadowOf(page).getNextStartedActivity().getIntExtra("pay_type", 0));
    }

    /**
     * Returns the last fragment in the manager's list, or null when there is none.
     */
    private static Fragment current(TicketStub page) {
        List<Fragment> shown = page.getSupportFragmentManager().getFragments();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }
}
