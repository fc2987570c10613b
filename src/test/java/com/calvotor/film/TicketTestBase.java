package com.calvotor.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvotor.film.activity.SeatActivity;
import com.calvotor.film.widgets.SeatSelectedView;
import com.dravenix.kotlinframe.constant.AppConstant;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.mx.UserManager;
import com.mx.dalsalio.ConstantGateway;
import com.mx.dalsalio.ServiceUrls;
import com.mx.dramevik.ShowtimeViewBean;
import com.mx.dramevik.UserInfo;
import com.mx.taltatia.Film;
import com.mx.sellebex.AppConstants;
import com.pridevik.frame.FrameApplication;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localbackend.LocalBackend;
import localbackend.TicketRoutes;

/**
 * The ticket pages against the backend replacement, started on a free port and found through the
 * app's own gateway visit, with the seed's user u1 signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameApplication.class)
public abstract class TicketTestBase {

    protected LocalBackend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = new LocalBackend(new File("stubs/localbackend/seed.json")).start(0);
        ServiceUrls.INSTANCE.setQasGatewayUrl(backend.url("/gateway_info.api"));
        AppConstant.INSTANCE.setImgProxy(null);
        new ConstantGateway().visitGateway(app);
        await(() -> ServiceUrls.INSTANCE.getSeatInfoUrl().startsWith(backend.baseUrl()));
        signIn("t1", "u1");
        // showtime 9001 three days ahead, so its seats can be bought and refunded whenever this runs
        backend.first(backend.list("showtimes"), "showtimeId", "9001").addProperty("date", SHOW_DAY.toString());
    }

    protected static final java.time.LocalDate SHOW_DAY = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).plusDays(3);

    /** When showtime 9001 starts (19:30 in the cinema's time zone). */
    protected static long showTime() {
        return SHOW_DAY.atTime(19, 30).atZone(java.time.ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The user is signed in as after a login: its token in the prefs, its info in UserManager. */
    protected void signIn(String token, String userId) {
        backend.sessions.put(token, userId);
        PrefsManager.Companion.getInstance().putString(AppConstants.INSTANCE.getLoginTokenKey(), token);
        UserInfo info = new UserInfo();
        info.setMobile(backend.first(backend.list("users"), "userId", userId).get("mobile").getAsString());
        UserManager.getInstance().setUserInfo(info);
        UserManager.getInstance().setLoginSuccess(true);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the backend answers on that path, as the app's request would get it. */
    protected JsonObject answer(String path, String... params) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < params.length; i += 2) map.put(params[i], params[i + 1]);
        HashMap<String, String> headers = new HashMap<>();
        map.put("token", "t1");
        return (JsonObject) backend.answer(new LocalBackend.Request(path, map, headers));
    }

    /** Showtime 9001 as the showtime list hands it to the seat page. */
    protected static ShowtimeViewBean showtime() {
        ShowtimeViewBean bean = new ShowtimeViewBean();
        bean.setShowtimeId(9001);
        bean.setCinemaId(1001);
        bean.setFilmId(501);
        bean.setFilmName("星际旅途");
        bean.setHallName("1号厅");
        bean.setVersion("2D");
        bean.setLanguage("国语");
        bean.setRealTime(showTime());
        bean.setSalesPrice(4500);
        return bean;
    }

    /** The seat page as tapping showtime 9001 opens it. */
    protected SeatActivity openSeatPage() throws Exception {
        Activity showtimes = Robolectric.buildActivity(Activity.class).setup().get();
        Film.INSTANCE.gotoSeatPage(showtimes, showtime());
        Intent intent = shadowOf(showtimes).getNextStartedActivity();
        assertEquals(SeatActivity.class.getName(), intent.getComponent().getClassName());
        return openSeatPage(intent);
    }

    /** The seat page started with the intent, once its seat chart is shown. */
    protected SeatActivity openSeatPage(Intent intent) throws Exception {
        SeatActivity page = Robolectric.buildActivity(SeatActivity.class, intent).setup().get();
        SeatSelectedView chosen = page.findViewById(R.id.seatSelectedView);
        await(() -> {
            layout(chosen);
            return chosen.getChildCount() > 0;
        });
        return page;
    }

    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    protected static String count(Activity page) {
        return ((TextView) page.findViewById(R.id.ticketCount)).getText().toString();
    }

    /** An order of u1 holding seats 3排3座 and 3排4座 of showtime 9001 (cinema 1001, 45 yuan a seat). */
    protected String lockSeats() {
        return answer("/order/create_order.api", "dId", "9001", "seatId", "303|304", "totalPrice", "9000",
                "mobile", "13800000000").get("orderId").getAsString();
    }

    /** An order of lockSeats() paid through an outside channel, so its ticket is issued. */
    protected String paidOrder() {
        String orderId = lockSeats();
        answer("/order/go_pay.api", "requestInfo", "{\"orderId\":\"" + orderId
                + "\",\"externalPayment\":{\"paymentType\":14,\"paymentPrice\":9000}}");
        TicketRoutes.markPaid(backend, orderId);
        return orderId;
    }

    protected JsonObject order(String orderId) {
        return backend.first(backend.list("orders"), "orderId", orderId);
    }

    /** The text of the app's last toast (its own layout, R.layout.view_toast). */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** The last match of the pattern's group in the backend's log. */
    protected String lastInLog(String pattern) {
        List<String> log = backend.log();
        Pattern p = Pattern.compile(pattern);
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher m = p.matcher(log.get(i));
            if (m.find()) return m.group(1);
        }
        throw new AssertionError("not in the backend log: " + pattern);
    }
}
